// Stand-in for Realm (not served): the marker of classes the store keeps.
package io.realm;

public interface RealmModel {
}
