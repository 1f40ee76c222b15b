package eu.dorrivik.service2;

/**
 * Thrown when a service is asked for before the REST service has a configuration.
 */
public class NoConfigException extends Exception {
    public NoConfigException() {
        super("No configuration set");
    }
}
