/*
 * Ignores the incoming value and switches the login chain to ApiClient.registerDevice, so the
 * chain ends with the long-term key.
 */
package nl.dorrivik.dorrivik.alarm;

import io.reactivex.functions.Function;

final class RegisterDeviceFunction implements Function {
    private final Repository repository;

    @Override
    public final Object apply(Object obj) {
        return this.repository.apiClient.registerDevice();
    }

    RegisterDeviceFunction(Repository repository) {
        this.repository = repository;
    }
}
