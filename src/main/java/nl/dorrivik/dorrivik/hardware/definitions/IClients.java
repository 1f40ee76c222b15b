package nl.dorrivik.dorrivik.hardware.definitions;

/**
 * Access to the per-service visibility check alone.
 */
public interface IClients
{
    //region ## Rights checks

    boolean visibleInService(String service);
    //endregion
}
