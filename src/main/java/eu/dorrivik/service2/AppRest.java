/*
 * Declares Retrofit endpoints, each turned into an HTTP call by the Retrofit instance built on
 * this interface. Several paths have two forms, a Call to execute or enqueue and an Observable of
 * Response for RxJava chains; both hit the same URL. Most change calls POST a request body and
 * answer an AppRestResult, while reads are GETs whose result is parsed into the model classes.
 */
package eu.dorrivik.service2;

import eu.dorrivik.service2.model.AlarmObjectDetails;
import eu.dorrivik.service2.model.AlarmObjectOverview;
import eu.dorrivik.service2.model.ContactMember;
import eu.dorrivik.service2.model.ContactRole;
import eu.dorrivik.service2.model.ContactsList;
import eu.dorrivik.service2.model.LogLine;
import eu.dorrivik.service2.model.PostalCode;
import eu.dorrivik.service2.request.CancelAlarmRequest;
import eu.dorrivik.service2.request.ChangePasswordRequest;
import eu.dorrivik.service2.request.LoginRequest;
import eu.dorrivik.service2.request.RegisterPushIdentifierRequest;
import eu.dorrivik.service2.request.SaveCameraManagerAccountRequest;
import eu.dorrivik.service2.request.SetObjectAddressRequest;
import eu.dorrivik.service2.request.SetObjectContactMemberRequest;
import eu.dorrivik.service2.request.SetObjectContactsRequest;
import eu.dorrivik.service2.request.SetObjectExternalServiceRequest;
import eu.dorrivik.service2.response.AppRestResult;
import eu.dorrivik.service2.response.ChangePasswordResponse;
import eu.dorrivik.service2.response.GetExternalServicesResponse;
import eu.dorrivik.service2.response.GetObjectExternalServiceAccessResponse;
import eu.dorrivik.service2.response.ViewCameraResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The REST service's calls, relative to the configured endpoint: each method name is its path
 * segment (the endpoint ends in "/AppRestService/", so Login is "/AppRestService/Login").
 * Requests with a body are POSTed as JSON; the other arguments go in the query. The session
 * cookie set by Login is kept by the client's cookie jar.
 */
public interface AppRest {

    /**
     * Call<Void> drops any body, so success shows only in the status code.
     */
    @POST("Login")
    Call<Void> Login(@Body LoginRequest request);

    /**
     * Emits the whole Response, so subscribers can check the status code and headers.
     */
    @POST("Login")
    Observable<Response<Void>> LoginObservable(@Body LoginRequest request);

    /**
     * Sends the same LoginRequest body as Login, to a different path.
     */
    @POST("Validate")
    Call<Void> Validate(@Body LoginRequest request);

    @POST("Logout")
    Call<Void> Logout();

    @POST("ChangePassword")
    Call<ChangePasswordResponse> ChangePassword(@Body ChangePasswordRequest request);

    /**
     * A null argument leaves its parameter out of the URL, because Retrofit omits null query
     * values.
     */
    @GET("GetObjectDetails")
    Call<AlarmObjectDetails> GetObjectDetails(@Query("AuthType") String authType, @Query("AuthRef") String authRef,
                                              @Query("Reference") String reference, @Query("Options") String options);

    @GET("GetObjectDetails")
    Observable<Response<AlarmObjectDetails>> GetObjectDetailsObservable(@Query("AuthType") String authType, @Query("AuthRef") String authRef,
                                                                        @Query("Reference") String reference, @Query("Options") String options);

    /**
     * Takes no AuthRef, unlike GetObjectDetails.
     */
    @GET("GetObjectOverview")
    Call<AlarmObjectOverview> GetObjectOverview(@Query("AuthType") String authType, @Query("Reference") String reference);

    @POST("RegisterPushIdentifier")
    Call<Void> RegisterPushIdentifier(@Body RegisterPushIdentifierRequest request);

    @POST("RegisterPushIdentifier")
    Observable<Response<Void>> RegisterPushIdentifierObservable(@Body RegisterPushIdentifierRequest request);

