/*
 * Immutable holder for four constructor arguments: initialIconName goes into name, initialStringId
 * into stringId, hardwareTypeId into itself and initialTitle into hardwareId.
 */
package nl.dorrivik.dorrivik.ui.trigger;

public final class ServiceTrigger {

    public final String name;
    public final String hardwareTypeId;
    private final int stringId;
    public final String hardwareId;

    public ServiceTrigger(String initialIconName, int initialStringId, String hardwareTypeId, String initialTitle) {

        name = initialIconName;
        stringId = initialStringId;
        this.hardwareTypeId = hardwareTypeId;
        hardwareId = initialTitle;
    }
}
