// Stand-in for Realm (not served): positions deleted (in the old contents), inserted and changed (in the new).
package io.realm;

public interface OrderedCollectionChangeSet {
    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();
}
