/*
 * Shows a password prompt that the user cannot cancel, to re-validate the current user after a
 * service result. newInstance stores that result in the arguments, and onCreateView shows its
 * error or captcha before the user types anything. OK starts a login through
 * AuthenticationIntentService; the ApiResponse comes back on the EventBus. onLogon then either
 * closes the dialog on success or shows the error through the same showResult. The third failure
 * in a row clears the stored account and starts the loader; a successful LogoffEvent does the
 * same, and also unregisters GCM and finishes the host activity.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import nl.dorrivik.dorrivik.AppSetup;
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

public class ValidateDialog extends DialogFragment {
    private static final String TAG = "g";

    private EditText passwordField;
    private TextView errorView;

    /**
     * Consecutive failed logons; reset to 0 on success, and when it reaches exactly 3 the account
     * is dropped.
     */
    private int failedAttempts = 0;

    private ProgressDialog progressDialog;

    private LinearLayout captchaWrapper;
    private EditText captchaEdit;
    private ImageView captchaImage;

    /**
     * The result travels in the arguments under "service_result" and is read back in onCreateView(...).
     */
    public static ValidateDialog newInstance(AppRestBaseResult appResult) {
        ValidateDialog fragment = new ValidateDialog();
        Bundle args = new Bundle();
        args.putParcelable("service_result", appResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the dialog can not be cancelled by the user
        setCancelable(false);

        final View rootView = inflater.inflate(R.layout.dialog_validate, container, false);

        passwordField = rootView.findViewById(R.id.extra_validation_password);
        errorView = rootView.findViewById(R.id.extra_validation_error);
        Button okButton = rootView.findViewById(R.id.extra_validation_ok);

        captchaWrapper = rootView.findViewById(R.id.authentication_captcha_wrapper);
        captchaEdit = rootView.findViewById(R.id.authentication_captcha_edit_text);
        captchaImage = rootView.findViewById(R.id.authentication_captcha_image);

        // An initial result, if given, is shown the same way as a failed logon below, so the
        // dialog can open already showing an error or the captcha.
        AppRestBaseResult appResult = getArguments().getParcelable("service_result");
        if (appResult != null) {
            showResult(appResult);
        }

        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers receive
        // events only while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle(getString(R.string.one_moment_please));
                progressDialog.setMessage(getString(R.string.loader_logging_in));
                progressDialog.show();

                AuthenticationIntentService.startLogin(getActivity(),
                        passwordField.getText().toString(),
                        getSession().userName,
                        captchaEdit.getText().toString());
                // Cleared after the request above has already read the value, so each attempt
                // needs the password typed again.
                passwordField.setText("");
            }
        });

        getDialog().setTitle(getString(R.string.extra_validation_title));

        return rootView;
    }

    private AccountSettings getSession() {
        return ((Dorrivik) getActivity().getApplicationContext()).getAccountSettings();
    }

    private AppSetup getAppSetup() {
        return ((Dorrivik) getActivity().getApplicationContext()).getAppSetup();
    }

    @Override
    public final void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(LogoffEvent event) {
        // All pending REST calls are cancelled before the logoff outcome is checked.
        okhttp3.Dispatcher dispatcher = ((Dorrivik) getActivity().getApplicationContext()).getRestService().getDispatcher();
        if (dispatcher != null) {
            dispatcher.cancelAll();
        }

        if (event.getCode() == AppRestBaseResult.RESULT_OK) {
            getAppSetup().clearAccount(getSession().getAccount());
            // On a successful logoff the push registration is removed too; then the loader is
            // started and the host activity finished.
            GcmRegisterService.startUnregistration(getActivity());
            startActivity(LoaderActivity.createIntent(getActivity()));
            getActivity().finish();
        } else {
            Log.v(TAG, "Failed to log-out");
        }
    }

    /**
     * Passes the dismiss on to a host that listens for it, so the host can show the dialog again.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogon(ApiResponse response) {
        // On success the dialog is dismissed, which also runs onDismiss and so reaches the host
        // activity if it listens.
        if (response.getCode() == AppRestBaseResult.RESULT_OK) {
            if (progressDialog != null) progressDialog.dismiss();
            failedAttempts = 0;
            errorView.setText("");
            dismiss();
            return;
        }

        if (progressDialog != null) progressDialog.dismiss();
        failedAttempts++;
        // On the third failure in a row the session's stored account is cleared, the loader is
        // started and the dialog closes without showing an error; failures 1 and 2 go on to
        // showResult.
        if (failedAttempts == 3) {
            getAppSetup().clearAccount(getSession().getAccount());
            startActivity(LoaderActivity.createIntent(getActivity()));
            dismiss();
            return;
        }

        // Shares the error display with onCreateView, so a failed attempt looks the same as the
        // result the dialog was opened with.
        showResult(response);
        if (response.getT() != null) Log.e(TAG, "Failed to login", response.getT());
    }

    private void showResult(AppRestBaseResult response) {
        // Without a response or an error object there is no error string to switch on, so the
        // login-failed text is shown.
        if (response == null || response.getError() == null) {
            showErrorMessage(2);
            return;
        }

        switch (response.getError().getErrorString()) {
            case "LoginAgain":
                showErrorMessage(2);
                break;
            case "UsernameOrPasswordNotValid":
                showErrorMessage(2);
                break;
            // The captcha image is set and its wrapper shown, and the error text is left as it
            // was. A decode failure is logged, and the wrapper still appears.
            case "CaptchaRequired":
                try {
                    captchaImage.setImageBitmap(response.getCaptchaImage());
                } catch (Exception e) {
                    Log.e(TAG, "Failed to decode captcha image", e);
                }

                captchaWrapper.setVisibility(View.VISIBLE);
                break;
            default:
                // Any unknown error string ends up as code 3, the general failure message.
                showErrorMessage(3);
                break;
        }
    }

    /**
     * Codes 0, 1, 2 and 4 select their own texts; anything else, including 3, shows the general
     * message. Only 2 and 3 are passed from this class.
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
}
