package nl.dorrivik.dorrivik.ui.trigger;

/**
 * Holds only what the constructor receives; every field is final and set once there.
 */
public final class ServiceTrigger {

    public final String iconName;
    public final String hardwareTypeId;
    private final int stringId;
    private final String title;

    public ServiceTrigger(String initialIconName, int initialStringId, String hardwareTypeId, String initialTitle) {

        iconName = initialIconName;
        stringId = initialStringId;
        this.hardwareTypeId = hardwareTypeId;
        title = initialTitle;
    }
}
