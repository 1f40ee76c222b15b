package nl.dorrivik.dorrivik.cloudservice;

import eu.dorrivik.service2.model.ExternalService;

/**
 * Implemented by an activity that shows a chosen service itself instead of opening a separate
 * screen.
 */
public interface ServiceSelectionListener {
    public void showService(ExternalService service);
}
