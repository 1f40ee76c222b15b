package nl.dorrivik.dorrivik.alarm;

import io.b.d.e;

final class RegisterDeviceFunction implements e {
    private final Repository repository;

    /**
     * Ignores its input; registerDevice makes no request when a long-term key is stored.
     */
    @Override
    public final Object a(Object obj) {
        return this.repository.apiClient.registerDevice();
    }

    RegisterDeviceFunction(Repository repository) {
        this.repository = repository;
    }
}
