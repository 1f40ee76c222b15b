package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.t;

import java.util.Date;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ChangedValue extends RealmObject implements t {
    
    // No DateTimeAdapter here, unlike Appointment, so Gson's default Date format applies to
    // ChangedEventDateTime.
    @Expose
    public Date ChangedEventDateTime;
    @Expose
    public String Value;

    public ChangedValue() {} // realm requires this

    @Override
    public Date realmGet$ChangedEventDateTime() {
        return ChangedEventDateTime;
    }

    @Override
    public String realmGet$Value() {
        return Value;
    }

    @Override
    public void realmSet$ChangedEventDateTime(Date date) {
        ChangedEventDateTime = date;
    }

    @Override
    public void realmSet$Value(String str) {
        Value = str;
    }
}
