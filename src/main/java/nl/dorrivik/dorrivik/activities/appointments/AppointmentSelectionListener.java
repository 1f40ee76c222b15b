/*
 * Callback pair reporting an appointment id becoming selected or deselected.
 */
package nl.dorrivik.dorrivik.activities.appointments;

public interface AppointmentSelectionListener {
    void onSelected(String id);
    void onDeselected(String id);
}
