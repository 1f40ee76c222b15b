/*
 * Stores one log entry with its text, source, timestamp and list of LogDetail entries, read from
 * JSON and kept in Realm. The JSON Id is a plain field. The Realm primary key is the separate
 * refId, which, like Locale, carries no @Expose and is left out when Gson honours that annotation.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LogLine extends RealmObject {
    @Expose
    private RealmList<LogDetail> Details;

    @Expose
    private String LogText;

    @Expose
    private String Id;

    @Expose
    private String Source;

    @Expose
    private long TimeStamp;

    private String Locale;

    @PrimaryKey
    private String refId;

    /**
     * Leaves Details null until JSON or setDetails provides a list.
     */
    public LogLine() {
    }

    public RealmList<LogDetail> getDetails() {
        return Details;
    }

    public void setDetails(RealmList<LogDetail> details) {
        Details = details;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getLogText() {
        return LogText;
    }

    public void setLogText(String logText) {
        LogText = logText;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public long getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getLocale() {
        return Locale;
    }

    public void setLocale(String locale) {
        Locale = locale;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }
}
