/*
 * Package-private bean for a named value with its last-update time string and an Invalidated flag,
 * all reached through plain getters and setters.
 */
package nl.dorrivik.dorrivik.websocket.messages;

class StatusResponseHardwareValue {

    private String Name;
    private String Value;
    private String LastUpdateDateTime;
    /**
     * Marked transient, so Gson skips it by default and the flag lives only in memory; it starts
     * false.
     */
    private transient boolean Invalidated;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getLastUpdateDateTime() {
        return LastUpdateDateTime;
    }

    public void setLastUpdateDateTime(String lastUpdateDateTime) {
        LastUpdateDateTime = lastUpdateDateTime;
    }

    public boolean isInvalidated() {
        return Invalidated;
    }

    public void setInvalidated(boolean invalidated) {
        Invalidated = invalidated;
    }
}
