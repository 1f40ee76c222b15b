/*
 * Answers a server Logon challenge. It parses the incoming JSON, takes Data.RandomData, and passes
 * that value, the configured hmacKey and the algorithm name HmacSHA256 to HmacSigner.sign. The
 * challenge and the signature go back in an AuthMessage through WebsocketService.send, which fills
 * in the identity fields from the config.
 */
package nl.dorrivik.websocket2;

import com.google.gson.Gson;

import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.AuthMessage;
import nl.dorrivik.websocket2.messages.LogonMessage;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.codec.HmacSigner;

public class LogonHandler extends BaseResultHandler {
    private static final String TAG = "a";

    public LogonHandler() {
        super("Logon");
    }

    @Override
    public final void handle(WebsocketService service, String message) {
        // Runs as a task on the service's thread pool. An exception thrown here is caught and
        // logged by the dispatcher in onTextMessage.
        Gson gson = GsonProvider.gson();
        LogonMessage logonMessage = gson.fromJson(message, LogonMessage.class);
        String key = logonMessage.Data.RandomData;

        AuthMessage authMessage = new AuthMessage();

        String hmac = HmacSigner.sign(key, service.config.hmacKey, "HmacSHA256");
        authMessage.Data.RandomData = key;
        authMessage.Data.HMAC256 = hmac;

        service.send(authMessage);
    }
}
