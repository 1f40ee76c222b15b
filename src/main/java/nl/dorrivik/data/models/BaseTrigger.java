/*
 * Generic trigger typed by its Action and Condition classes, exposing Realm lists of each and
 * factories for new ones.
 */
package nl.dorrivik.data.models;

import io.realm.RealmList;

public interface BaseTrigger<A extends Action, C extends Condition> {

    String getId();

    String getName();
    void setName(String name);

    RealmList<A> getActions();
    RealmList<C> getConditions();

    A newAction();
    C newCondition();
}
