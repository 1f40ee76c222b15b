/*
 * Realm-stored holder for a single name string, read and written through getName/setName, which
 * forward to the realmGet$/realmSet$ field accessors.
 */
package nl.dorrivik.data.models;

import io.realm.RealmObject;

public class AlarmObjectProms extends RealmObject {

    private String name;

    public AlarmObjectProms() {
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String realmGet$name() {
        return this.name;
    }

    public void realmSet$name(String str) {
        this.name = str;
    }
}
