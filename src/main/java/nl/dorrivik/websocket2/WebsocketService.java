/*
 * Keeps one websocket connection to the configured server and routes traffic through it. Connect
 * attempts run on one static loader thread, one at a time because of the connecting flag, while
 * sending and incoming dispatch run on a fixed thread pool. Each new connection sends a Logon
 * message, and handlers registered per message type answer incoming messages. Until authenticated
 * is set, other outgoing messages wait in pendingMessages for flushQueue. Drops and connect errors
 * feed retryConnect, which caps attempts within a time window, and network broadcasts can restart
 * it.
 */
package nl.dorrivik.websocket2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import nl.dorrivik.websocket2.handlers.AuthenticateResultHandler;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.LogonMessage;
import nl.dorrivik.websocket2.messages.MessageHeader;
import nl.dorrivik.websocket2.codec.GsonProvider;

public class WebsocketService implements NetworkReceiver.NetworkChangeListener {
    public static final String TAG = WebsocketService.class.getSimpleName();

    /**
     * Core and maximum pool size are both the processor count, and the queue is unbounded. Extra
     * tasks therefore wait in the queue instead of adding threads, and the one-second keep-alive
     * never retires core threads because core timeout is left off.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private final BlockingQueue<Runnable> taskQueue;
    private final ThreadPoolExecutor executor;

    /**
     * Static, so it is shared by every instance. It guards pendingMessages, the connecting flag
     * and the bodies of the send and connect tasks.
     */
    static final Object LOCK = new Object();

    private static final HandlerThread loaderThread;
    private static final Handler loaderHandler;
    /**
     * Set under LOCK by reconnectAfter. It is cleared when socket creation fails, on IOException,
     * on a connect error or on disconnect, and while it is true further reconnectAfter calls
     * return early.
     */
    private boolean connecting = false;

