/*
 * Holds one detail of a log line (a label, its old and new values, and a text), filled from JSON
 * through the four @Expose fields and stored in Realm without a primary key. LogLine keeps these
 * in its Details list.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class LogDetail extends RealmObject {
    @Expose
    private String Label;
    @Expose
    private String OldValue;
    @Expose
    private String NewValue;
    @Expose
    private String Text;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getOldValue() {
        return OldValue;
    }

    public void setOldValue(String oldValue) {
        OldValue = oldValue;
    }

    public String getNewValue() {
        return NewValue;
    }

    public void setNewValue(String newValue) {
        NewValue = newValue;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
