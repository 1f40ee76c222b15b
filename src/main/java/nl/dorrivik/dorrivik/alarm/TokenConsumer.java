package nl.dorrivik.dorrivik.alarm;

import io.b.d.d_2;

import retrofit2.Response;

/**
 * Saves the response body as the long-term key, which registerDevice then returns directly.
 */
final class TokenConsumer implements d_2 {
    private final ApiClient apiClient;

    @Override
    public final void a(Object obj) {
        ApiClient apiClient = this.apiClient;
        String str = (String) ((Response) obj).body();
        apiClient.accountSettings.setLongTermKey(str);
    }

    TokenConsumer(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
