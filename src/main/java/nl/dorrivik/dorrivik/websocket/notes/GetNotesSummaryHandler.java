/*
 * Requests note summaries and applies the replies on a dedicated background looper thread. Each
 * send records the request and its callback under the message's RequestNumber. handle matches a
 * reply by that number, ignores unknown ones and posts the Realm work to the loader thread. A
 * request without FromId counts as a full sync, so stored notes missing from the reply are
 * deleted; a request with FromId only adds or updates. Either way the callback runs afterwards on
 * the loader thread.
 */
package nl.dorrivik.dorrivik.websocket.notes;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Note;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetNotesSummaryMessage;
import nl.dorrivik.websocket2.messages.GetNotesSummaryResultMessage;
import nl.dorrivik.websocket2.codec.GsonProvider;

public class GetNotesSummaryHandler extends BaseResultHandler {

    private static final String TAG = "c";

    /**
     * Both maps are read and written only under the pendingMessages lock, so a request and its
     * callback are registered together.
     */
    private static final HashMap<String, GetNotesSummaryMessage> pendingMessages =
            new HashMap<>();

    /**
     * A null callback may be stored; complete simply skips it.
     */
    private static final HashMap<String, SummaryCallback> pendingCallbacks =
            new HashMap<>();
    private static final HandlerThread loaderThread;
    private static final Handler loaderHandler;

    static {
        // One thread serves all replies, so their Realm writes run one at a time in the order they
        // were posted.
        loaderThread = new HandlerThread("get-appointments-loader");
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    public GetNotesSummaryHandler() {
        super("GetNotesSummariesResult");
    }

    public static void sendGetNotesSummary(SummaryCallback cb) {
        GetNotesSummaryMessage summary = new GetNotesSummaryMessage();

        synchronized (pendingMessages) {
            // Registering before sending means a fast reply can never arrive for a request that is
            // not yet known.
            pendingMessages.put(summary.RequestNumber, summary);

            pendingCallbacks.put(summary.RequestNumber, cb);
        }
        Dorrivik.sendMessage(summary);
    }

    public static void sendGetNotesSummaryFrom(String noteId, SummaryCallback cb) {
        GetNotesSummaryMessage summary = new GetNotesSummaryMessage();
        // A non-empty FromId marks the request as incremental, which later stops stale notes from
        // being deleted.
        summary.Data.FromId = noteId;

        synchronized (pendingMessages) {
            pendingMessages.put(summary.RequestNumber, summary);
            pendingCallbacks.put(summary.RequestNumber, cb);
        }

        Dorrivik.sendMessage(summary);
    }

    @Override
    public void handle(WebsocketService wsService, String message) {
		Log.d(TAG, "onMessage started");

        final GetNotesSummaryResultMessage getResult = GsonProvider.gson().fromJson(
                message, GetNotesSummaryResultMessage.class);

        GetNotesSummaryMessage request;
        synchronized (pendingMessages) {
            // Unknown or already answered numbers are dropped, so a duplicate reply has no effect
            // after the first.
            if (!pendingMessages.containsKey(getResult.RequestNumber)) {
                return;
            }

            // Only the request entry is removed here; its callback entry is removed later by
            // complete.
            request = pendingMessages.remove(getResult.RequestNumber);
        }

        if (request.Data.FromId == null || request.Data.FromId.isEmpty()) {
            runOnLoader(new Runnable() {
                @Override
                public void run() {
                    Realm r = Dorrivik.getRealm();

                    try {
                        r.beginTransaction();

                        // Example: stored notes 1, 2 and 3 with a reply of 2, 3 and 4 add note 4
                        // and delete note 1, because contains compares stored notes against these
                        // managed copies.
                        List<Note> copies = r.copyToRealmOrUpdate(getResult.Data);

                        Iterator<Note> it = r.where(Note.class).findAll().iterator();
                        List<Note> stale = new ArrayList<>();
                        while (it.hasNext()) {
                            Note note = it.next();

                            // Notes not contained in copies are collected and removed afterwards.
                            if (!copies.contains(note)) {
                                stale.add(note);
                            }
                        }
                        for (Note note : stale) {
                            note.deleteFromRealm();
                        }

                        r.commitTransaction();
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to sync notes", e);
                        if (r.isInTransaction()) {
                            r.cancelTransaction();
                        }
                    } finally {
                        r.close();
                    }

                    complete(getResult.RequestNumber);
                }
            });

            return;
        }

        runOnLoader(new Runnable() {
            @Override
            public void run() {
                Realm realm = Dorrivik.getRealm();

                try {
                    realm.beginTransaction();
                    // Incremental path: reply notes are upserted and no stored note is removed.
                    realm.copyToRealmOrUpdate(getResult.Data);
                    realm.commitTransaction();
                } catch (Exception e) {
                    // A failure is only logged, and the callback still runs.
                    Log.e(TAG, "Failed to add new appointments", e);
                } finally {
                    realm.close();
                }

                complete(getResult.RequestNumber);

            }
        });
    }

    // Both paths end here: the request's callback entry is removed, and called unless it is null.
    private static void complete(String requestNumber) {
        SummaryCallback callback;
        synchronized (pendingMessages) {
            callback = pendingCallbacks.remove(requestNumber);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * onComplete is invoked on the loader thread, not on the thread that sent the request.
     */
    public interface SummaryCallback {
        void onComplete();
    }

    // Runs directly when already on the loader thread, otherwise posts to it
    private static void runOnLoader(Runnable r) {
        // Both values are kernel thread ids, so the comparison detects running on the loader
        // thread itself.
        if (loaderThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            loaderHandler.post(r);
        }
    }
}
