/*
 * Describes one permission entry read from JSON and stored in Realm: a reference, name and type,
 * the user it belongs to, and a list of alarm objects. It has no primary key and no constructor,
 * so AlarmObjects stays null until JSON or setAlarmObjects supplies a list, and repeated stores
 * create separate rows.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;

public class PermissionObject extends RealmObject {
    @Expose
    private String Reference;
    @Expose
    private String Name;
    @Expose
    private String Type;
    @Expose
    private RealmList<AlarmObject> AlarmObjects;
    @Expose
    private String UserName;


    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public RealmList<AlarmObject> getAlarmObjects() {
        return AlarmObjects;
    }

    public void setAlarmObjects(RealmList<AlarmObject> alarmObjects) {
        AlarmObjects = alarmObjects;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
