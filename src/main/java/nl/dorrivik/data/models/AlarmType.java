/*
 * Maps alarm kinds to the strings they use on the wire, with lookup by string and CUSTOM as the
 * fallback.
 */
package nl.dorrivik.data.models;

public enum AlarmType {

    BURGLARY("AlarmTypeBurglary"),
    CUSTOM("AlarmTypeSafety"),
    FLOOD("AlarmTypeWater"),
    SMOKE("AlarmTypeFire"),
    ACTIVITY_MONITORING("AlarmTypeActivityMonitoring"),
    COMFORT("Comfort"),
    SCENE("Scene");


    private final String value;

    AlarmType(String value) {
        this.value = value;
    }


    public final boolean equalsType(String other) {
        return value.equals(other);
    }

    @Override
    public final String toString() {
        return value;
    }


    /**
     * Matching ignores case, so "alarmtypewater" returns FLOOD. Null or unknown text returns
     * CUSTOM, while equalsType compares with case.
     */
    public static AlarmType fromString(String alarmType) {
        for (AlarmType type : AlarmType.values()){
            if (type.value.equalsIgnoreCase(alarmType)) {
                return type;
            }
        }

        //default
        return CUSTOM;
    }
}
