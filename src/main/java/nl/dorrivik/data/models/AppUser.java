package nl.dorrivik.data.models;

import io.realm.RealmObject;
import io.realm.l;

public class AppUser extends RealmObject implements l {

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

    @Override
    public int realmGet$Id() {
        return this.Id;
    }

    @Override
    public String realmGet$Role() {
        return this.Role;
    }

    @Override
    public void realmSet$Id(int i) {
        this.Id = i;
    }

    @Override
    public void realmSet$Role(String str) {
        this.Role = str;
    }
}
