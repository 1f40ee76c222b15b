package nl.dorrivik.websocket2.models;

/**
 * What a dashboard shows; sent by name as the Type of a GetDashboard request and passed to the
 * dashboard screen as an intent extra (enums are Serializable).
 */
public enum DashboardType {
    EnergyUsage_AVG,
    Lumen_AVG,
    Temperature_AVG
}
