package nl.dorrivik.data.models;

import io.realm.RealmObject;
import io.realm.h;

public class AlarmObjectProms extends RealmObject implements h {

    private String name;

    public AlarmObjectProms() {
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String str) {
        this.name = str;
    }
}
