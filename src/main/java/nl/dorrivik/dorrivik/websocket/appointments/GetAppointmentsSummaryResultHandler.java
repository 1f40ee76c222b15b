/*
 * Loads the list of appointment summaries into Realm on a dedicated background thread. Each
 * request stores its message and its listener under its RequestNumber in two static maps. handle
 * looks up the request by the reply's RequestNumber and ignores replies with no pending request. A
 * request without FromId is a full load that makes the local Appointment table match the reply;
 * one with FromId only inserts or updates. Both kinds finish in loaded, which calls the listener
 * on the loader thread.
 */
package nl.dorrivik.dorrivik.websocket.appointments;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Appointment;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetAppointmentsSummaryMessage;
import nl.dorrivik.websocket2.messages.GetAppointmentsSummaryResultMessage;

public class GetAppointmentsSummaryResultHandler extends BaseResultHandler
{
    private static final String TAG = "c";
    /**
     * Requests awaiting a reply, keyed by RequestNumber. The lock on this map also guards
     * listeners, so the two maps change together.
     */
    private static final HashMap<String, GetAppointmentsSummaryMessage> pendingRequests = new HashMap<String, GetAppointmentsSummaryMessage>();
    /**
     * Listener for each RequestNumber. It is removed in loaded, after handle has already removed
     * the matching request.
     */
    private static final HashMap<String, SummaryListener> listeners = new HashMap<String, SummaryListener>();
    private static final Handler loaderHandler;
    private static final HandlerThread loaderThread;

    /**
     * The loader thread is started once when the class loads. It processes posted work one item at
     * a time in order, so two loads never overlap.
     */
    static
    {
        loaderThread = new HandlerThread("get-appointments-loader");
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    public GetAppointmentsSummaryResultHandler()
    {
        super("GetAppointmentsSummariesResult");
    }

    /**
     * Full load: FromDate is set to now and FromId is not set, which handle treats as replacing
     * every local appointment. The request is registered before it is sent, so even a fast reply
     * finds it.
     */
    public static void requestSummaries(SummaryListener listener)
    {
        GetAppointmentsSummaryMessage msg = new GetAppointmentsSummaryMessage();
        msg.Data.FromDate = new Date();
        synchronized (pendingRequests)
        {
            pendingRequests.put(msg.RequestNumber, msg);
            listeners.put(msg.RequestNumber, listener);
        }
        Dorrivik.sendMessage(msg);
    }

    /**
     * Incremental load starting at fromId. A null or empty fromId makes handle treat the reply as
     * a full load instead.
     */
    public static void requestSummariesFrom(String fromId, SummaryListener listener)
    {
        GetAppointmentsSummaryMessage msg = new GetAppointmentsSummaryMessage();
        msg.Data.FromId = fromId;
        synchronized (pendingRequests)
        {
            pendingRequests.put(msg.RequestNumber, msg);
            listeners.put(msg.RequestNumber, listener);
        }
        Dorrivik.sendMessage(msg);
    }

    @Override
    public final void handle(WebsocketService service, final String message)
    {
        Log.d(TAG, "onMessage started");
        final GetAppointmentsSummaryResultMessage body = GsonProvider.gson().fromJson(message, GetAppointmentsSummaryResultMessage.class);
        final GetAppointmentsSummaryMessage request;
        synchronized (pendingRequests)
        {
            // Removing the request, rather than only reading it, means a second reply with the
            // same RequestNumber finds nothing and is ignored.
            request = pendingRequests.remove(body.RequestNumber);
        }
        // Unknown or repeated RequestNumber: nothing is stored and no listener is called.
        if (request == null)
            return;
        if (request.Data.FromId == null || request.Data.FromId.isEmpty())
        {
            // Load all data
            runOnLoaderThread(new Runnable()
            {
                @Override
                public void run()
                {

                    Realm realm = Dorrivik.getRealm();
                    try
                    {
                        // Example: local A, B, C and a reply of B, C, D. copyToRealmOrUpdate
                        // stores B, C, D and returns them; A is not in that list, so it is
                        // deleted, leaving B, C, D.
                        realm.beginTransaction();
                        // add the new elements
                        List<Appointment> all = realm.copyToRealmOrUpdate(body.Data);
                        // Deletions are gathered first and applied after the loop, so rows are not
                        // deleted while the live query results are being iterated.
                        List<Appointment> delete = new ArrayList<Appointment>();
                        // delete all elements not in the new list
                        for (Appointment a : realm.where(Appointment.class).findAll())
                            if (!all.contains(a)) delete.add(a);
                        for (Appointment a : delete) a.deleteFromRealm();
                        realm.commitTransaction();

                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "Something went wrong while processing the appointments", ex);
                    }
                    finally
                    {
                        realm.close();
                    }
                    // Called after finally, whether or not the transaction succeeded, so the
                    // listener is always called for a known request.
                    loaded(body.RequestNumber);
                }
            });
        }
        else
        {
            // Load incremental
            runOnLoaderThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Incremental load: it only inserts or overwrites, and appointments missing
                    // from the reply are kept.
                    Realm realm = Dorrivik.getRealm();
                    try
                    {
                        realm.beginTransaction();
                        // Add the other results
                        realm.copyToRealmOrUpdate(body.Data);
                        realm.commitTransaction();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "Failed to add new appointments", ex);
                    }
                    finally
                    {
                        realm.close();
                    }
                    loaded(body.RequestNumber);
                }
            });
        }
    }

    /**
     * Called on the loader thread, not the main thread, once the reply to a request has been
     * processed.
     */
    public interface SummaryListener
    {
        void onLoaded();
    }

    /**
     * Both loads end here, on the loader thread: the request's listener entry is removed, and
     * called once unless it is null.
     */
    private static void loaded(String requestNumber)
    {
        SummaryListener listener;
        synchronized (pendingRequests)
        {
            listener = listeners.remove(requestNumber);
        }
        if (listener != null)
        {
            listener.onLoaded();
        }
    }

    /**
     * Runs the work inline when already on the loader thread and posts it otherwise, so every
     * Realm write in this class happens on that one thread.
     */
    private static void runOnLoaderThread(Runnable runnable)
    {
        if (Process.myTid() == loaderThread.getThreadId())
        {
            runnable.run();
        }
        else
        {
            loaderHandler.post(runnable);
        }
    }
}
