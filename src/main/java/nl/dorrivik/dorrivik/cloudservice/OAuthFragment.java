package nl.dorrivik.dorrivik.cloudservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import eu.dorrivik.service2.model.ExternalService;
import eu.dorrivik.service2.request.SetObjectExternalServiceRequest;

import java.util.UUID;

import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.SetObjectExternalServiceEvent;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Runs an OAuth authorization inside a WebView. A random state value is appended to the service's
 * authorization URL, and navigations are watched for the redirect prefix. When the returned state
 * matches, the authorization code is sent as the password of a SetObjectExternalServiceRequest
 * through CloudServiceIntentService. The outcome arrives as a SetObjectExternalServiceEvent, which
 * finishes the activity on "Ok" or after an error dialog. The chrome client only shows and hides
 * the progress bar as the page loads.
 */
public final class OAuthFragment extends BaseFragment {

    private ProgressBar progressBar;

    /**
     * A new random value is created each time the view is created. A redirect is accepted only
     * when its state parameter equals this value, which ties the returned code to this request.
     */
    private String oauthState;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_oauth, container, false);

        final ExternalService service = (ExternalService) getArguments().getParcelable("external_service");

        // The host window is stretched to fill the screen before the page loads.
        WindowManager.LayoutParams data = getActivity().getWindow().getAttributes();
        data.height = WindowManager.LayoutParams.MATCH_PARENT;
        data.width = WindowManager.LayoutParams.MATCH_PARENT;
        data.horizontalMargin = 50;
        data.verticalMargin = 50;

        getActivity().getWindow().setAttributes(data);
        WebView webView = (WebView) rootView.findViewById(R.id.auth_webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progress);
        webView.setWebChromeClient(new ProgressWebChromeClient());
        webView.setWebViewClient(new AuthWebViewClient());

        oauthState = UUID.randomUUID().toString();
        // mAuthUrl must already contain a query string, because the state is joined with "&"
        // rather than "?".
        String url = service.mAuthUrl + "&state=" + oauthState;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Subscribe
    public final void onSetObjectExternalServiceResult(SetObjectExternalServiceEvent event) {
        // Any code other than "Ok" shows a generic error. Both paths end by finishing the
        // activity; the failure path waits until OK is tapped.
        if(event.result.getResultCode().equals("Ok")) {
            getActivity().finish();
        } else {
			new AlertDialog.Builder(getActivity())
			        .setTitle("Error")
			        .setMessage("something went wrong")
			        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                getActivity().finish();
			            }
			        }).show();
		}
    }

    private final class AuthWebViewClient extends WebViewClient {
        private AuthWebViewClient() {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Check if returned url matches with OAuth code
            if (url.startsWith("http://localhost:9000")) {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                // Without allowing unregistered parameters, the sanitizer would drop the code and
                // state values.
                sanitizer.setAllowUnregisteredParamaters(true);
                sanitizer.parseUrl(url);

                String response = sanitizer.getValue("code");
                String returnedState = sanitizer.getValue("state");
                // A missing code or a mismatched state drops the redirect silently. No request is
                // sent, and returning true still keeps the WebView on the current page.
                if (response != null && oauthState != null && oauthState.equals(returnedState)) {
                    ExternalService service = (ExternalService) getArguments().getParcelable("external_service");
                    SetObjectExternalServiceRequest service2Request = new SetObjectExternalServiceRequest();
                    service2Request.setPassword(response);
                    service2Request.setUser(service.mType);
                    service2Request.setType(service.mType);
                    // Auth type and reference come from the same settings the list used to fetch
                    // services.
                    service2Request.setAuthType(settings.currentPermission);
                    service2Request.setReference(settings.currentClient);
                    CloudServiceIntentService.startSetService(getActivity(), service2Request);
                }
                return true;
            }
            return false;
        }
    }

    private final class ProgressWebChromeClient extends WebChromeClient {
        private ProgressWebChromeClient() {
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            int visibility = progressBar.getVisibility();

            // Progress below 100 shows the bar and exactly 100 hides it. The visibility checks
            // skip redundant updates.
            if (newProgress < 100 && visibility != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                if (newProgress == 100 && visibility != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
