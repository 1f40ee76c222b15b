/*
 * Realm record of a subscribed service keyed by Id, with an active flag, an expiry kept as text, a
 * ServiceSettings object and a list of Text entries holding the name in several languages.
 * getActiveUntilDateTime turns the stored expiry into a Joda DateTime, and getDefaultName picks
 * the name matching the device locale.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class Services extends RealmObject {
    @Expose
    @PrimaryKey
    private String Id;
    @Expose
    private String ActiveUntil;
    @Expose
    private boolean Active;
    @Expose
    private RealmList<Text> Name;
    @Expose
    private ServiceSettings Settings;

    public boolean isActive() {
        return realmGet$Active();
    }

    public void setActive(boolean active) {
        realmSet$Active(active);
    }

    public String getActiveUntil() {
        return realmGet$ActiveUntil();
    }

    /**
     * Parses with Joda's ISO date-time parser on every call; text it cannot parse throws
     * IllegalArgumentException.
     */
    public DateTime getActiveUntilDateTime() {
        return DateTime.parse(realmGet$ActiveUntil(), ISODateTimeFormat.dateTimeParser());
    }

    public void setActiveUntil(String activeUntil) {
        realmSet$ActiveUntil(activeUntil);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    /**
     * Private, so callers get a display string through getDefaultName instead of the raw list.
     */
    private RealmList<Text> getName() {
        return realmGet$Name();
    }

    public void setName(RealmList<Text> name) {
        realmSet$Name(name);
    }

    public ServiceSettings getSettings() {
        return realmGet$Settings();
    }

    public void setSettings(ServiceSettings settings) {
        realmSet$Settings(settings);
    }

    /**
     * Tries an exact match of Lang against the locale tag first, then the first entry whose Lang
     * is empty, then returns "". With locale nl_NL an entry tagged "nl-NL" wins, while one tagged
     * "nl" is not matched.
     */
    public String getDefaultName() {
        if (getName() != null && getName().size() != 0) {
            for (Text name : (RealmList<Text>) realmGet$Name()) {
                if (name.getLang().equals(getLocale()))
                    return name.getText();
            }
            for (Text name : (RealmList<Text>) realmGet$Name()) {
                if (name.getLang().equals(""))
                    return name.getText();
            }
            return "";
        }
        return "";
    }

    private static String getLocale() {
        // Locale.toString joins parts with underscores, e.g. en_US, so they are swapped for
        // hyphens to give en-US for comparison with Lang.
        return Locale.getDefault().toString().replace("_", "-");
    }

    public boolean realmGet$Active() {
        return Active;
    }

    public String realmGet$ActiveUntil() {
        return ActiveUntil;
    }

    public String realmGet$Id() {
        return Id;
    }

    public RealmList realmGet$Name() {
        return Name;
    }

    public ServiceSettings realmGet$Settings() {
        return Settings;
    }

    public void realmSet$Active(boolean Active) {
        this.Active = Active;
    }

    public void realmSet$ActiveUntil(String ActiveUntil) {
        this.ActiveUntil = ActiveUntil;
    }

    public void realmSet$Id(String Id) {
        this.Id = Id;
    }

    public void realmSet$Name(RealmList Name) {
        this.Name = Name;
    }

    public void realmSet$Settings(ServiceSettings Settings) {
        this.Settings = Settings;
    }
}
