package nl.dorrivik.websocket2.models;

/**
 * How a GetDashboard request groups its values; sent by name as GroupBy. No caller in the tree
 * names a value yet (the dashboard screen that would set it is missing), so none is listed.
 */
public enum DashboardGroupBy {
}
