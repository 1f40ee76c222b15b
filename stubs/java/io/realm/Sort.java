// Stand-in for Realm (not served): sort order of findAllSorted and sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
