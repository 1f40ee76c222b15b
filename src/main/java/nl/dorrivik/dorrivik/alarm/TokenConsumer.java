/*
 * Saves the body of a successful registration response as the account's long-term key, so later
 * registerDevice calls return it without a request.
 */
package nl.dorrivik.dorrivik.alarm;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

final class TokenConsumer implements Consumer {
    private final ApiClient apiClient;

    @Override
    public final void accept(Object obj) {
        String longTermKey = (String) ((Response) obj).body();
        this.apiClient.accountSettings.setLongTermKey(longTermKey);
    }

    TokenConsumer(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