    /**
     * Answers the device's long-term key as a JSON string.
     */
    @POST("RegisterMobileDevice")
    Call<String> RegisterMobileDevice(@Query("Reference") String reference, @Query("DeviceId") String deviceId);

    /**
     * POSTed although both arguments go in the query, so the request body is empty.
     */
    @POST("RegisterMobileDevice")
    Observable<Response<String>> RegisterMobileDeviceObservable(@Query("Reference") String reference, @Query("DeviceId") String deviceId);

    @GET("GetAddressFromPostalCode")
    Call<List<PostalCode>> GetAddressFromPostalCode(@Query("PostalCode") String postalCode);

    @GET("GetAddressFromPostalCode")
    Observable<Response<List<PostalCode>>> GetAddressFromPostalCodeObservable(@Query("PostalCode") String postalCode);

    @POST("SetObjectAddress")
    Call<AppRestResult> SetObjectAddress(@Body SetObjectAddressRequest request);

    @POST("SetObjectAddress")
    Observable<Response<AppRestResult>> SetObjectAddressObservable(@Body SetObjectAddressRequest request);

    /**
     * Each map entry becomes one more query parameter after AuthType and Reference: {k=v} appends
     * &k=v.
     */
    @GET("GetObjectLog")
    Call<List<LogLine>> GetObjectLog(@Query("AuthType") String authType, @Query("Reference") String reference,
                                     @QueryMap Map<String, String> params);

    /**
     * The enum goes into the query through its toString, which is the constant name unless the
     * enum overrides it.
     */
    @GET("GetObjectContactMembers")
    Call<List<ContactMember>> GetObjectContactMembers(@Query("AuthType") String authType, @Query("Reference") String reference,
                                                      @Query("Type") Contants.CONTACT_TYPE type);

    @GET("GetObjectContactRoles")
    Call<List<ContactRole>> GetObjectContactRoles(@Query("AuthType") String authType, @Query("Reference") String reference);

    @GET("GetObjectContactsList")
    Call<List<ContactsList>> GetObjectContactsList(@Query("AuthType") String authType, @Query("Reference") String reference);

    @POST("SetObjectContactMember")
    Call<AppRestResult> SetObjectContactMember(@Body SetObjectContactMemberRequest request);

    @POST("SetObjectContacts")
    Call<AppRestResult> SetObjectContacts(@Body SetObjectContactsRequest request);

    @POST("CancelAlarm")
    Call<AppRestResult> CancelAlarm(@Body CancelAlarmRequest request);

    /**
     * Reuses CancelAlarmRequest as its body, so only the path tells the two actions apart.
     */
    @POST("DispatchAlarm")
    Call<AppRestResult> DispatchAlarm(@Body CancelAlarmRequest request);

    @GET("GetObjectExternalServices")
    Call<GetExternalServicesResponse> GetObjectExternalServices(@Query("AuthType") String authType, @Query("Reference") String reference);

    @POST("SetObjectExternalService")
    Call<AppRestResult> SetObjectExternalService(@Body SetObjectExternalServiceRequest request);

    @GET("GetObjectExternalServiceAccess")
    Call<GetObjectExternalServiceAccessResponse> GetObjectExternalServiceAccess(@Query("AuthType") String authType, @Query("Reference") String reference,
                                                                                @Query("ESType") String serviceType);

    /**
     * A POST whose arguments all go in the query, so it sends no body.
     */
    @POST("RefreshExternalServicesConfig")
    Call<AppRestResult> RefreshExternalServicesConfig(@Query("AuthType") String authType, @Query("Reference") String reference,
                                                      @Query("ESType") String serviceType);

    @POST("SaveCameraManagerAccount")
    Call<AppRestResult> SaveCameraManagerAccount(@Body SaveCameraManagerAccountRequest request);

    /**
     * Username travels in the query string of a GET.
     */
    @GET("ViewCamera")
    Call<ViewCameraResponse> ViewCamera(@Query("AuthType") String authType, @Query("Username") String username,
                                        @Query("Reference") String reference);
}
