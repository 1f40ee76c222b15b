/*
 * Realm-stored pair of an int id and a role string, with getters and setters forwarding to
 * realmGet$/realmSet$ field accessors.
 */
package nl.dorrivik.data.models;

import io.realm.RealmObject;

public class AppUser extends RealmObject {

    /**
     * Id carries no primary-key annotation, so it starts at 0 and Realm does not enforce its
     * uniqueness.
     */
    private int Id;
    private String Role;

    public AppUser() {
    }

    public int getId() {
        return realmGet$Id();
    }

    public void setId(int id) {
        realmSet$Id(id);
    }

    public String getRole() {
        return realmGet$Role();
    }

    public void setRole(String role) {
        realmSet$Role(role);
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Role() {
        return this.Role;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$Role(String str) {
        this.Role = str;
    }
}
