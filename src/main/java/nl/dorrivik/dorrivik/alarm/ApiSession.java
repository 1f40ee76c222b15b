/*
 * Wraps the session-scoped REST calls for the current client and holds the DorrivikSession whose
 * settings AlarmDetailsConsumer updates.
 */
package nl.dorrivik.dorrivik.alarm;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;
import eu.dorrivik.service2.model.AlarmObjectDetails;

import io.reactivex.Observable;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.session.DorrivikSession;

import retrofit2.Response;

public final class ApiSession extends ApiBase {
    final DorrivikSession session;
    public final AccountSettings accountSettings;

    @Inject
    public ApiSession(Dorrivik dorrivik, AppRestService appRestService, AppRest appRest, AccountSettings accountSettings, DorrivikSession session) {
        super(dorrivik, appRestService, appRest);
        this.session = session;
        this.accountSettings = accountSettings;
    }

    /**
     * Fetches the object details of the current client, checks the response for errors,
     * stores the details locally and emits them on the main thread.
     */
    public final Observable<AlarmObjectDetails> getAlarmDetails() {
        // The error check runs before storing, so error responses never reach
        // AlarmDetailsConsumer. The body is taken out only after storing, so subscribers get just
        // the details. The "Direct" permission matches what the consumer writes to settings, and
        // the expand list requests the current user, which the consumer reads.
        return rest.GetObjectDetailsObservable("Direct", null, accountSettings.currentClient, "fulladdress,getcurrentuser")
                .map(new ResponseErrorFunction(this)).doOnNext(new AlarmDetailsConsumer(this))
                .map(r -> ((Response) r).body()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
