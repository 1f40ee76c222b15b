// Stand-in for Realm (not served): string comparison of equalTo.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
