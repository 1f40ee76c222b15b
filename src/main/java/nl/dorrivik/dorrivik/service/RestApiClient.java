/*
 * Forwards each REST call unchanged to the AppRest held by the application component and returns
 * the Retrofit Call without running it. The caller chooses to execute or enqueue it. Because a
 * Call runs only once, a retry needs a fresh call from here. The methods keep AppRest's
 * capitalised names and parameters, so an endpoint change made there is mirrored here one method
 * at a time.
 */
package nl.dorrivik.dorrivik.service;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.Contants;
import eu.dorrivik.service2.model.ContactMember;
import eu.dorrivik.service2.model.ContactRole;
import eu.dorrivik.service2.model.ContactsList;
import eu.dorrivik.service2.model.LogLine;
import eu.dorrivik.service2.request.CancelAlarmRequest;
import eu.dorrivik.service2.request.ChangePasswordRequest;
import eu.dorrivik.service2.request.LoginRequest;
import eu.dorrivik.service2.request.RegisterPushIdentifierRequest;
import eu.dorrivik.service2.request.SetObjectContactMemberRequest;
import eu.dorrivik.service2.request.SetObjectContactsRequest;
import eu.dorrivik.service2.response.AppRestResult;
import eu.dorrivik.service2.response.ChangePasswordResponse;

import java.util.List;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;

import retrofit2.Call;

/**
 * Static access to the app's REST calls for the intent services: each call goes to the
 * application's {@link AppRest} client, so it carries that client's session cookie.
 */
final class RestApiClient {

    /**
     * Holds only static forwarders, so no instance is made.
     */
    private RestApiClient() {
    }

    private static AppRest rest() {
        // Looked up on every call rather than cached, so each call uses whatever AppRest the
        // component holds at that moment.
        return Dorrivik.getInstance().getComponent().getAppRest();
    }

    static Call<Void> Login(LoginRequest request) {
        return rest().Login(request);
    }

    static Call<Void> Validate(LoginRequest request) {
        return rest().Validate(request);
    }

    static Call<Void> Logout() {
        return rest().Logout();
    }

    static Call<ChangePasswordResponse> ChangePassword(ChangePasswordRequest request) {
        return rest().ChangePassword(request);
    }

    static Call<Void> RegisterPushIdentifier(RegisterPushIdentifierRequest request) {
        return rest().RegisterPushIdentifier(request);
    }

    static Call<String> RegisterMobileDevice(String reference, String deviceId) {
        return rest().RegisterMobileDevice(reference, deviceId);
    }

    /**
     * authType, reference and the params map pass through unchanged; AppRest decides how they are
     * sent.
     */
    static Call<List<LogLine>> GetObjectLog(String authType, String reference, Map<String, String> params) {
        return rest().GetObjectLog(authType, reference, params);
    }

    static Call<List<ContactMember>> GetObjectContactMembers(String authType, String reference, Contants.CONTACT_TYPE type) {
        return rest().GetObjectContactMembers(authType, reference, type);
    }

    static Call<List<ContactRole>> GetObjectContactRoles(String authType, String reference) {
        return rest().GetObjectContactRoles(authType, reference);
    }

    static Call<List<ContactsList>> GetObjectContactsList(String authType, String reference) {
        return rest().GetObjectContactsList(authType, reference);
    }

    static Call<AppRestResult> SetObjectContactMember(SetObjectContactMemberRequest request) {
        return rest().SetObjectContactMember(request);
    }

    static Call<AppRestResult> SetObjectContacts(SetObjectContactsRequest request) {
        return rest().SetObjectContacts(request);
    }

    static Call<AppRestResult> CancelAlarm(CancelAlarmRequest request) {
        return rest().CancelAlarm(request);
    }

    /**
     * Takes the same CancelAlarmRequest type as CancelAlarm but goes to AppRest's DispatchAlarm.
     */
    static Call<AppRestResult> DispatchAlarm(CancelAlarmRequest request) {
        return rest().DispatchAlarm(request);
    }
}
