/*
 * Lets the user set a new camera password by sending it, with the camera name and id from the
 * hosting activity's intent, to a cloud HTTPS endpoint. On resume the fragment registers on the
 * default EventBus. If it holds no access result yet, it asks the cloud service for one, and the
 * ExternalServiceAccessEvent that reaches the subscriber supplies server address, port, user id
 * and session id. Only after that result has arrived does the save item build the request URL,
 * show a blocking progress dialog and start UpdatePasswordTask. The task makes the call with
 * OkHttp off the main thread and reduces the reply to "Ok" or an error string; onPostExecute then
 * either finishes the activity or shows the failure text.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import com.zenvalin.camera_sniffer_android_lib.network.utilities.XmlNode;
import com.zenvalin.camera_sniffer_android_lib.network.utilities.XmlTreeHandler;
import com.zenvalin.sdk.CameraListener;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xml.sax.SAXException;

public class ChangeCredentialsActivityFragment extends Fragment implements CameraListener {

    /**
     * Tagged with the hosting activity's class name, not this fragment's.
     */
    private static final String logTag = ChangeCredentialsActivity.class.getSimpleName();

    private com.zenvalin.sdk.CameraInfo cameraDevice;
    /**
     * Falls back to -1 when the intent carries no id.
     */
    private int cameraDeviceId;

    @BindView(R.id.camera_new_password)
    EditText mNewPassword;
    @BindView(R.id.camera_confirm_password)
    EditText mConfirmPassword;
    @BindView(R.id.error_text)
    TextView mErrorText;
    private Unbinder unbinder;
    private String cameraName;

    private ProgressDialog progressDialog;
    /**
     * Null until the access event arrives; save does nothing while it is null, and onResume asks
     * for access again only while it stays null.
     */
    private ExternalServiceAccessEvent accessResult;

    public ChangeCredentialsActivityFragment() {
        // Needed so onCreateOptionsMenu is called and the save item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change_credentials, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Camera data is read from the activity's intent each time the view is created, not from
        // fragment arguments.
        cameraDevice = getActivity().getIntent().getParcelableExtra("camera_device");
        cameraDeviceId = getActivity().getIntent().getIntExtra("camera_device_id", -1);
        cameraName = getActivity().getIntent().getStringExtra("camera_name");

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Without server and session details no URL can be built, so the tap is ignored.
            if(accessResult == null)
                return super.onOptionsItemSelected(item);

            // Update device
            if (!mNewPassword.getText().toString().equals(mConfirmPassword.getText().toString())) {
                // On a mismatch the error is shown on the new-password field and no request is
                // sent.
                mNewPassword.setError("Wachtwoord komt niet overeen");
                return super.onOptionsItemSelected(item);
            }
            // Only the new-password text is sent; two empty fields match and pass the check.
            String password = mNewPassword.getText().toString();

            String path;
            // Placeholders in order: server IP, HTTPS port, camera id, encoded password, encoded
            // name, fixed user name, user id, session id. Only the password and the name go
            // through URL encoding.
            path = "https://%s:%s/api/camera/updatePnpDetails?camera_id=%s&password=%s&name=%s&username=%s&user_id=%s&session_id=%s";
            String url = String.format(path, accessResult.response.getServer().getServerIp(), accessResult.response.getServer().getHttpsPort(), cameraDeviceId, encodeQueryValue(password), encodeQueryValue(cameraName), "admin", accessResult.response.getUserId(), accessResult.response.getSessionId());

            // The query holds the password and the session, so it stays out of the log
            Log.d(logTag, "Camera URL:" + url.substring(0, url.indexOf('?')));
            // Display a progress dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.cameramanager_progress_title));
            progressDialog.setMessage(getString(R.string.cameramanager_progress_desc));
            // Not cancelable, so the user cannot back out while the request runs; sendRequest
            // dismisses the dialog on both the response path and the IOException path.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Start new task
            new UpdatePasswordTask().execute(new String[]{url});

        }
        // Reached for every item, including save after the task has started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * URL-encodes a query value; null stays null.
     */
    private static String encodeQueryValue(final String value) {
        // Null passes through, and String.format then prints the text null for a missing camera
        // name.
        if (value == null) {
            return null;
        }
        try {
            // Form encoding in UTF-8: a space becomes +, and reserved characters become %XX, so
            // "p&w" becomes "p%26w".
            return URLEncoder.encode(value, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so in practice this fallback to the
            // raw value is not reached.
            return value;
        }
    }

    /**
     * EventBus calls this on the posting thread by default, and only while the fragment is
     * registered between onResume and onPause.
     */
    @Subscribe
    public void onGetObjectExternalServiceAccessResult(ExternalServiceAccessEvent access) {
        accessResult = access;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; code that touches them after this point sees null.
        unbinder.unbind();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Balanced with the register in onResume; EventBus throws when the same subscriber
        // registers twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (accessResult == null) {
            // The fragment is already registered at this point, so the reply event reaches the
            // subscriber.
            CloudServiceIntentService.startGetServicesAccess(getActivity(), "CameraManager");
        }
    }

    @Override
    public final void onConnected() {
        // Passes the same camera on to AddCameraActivity and closes this screen.
        Intent next = new Intent(getActivity(), AddCameraActivity.class);
        next.putExtra("camera_device", cameraDevice);
        startActivity(next);
        getActivity().finish();
    }

    @Override
    public final void onError(com.zenvalin.sdk.CameraInfo device, com.zenvalin.sdk.ErrorCode error) {
    }

    @Override
    public final void onErrorDetailed(com.zenvalin.sdk.CameraInfo device, Integer motionEventId, com.zenvalin.sdk.ErrorCode error) {
    }

    @Override
    public final void onResult(com.zenvalin.sdk.CameraInfo device, boolean state) {
    }

    @Override
    public final void onStart() {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Fragment has the same method; its lifecycle needs the super call
        super.onStop();
    }

    @Override
    public final void onFailure(com.zenvalin.sdk.ErrorCode errorCode) {
    }

    @Override
    public final void onCompletion(boolean online, com.zenvalin.sdk.ErrorCode error) {
    }

    /**
     * Raw AsyncTask, so parameters and result are Objects and get cast on both sides. As a
     * non-static inner class it holds a reference to the fragment.
     */
    private final class UpdatePasswordTask extends AsyncTask {

        /**
         * Runs on a worker thread. The cast to String[] holds because execute receives a String
         * array, which Java passes through as the varargs array itself.
         */
        @Override
        protected final Object doInBackground( final Object[] params) {
            // Dangerous, we have to make a cast here
            return sendRequest((String[]) params);
        }

        @Override
        protected final void onPostExecute( final Object result) {
            // The cast matches the String that sendRequest returns.
            final String eventResult = (String) result;
            // The fragment may have been detached meanwhile (rotation, leaving the screen).
            if (getActivity() == null) {
                return;
            }
            // Any text other than "Ok" counts as failure, and the user sees a fixed message rather
            // than the reply.
            if (!eventResult.equals("Ok")) {
                mErrorText.setText(getText(R.string.camera_change_password_failed));
            } else {
                getActivity().finish();
            }
        }

        private String sendRequest(final String... urls) {
            final OkHttpClient client = new OkHttpClient();
            // Only the first URL is used.
            final Request request = new Request.Builder().url(urls[0]).build();
            String result;
            try {
                final Response response = client.newCall(request).execute();
                progressDialog.dismiss();
                // The body can be read only once
                result = response.body().string();
                // Success rules: HTTP 200 with an empty body; otherwise a root code attribute of
                // "200" in the parsed XML, whatever the status; otherwise HTTP 200. If parsing
                // throws SAXException, the raw body is returned. For example, status 500 with <r
                // code="200"/> gives "Ok", and status 404 with a body that fails to parse gives
                // that body.
                if(response.code() == HttpURLConnection.HTTP_OK && result.isEmpty()){
                    return "Ok";
                }else {
                    try {
                        XmlNode xmlResponse = new XmlTreeHandler().parse(result);
                        if (xmlResponse.getAttribute("code").equals("200")) {
                            return "Ok";
                        }
                    }catch (SAXException e) {
                        return result;
                    }
                    if(response.code() == HttpURLConnection.HTTP_OK){
                        return "Ok";
                    }
                    else {
                        return result;
                    }
                }

            } catch (final IOException e) {
                progressDialog.dismiss();
                // A network failure becomes a message string, which onPostExecute treats as a
                // failure like any other non-Ok text.
                result = "Unable to retrieve web page. URL may be invalid.";
            }
            return result;
        }
    }
}
