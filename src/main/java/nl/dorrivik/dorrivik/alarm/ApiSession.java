package nl.dorrivik.dorrivik.alarm;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;
import eu.dorrivik.service2.model.AlarmObjectDetails;

import io.b.g_2;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.session.DorrivikSession;

import retrofit2.Response;

/**
 * Session-bound API calls that need the current client and the session settings.
 */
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
    public final g_2<AlarmObjectDetails> getAlarmDetails() {
        // Asks for the current client's details with the fields "fulladdress,getcurrentuser".
        // AlarmDetailsConsumer reads the current user from the body and stores the same "Direct"
        // permission.
        return rest.GetObjectDetailsObservable("Direct", null, accountSettings.currentClient, "fulladdress,getcurrentuser")
                .b(new ResponseErrorFunction(this)).a(new AlarmDetailsConsumer(this))
                .b(Response::body).b(io.b.g.a_2.a()).a(io.b.a.b.a_2.a());
    }
}
