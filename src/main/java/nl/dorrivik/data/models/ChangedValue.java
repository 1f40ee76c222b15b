/*
 * Realm-stored, Gson-mapped pair of a change time and a string value.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

import java.util.Date;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ChangedValue extends RealmObject {
    
    // The fields are public, so callers can read them directly as well as through the
    // realmGet$/realmSet$ accessors; no other getters exist.
    @Expose
    public Date ChangedEventDateTime;
    @Expose
    public String Value;

    public ChangedValue() {} // realm requires this

    public Date realmGet$ChangedEventDateTime() {
        return ChangedEventDateTime;
    }

    public String realmGet$Value() {
        return Value;
    }

    public void realmSet$ChangedEventDateTime(Date date) {
        ChangedEventDateTime = date;
    }

    public void realmSet$Value(String str) {
        Value = str;
    }
}