    static {
        // Started once at class load. Every connect attempt is posted to this looper, so attempts
        // run one after another on the same thread.
        loaderThread = new HandlerThread("websocket_service-loader");
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    ConnectionConfig config;

    public WebsocketService(Context context) {
        // Field initializers below run before this body, so the handlers map already exists when
        // addHandler is called here.
        this.taskQueue = new LinkedBlockingQueue<>();
        this.context = context;
        self = this;
        gson = GsonProvider.gson();
        this.networkReceiver = new NetworkReceiver(context);
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(this.networkReceiver, intentFilter);

        this.executor = new ThreadPoolExecutor(CPU_COUNT, CPU_COUNT, 1, KEEP_ALIVE_UNIT, this.taskQueue);

        addHandler(new LogonHandler());
        addHandler(new AuthenticateResultHandler());

        // The receiver's listener is static, so the most recently built service receives network
        // changes.
        NetworkReceiver.setListener(this);

        if (this.config != null) {
            this.connect();
        }
    }

    public ConnectionListener listener;
    public WebSocket socket;
    public final ArrayList<Object> listeners = new ArrayList<>();
    public final ConcurrentHashMap<String, List<BaseResultHandler>> handlers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ResponseCallback> pendingResponses = new ConcurrentHashMap<>();

    final ArrayList<String> pendingMessages = new ArrayList<>();
    public boolean authenticated = false;
    private final IBinder binder = new LocalBinder();
    public final Context context;
    private WebsocketService self;

    private final Gson gson;
    private int retryCount = 0;
    public boolean reconnectEnabled = true;
    boolean awaitingLogon = false;

    public final void setConfig(ConnectionConfig config) {
        // The config is stored even when null or incomplete. A connect starts only when hmacKey
        // and customerId are both non-empty, and an open socket is closed first so that the new
        // settings take effect.
        this.config = config;

        if (config == null) {
            return;
        }

        if (TextUtils.isEmpty(config.hmacKey) || TextUtils.isEmpty(config.customerId)) {
            return;
        }

        if (self != null && self.socket != null && self.socket.isOpen()) {
            self.disconnect();
            self.connect();
        } else if (self != null) {
            self.connect();
        }
    }

    public final void connect() {
        Log.d(TAG, "Connecting websocket");
        // Does nothing while a socket is open. Otherwise it resets the retry budget, re-enables
        // reconnects and posts an immediate attempt.
        if (this.socket == null || !this.socket.isOpen()) {
            this.retryCount = 0;
            this.reconnectEnabled = true;
            reconnectAfter(0);
        }
    }

    public final void disconnect() {
        // Cleared before closing so that the onDisconnected callback does not schedule a retry.
        // Nulling socket makes the next connect build a fresh one through createSocket.
        this.reconnectEnabled = false;
        if (this.socket != null && this.socket.isOpen()) {
            this.socket.disconnect();
            this.socket = null;
        }
    }

    public final void send(final MessageHeader header) {
        send(header, false);
    }

    public final void sendWithCallback(final MessageHeader header, final ResponseCallback callback) {
        // The callback is keyed by RequestNumber and fired when a reply with the same number
        // arrives. ConcurrentHashMap rejects null keys, so RequestNumber must be set whenever a
        // callback is given.
        if (callback != null) {
            this.pendingResponses.put(header.RequestNumber, callback);
        }

        send(header, false);
    }

    private void send(final MessageHeader header, final boolean requireOpen) {
        // Without a config, the JSON is taken before the identity fields are filled and is queued,
        // and nothing is sent.
        if (this.config == null) {
            final String json = header.getJSON();
            synchronized (LOCK) {
                this.pendingMessages.add(json);
            }
            Log.e(WebsocketService.TAG, "Sending message without config");
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (WebsocketService.LOCK) {
                    // Identity fields come from the config current when the task runs, not from
                    // the config at the time send was called.
                    header.SourceDeviceId = config.sourceDeviceId;
                    header.CustomerId = config.customerId;
                    header.RoleId = config.roleId;
                    header.UserId = config.userId;

                    final MessageHeader cleanedMessageHeader = header;

                    final String json = cleanedMessageHeader.getJSON();

                    if (requireOpen && (socket == null || !socket.isOpen())) {
                        awaitingLogon = true;
                        pendingMessages.add(json);
                        connect();
                        return;
                    }

                    // Until authenticated, only Authenticate and Logon messages go out. Any other
                    // message waits in pendingMessages and a retry is scheduled, which returns at
                    // once if the socket is already open.
                    if (!authenticated && !header.Type.equals("Authenticate") && !header.Type.equals("Logon")) {
                        pendingMessages.add(json);
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                retryConnect();
                            }
                        });
                        return;
                    }

                    if (awaitingLogon && !header.Type.equals("Authenticate") && !header.Type.equals("Logon")) {
                        disconnect();
                        awaitingLogon = false;
                    }

                    Log.d(WebsocketService.TAG, String.format("Sending message:[%s] %s", cleanedMessageHeader.Type, json));
                    // With no socket the message is logged but neither sent nor queued.
                    if (socket != null) {
                        socket.sendText(json);
                    }
                }
            }
        };

        this.executor.execute(runnable);
    }

    /**
     * Sends in insertion order and removes each entry right after its send call. It locks on the
     * service instance, and on LOCK while touching the queue.
     */
    public final synchronized void flushQueue() {
        // The queue is kept and a retry is requested when the socket is not open.
        if (this.socket == null || !this.socket.isOpen()) {
            retryConnect();
            return;
        }

        synchronized (LOCK) {
            if (pendingMessages.size() == 0) {
                return;
            }

            Iterator<String> it = pendingMessages.iterator();

            while (it.hasNext()) {
                String message = it.next();

                Log.d(TAG, String.format("[Flush message queue]Sending message: %s", message));
                socket.sendText(message);

                it.remove();
            }
        }
    }

    public final void addHandler(BaseResultHandler handler) {
        List<BaseResultHandler> list;
        // Handlers are grouped in one list per messageType. A handler already present, compared by
        // equals, is not added twice, and the list is put back so that a new type gets its entry.
        if (this.handlers.containsKey(handler.messageType)) {
            list = this.handlers.get(handler.messageType);
        } else {
            list = new ArrayList<>();
        }

        if (list.contains(handler)) {
            return;
        }

        list.add(handler);
        this.handlers.put(handler.messageType, list);
    }

    private synchronized void reconnectAfter(int delay) {
        Log.d(TAG, "Reconnecting from thread " + android.os.Process.myTid());
        // Returns early without a config, without a network, with an open socket, or while another
        // attempt is in flight. Otherwise it claims the connecting flag and runs the attempt on
        // the loader thread.
        if (this.config == null) {
            Log.e(TAG, "Can't connect, missing information");
            return;
        }

        if (!isNetworkAvailable()) {
            Log.e(TAG, "No internet connection, dont reconnect!");
            return;
        }

        if (this.socket != null && this.socket.isOpen()) {
            Log.e(TAG, "Connection is already open");
            return;
        } else {
            synchronized (LOCK) {
                if (this.connecting) {
                    Log.e(TAG, "Already connecting to the websocket");
                    return;
                } else {
                    this.connecting = true;
                }
            }
        }

        final int finalDelay = delay;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                synchronized (WebsocketService.LOCK) {
                    try {
                        Log.e(WebsocketService.TAG, "(Re)connecting to the websocket");

                        // A null socket gets a new one from createSocket. If that leaves socket
                        // null, connecting is released so that later attempts are not blocked.
                        if (socket == null) {
                            createSocket();
                            if (socket == null) {
                                connecting = false;
                                return;
                            }
                        } else {
                            // An existing socket is replaced through recreate, because a websocket
                            // instance from this library can be connected only once.
                            socket = socket
                                    .recreate()
                                    .connectAsynchronously();
                        }

                        // One ping every 60000 ms, that is once a minute, on whichever socket is
                        // now current.
                        socket.setPingInterval(60000L);
                    } catch (IOException exp) {
                        Log.e(TAG, "IOException occurred", exp);
                        connecting = false;
                    }
                }
            }
        };

        // On the loader thread with a positive delay, the attempt runs inline with no wait. In
        // every other case it is posted, delayed by delay milliseconds when positive, so 5000
        // waits five seconds.
        if (loaderThread.getThreadId() == android.os.Process.myTid() && delay > 0) {
            runnable.run();
        } else {
            if (finalDelay > 0) {
                loaderHandler.postDelayed(runnable, finalDelay);
            } else {
                loaderHandler.post(runnable);
            }
        }
    }

    private boolean isNetworkAvailable() {
        // Uses the same test as NetworkReceiver: an active network that is connected or connecting
        // counts. A network that is still coming up therefore already allows an attempt.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Creates a new socket for the configured URI with a TLS 1.1/1.2 socket factory and connects it
    private void createSocket() throws IOException {
        // The 5000 set on the factory is passed as the timeout. A null serverUrl or a negative
        // timeout throws IllegalArgumentException, which these catches do not handle.
        WebSocketFactory factory = new WebSocketFactory();
        factory.setConnectionTimeout(5000);
        try {
            factory.setSSLSocketFactory(new TlsSocketFactory());
            String uri = config.serverUrl;
            int timeout = factory.getConnectionTimeout();
            if (uri == null) {
                throw new IllegalArgumentException("The given URI is null.");
            }
            if (timeout < 0) {
                throw new IllegalArgumentException("The given timeout value is negative.");
            }
            socket = factory.createSocket(URI.create(uri), timeout);
            socket.setPingInterval(60000L);
            socket.addListener(socketListener);
        } catch (NoSuchAlgorithmException exp) {
            Log.e(WebsocketService.TAG, "NoSuchAlgorithmException occurred while setting the SSL Context ", exp);
            return;
        } catch (KeyManagementException exp) {
            Log.e(WebsocketService.TAG, "KeyManagementException occurred while setting the SSL Context ", exp);
            return;
        } catch (KeyStoreException exp) {
            Log.e(WebsocketService.TAG, "KeyStoreException occurred while setting the SSL Context ", exp);
            return;
        } catch (IOException exp) {
            Log.e(WebsocketService.TAG, "IOException occurred while setting the SSL Context ", exp);
            return;
        } catch (CertificateException exp) {
            Log.e(WebsocketService.TAG, "CertificateException occurred while setting the SSL Context ", exp);
            return;
        }
        // Returns at once. The outcome arrives through socketListener as onConnected or
        // onConnectError.
        socket.connectAsynchronously();
    }

    private final WebSocketAdapter socketListener = new WebSocketAdapter() {
        @Override
        public void onPingFrame(WebSocket websocket, WebSocketFrame preflightResponse) throws Exception {
            Log.d(TAG, "onPingFrame");
            super.onPingFrame(websocket, preflightResponse);
        }

        @Override
        public void onPongFrame(WebSocket websocket, WebSocketFrame preflightResponse) throws Exception {
            Log.d(TAG, "onPongFrame");
            super.onPongFrame(websocket, preflightResponse);
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            synchronized (WebsocketService.LOCK) {
                Log.e(WebsocketService.TAG, "Notify lock");
            }

            if (listener != null) {
                ConnectionListener connectionListener = listener;
            }
            Log.d(TAG, "onConnected");

            // Each new connection begins by sending a LogonMessage through the normal send path.
            LogonMessage logonMessage = new LogonMessage();
            send(logonMessage);
            super.onConnected(websocket, headers);
        }

        @Override
        public void onError(WebSocket websocket, WebSocketException exp) throws Exception {
            Log.d(TAG, "onError" + exp.getMessage());
            super.onError(websocket, exp);
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exp) throws Exception {
            Log.d(TAG, "onConnectError", exp);

            synchronized (WebsocketService.LOCK) {
                Log.e(WebsocketService.TAG, "Notify lock");
            }

            super.onConnectError(websocket, exp);

            // Released before retrying; otherwise reconnectAfter would see an attempt still in
            // flight and return.
            connecting = false;
            if (reconnectEnabled) {
                retryConnect();
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, final String message) throws Exception {
            Log.d(TAG, "Received message:" + message);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Parsing and dispatch run on the pool, off the socket's reading thread.
                    MessageHeader header = gson.fromJson(message, MessageHeader.class);

                    // A matching callback is removed and fired once. Replies that have a callback
                    // still go on to the type handlers.
                    if (pendingResponses.containsKey(header.RequestNumber)) {
                        if (pendingResponses.get(header.RequestNumber) != null) {
                            pendingResponses.remove(header.RequestNumber).onResponse(message);
                        }
                    }

                    // Log in chunks of maxLogSize characters
                    int maxLogSize = 1000;
                    String logMessage = "Received message:[" + header.Type + "]" + message;
                    // Worked example: a 2500-character log text gives i = 0 to 2 and chunks
                    // [0,1000), [1000,2000) and [2000,2500). An exact multiple such as 2000 also
                    // runs i = 2 and logs an empty final chunk.
                    for (int i = 0; i <= logMessage.length() / maxLogSize; i++) {
                        int start = i * maxLogSize;
                        int end = (i + 1) * maxLogSize;
                        end = end > logMessage.length() ? logMessage.length() : end;
                        Log.v(TAG, logMessage.substring(start, end));
                    }

                    // Types with no registered handler are only logged.
                    if (!handlers.containsKey(header.Type)) {
                        return;
                    }

                    List<BaseResultHandler> list = handlers.get(header.Type);

                    // Each handler is its own pool task, and its exceptions are caught and logged,
                    // so one failing handler does not stop the others.
                    for (final BaseResultHandler handler : list) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    handler.handle(WebsocketService.this, message);
                                } catch (Exception e) {
                                    Log.e(TAG, "Failed to handle message", e);
                                }
                            }
                        };

                        executor.execute(runnable);
                    }
                }
            };

            executor.execute(runnable);

            super.onTextMessage(websocket, message);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            Log.d(TAG, "onDisconnected");
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);

            // Callbacks that are still waiting are dropped, so none of them fires for a reply on a
            // later connection.
            pendingResponses.clear();

            if (listener != null) {
                listener.onDisconnected();
            }

            // The next connection must go through Logon and Authenticate again before ordinary
            // messages are sent.
            authenticated = false;

            connecting = false;
            if (reconnectEnabled) {
                retryConnect();
            }

            if (listeners.size() > 0) {
                for (Object listener : listeners) {
                    boolean enableReconnect = reconnectEnabled;
                }
            }
        }
    };

    /**
     * Time of the last counted retry, first set at construction. A gap longer than 10000 ms resets
     * retryCount.
     */
    private Date lastRetry = new Date();

    /**
     * Counts attempts: retryCount values 0 to 5 each allow one more attempt five seconds later,
     * six in a burst, and at 6 it gives up and nulls socket. Example: a retry at t=0 waits 5 s,
     * connecting may take up to 5 s more, and if the next failure arrives after t=10 s the count
     * starts over at 0.
     */
    synchronized final void retryConnect() {
        if (!isNetworkAvailable()) {
            return;
        }

        if (this.socket != null && this.socket.isOpen()) {
            return;
        }

        Date now = new Date();
        if ((now.getTime() - this.lastRetry.getTime()) > 10000) {
            this.retryCount = 0;
        }

        if (this.retryCount > 5) {
            Log.e(TAG, "Retry limit reached");
            this.socket = null;
            if (listeners.size() > 0) {
                for (Object listener : listeners) {
                }
            }
            return;
        }

        this.retryCount++;
        this.lastRetry = new Date();

        if (listeners.size() > 0) {
            for (Object listener : listeners) {
            }
        }

        reconnectAfter(5000);
    }

    public final void removeHandler(BaseResultHandler handler) {
        // An emptied list stays in the map, so its type still counts as handled, with nothing to
        // run.
        if (!this.handlers.containsKey(handler.messageType)) {
            return;
        }

        List<BaseResultHandler> list = this.handlers.get(handler.messageType);

        if (list.contains(handler)) {
            list.remove(handler);
        }
    }

    public final class LocalBinder extends Binder {

    }

    public NetworkReceiver networkReceiver;

    @Override
    public final void onNetworkChanged(boolean isConnected) {
        // Restarts only when the network came back, a socket exists but is closed, reconnects are
        // enabled and fewer than 5 retries were counted. The count is reset first so that
        // retryConnect gets a full budget. After the retry limit, socket is null, so this path
        // does not restart it.
        if (isConnected && this.socket != null && !this.socket.isOpen() && this.reconnectEnabled) {
            if (retryCount < 5) {
                Log.d(WebsocketService.TAG, "Reconnecting due to network change");
                retryCount = 0;
                retryConnect();
            }
        }
    }
}
