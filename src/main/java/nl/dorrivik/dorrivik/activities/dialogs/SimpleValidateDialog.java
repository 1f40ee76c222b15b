package nl.dorrivik.dorrivik.activities.dialogs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.dorrivik.service2.response.AppRestBaseResult;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.AuthenticationIntentService;
import nl.dorrivik.dorrivik.service.GcmRegisterService;
import nl.dorrivik.dorrivik.service.result.ApiResponse;
import nl.dorrivik.dorrivik.service.result.LogoffEvent;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import android.support.v4.app.DialogFragment;

/**
 * Dialog that asks again for the current user's password. The server checks it, and the result
 * arrives later as an ApiResponse on the event bus. The listener is called only on a successful
 * logon.
 */
public class SimpleValidateDialog extends DialogFragment {
    private static final String TAG = "e";

    private EditText passwordField;
    private TextView errorView;

    /**
     * Counts failed logons since the last success and is reset to 0 on success. Only the exact
     * value 3 takes the separate path in onLogon, so a fourth failure shows error text again.
     */
    private int failedAttempts = 0;

    private ProgressDialog progressDialog;

    private LinearLayout captchaWrapper;
    private EditText captchaEdit;
    private ImageView captchaImage;

    /**
     * Optional; when set, it is called once per successful logon, before dismiss().
     */
    public OnValidatedListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_simple_validate, container, false);

        passwordField = rootView.findViewById(R.id.extra_validation_password);
        errorView = rootView.findViewById(R.id.extra_validation_error);
        Button okButton = rootView.findViewById(R.id.extra_validation_ok);
        Button cancelButton = rootView.findViewById(R.id.extra_validation_cancel);

        captchaWrapper = rootView.findViewById(R.id.authentication_captcha_wrapper);
        captchaEdit = rootView.findViewById(R.id.authentication_captcha_edit_text);
        captchaImage = rootView.findViewById(R.id.authentication_captcha_image);


        // Paired with the matching call in onDestroyView(), so the @Subscribe handlers below follow the view's
        // lifetime.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle(getString(R.string.one_moment_please));
                progressDialog.setMessage(getString(R.string.loader_logging_in));
                progressDialog.show();

                // the entered password is checked by the server
                AuthenticationIntentService.startLogin(getActivity(),
                        passwordField.getText().toString(),
                        getSession().userName,
                        captchaEdit.getText().toString());
                // Cleared as soon as the login starts, so the password does not stay in the field;
                // the captcha text is kept for the next try.
                passwordField.setText("");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });

        getDialog().setTitle(getString(R.string.extra_validation_title));

        return rootView;
    }

    private AccountSettings getSession() {
        return ((Dorrivik) getActivity().getApplicationContext()).getAccountSettings();
    }

    @Override
    public final void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. Only an OK code clears the stored account, unregisters GCM, starts
     * the loader and finishes getActivity(); any other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(LogoffEvent event) {
        okhttp3.Dispatcher dispatcher = ((Dorrivik) getActivity().getApplicationContext()).getApiClient().getDispatcher();
        if (dispatcher != null) {
            dispatcher.cancelAll();
        }

        if (event.getCode() == AppRestBaseResult.RESULT_OK) {
            ((Dorrivik) getActivity().getApplicationContext()).getAppSetup().clearAccount(getSession().getAccount());
            GcmRegisterService.unregister(getActivity());
            startActivity(LoaderActivity.createIntent(getActivity()));
            getActivity().finish();
        } else {
            Log.v(TAG, "Failed to log-out");
        }
    }

    /**
     * Both branches dismiss the progress dialog first, so it never outlives a result. On the third
     * failure only loadTranslations is called and no error text is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogon(ApiResponse response) {
        if (response.getCode() == AppRestBaseResult.RESULT_OK) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            failedAttempts = 0;
            errorView.setText("");

            if (listener != null) listener.onValidated();
            dismiss();
            return;
        }

        if (progressDialog != null) progressDialog.dismiss();
        failedAttempts++;
        if (failedAttempts == 3) {
            AuthenticationIntentService.loadTranslations(getActivity());
            return;
        }

        if (response == null) {
            showErrorMessage(2);
        } else {
            // "LoginAgain" and "UsernameOrPasswordNotValid" show the same login-failed text.
            // Unknown error strings fall to the general message.
            switch (response.getError().getErrorString()) {
                case "LoginAgain":
                    showErrorMessage(2);
                    break;
                case "UsernameOrPasswordNotValid":
                    showErrorMessage(2);
                    break;
                case "CaptchaRequired":
                    try {
                        captchaImage.setImageBitmap(response.getCaptchaImage());
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to decode captcha image", e);
                    }

                    // Shown even when setting the image throws, so the captcha field is still
                    // reachable.
                    captchaWrapper.setVisibility(View.VISIBLE);
                    break;
                default:
                    showErrorMessage(3);
                    break;
            }
        }
        if (response.getT() != null) Log.e(TAG, "Failed to login", response.getT());
    }

    /**
     * Only 0, 1, 2 and 4 have their own text; 3 and any other value get the general message.
     */
    private void showErrorMessage(int resultCode) {
        switch (resultCode) {
            case 0:
                errorView.setText(getString(R.string.authentication_failed_no_name));
                break;
            case 1:
                errorView.setText(getString(R.string.authentication_failed_no_password));
                break;
            case 2:
                errorView.setText(getString(R.string.authentication_failed_login_failed));
                break;
            case 4:
                errorView.setText(getString(R.string.authentication_failed_no_captcha));
                break;
            default:
                errorView.setText(getString(R.string.authentication_failed_general_message));
                break;
        }
    }

    public interface OnValidatedListener {
        void onValidated();
    }
}
