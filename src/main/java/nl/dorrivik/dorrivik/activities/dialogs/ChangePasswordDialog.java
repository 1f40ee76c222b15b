/*
 * Runs a password-change dialog: it checks the two password fields locally, asks
 * AuthenticationIntentService to change the password, and gets the outcome back as a
 * ChangePasswordResponse2 event on the EventBus. The progressDialog field is shared between the
 * request and response paths, since the response handler closes the spinner that
 * startPasswordChange opened. A response can carry a captcha image. When it does, the captcha row
 * is shown and the next OK press sends the typed captcha with the request. A result code that is
 * not a known failure is treated as success: the new password is encrypted and stored on the
 * account.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.AuthenticationIntentService;
import nl.dorrivik.dorrivik.service.result.ChangePasswordResponse2;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;

public class ChangePasswordDialog extends android.support.v4.app.DialogFragment {
	private static final String TAG = "a";

	private EditText newPasswordField;
	private EditText confirmPasswordField;

	private LinearLayout captchaWrapper;
	private EditText captchaEditText;
	private ImageView captchaImage;
	private TextView errorText;

	/**
	 * Created by startPasswordChange and dismissed by the response handler; it stays null until
	 * the first request from this instance, hence the null checks.
	 */
	private ProgressDialog progressDialog;

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, R.style.Dialog_NoTitle);
	}

	/**
	 * Reaches the account settings through the application object, so it needs an attached
	 * activity.
	 */
	private AccountSettings getComponent() {
		Dorrivik c = ((Dorrivik) getActivity().getApplicationContext());
		return c.getAccountSettings();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_change_password, container, false);

		newPasswordField = rootView.findViewById(R.id.dialog_change_pass_new);
		confirmPasswordField = rootView.findViewById(R.id.dialog_change_pass_confirm);

		captchaWrapper = rootView.findViewById(R.id.authentication_captcha_wrapper);
		captchaEditText = rootView.findViewById(R.id.authentication_captcha_edit_text);
		captchaImage = rootView.findViewById(R.id.authentication_captcha_image);
		errorText = rootView.findViewById(R.id.change_password_error);

		Button okButton = rootView.findViewById(R.id.extra_validation_ok);
		Button cancelButton = rootView.findViewById(R.id.extra_validation_cancel);

		getDialog().setTitle(getString(R.string.profile_change_password));

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No request is made unless all local checks pass; validateInput has already put
				// the reason into errorText.
				if (validateInput(ChangePasswordDialog.this)) {
					startPasswordChange(ChangePasswordDialog.this);
				}
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		// Paired with the matching call in onPause(); registration and removal must stay symmetric
		// across the two methods.
		org.greenrobot.eventbus.EventBus.getDefault().register(this);
		// Width is 75% of the display, so a 1080 px wide screen gives an 810 px dialog. This runs
		// after onStart, so it replaces the full width set there.
		Window window = getDialog().getWindow();
		Point size = new Point();
		window.getWindowManager().getDefaultDisplay().getSize(size);
		window.setLayout((int)(size.x*0.75), ViewGroup.LayoutParams.WRAP_CONTENT);

		window.setGravity(Gravity.CENTER);

		super.onResume();
	}

	@Override
	public void onPause() {
		// While paused the dialog is unregistered, so a response posted in that time is not
		// delivered to it.
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Subscribe
	public void onChangePasswordResponse(ChangePasswordResponse2 response) {
		captchaWrapper.setVisibility(View.GONE);
		captchaEditText.setText("");

		// Any HTTP status other than 200 only shows the code in the error text and logs it; the
		// server result code is not read.
		if (response.getCode() != HttpURLConnection.HTTP_OK) {
			errorText.setText(String.format(getString(R.string.change_password_general_error_message), String.valueOf(response.getCode())));
			com.crashlytics.android.Crashlytics.log(Log.ERROR, TAG, "Changing password failed with code " + response.getCode());
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else {
			if (response.response.getCaptchImage() != null) {
				captchaWrapper.setVisibility(View.VISIBLE);

				String captchaCodeBase64 = response.response.getCaptchImage();

				// The image is Base64 text decoded straight into a bitmap; an empty string leaves
				// the previous image in place.
				if (captchaCodeBase64 != null && captchaCodeBase64.length() > 0) {
					byte[] captchaImageBytes = Base64.decode(captchaCodeBase64, Base64.DEFAULT);
					Bitmap captchaBitmap = BitmapFactory.decodeByteArray(captchaImageBytes, 0, captchaImageBytes.length);
					captchaImage.setImageBitmap(captchaBitmap);
				}
			}

			switch (response.response.getResultCode()) {
				// A wrong captcha keeps the dialog open; the newly shown captcha image lets the
				// user retry.
				case "CaptchaWrong":
					errorText.setText(getString(R.string.authentication_failed_no_captcha));
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					break;
				case "OldPasswordWrong":
				// These two codes show the server's own text and keep the dialog open so the user
				// can edit the fields.
				case "PasswordNotAllowed":
					errorText.setText(response.response.getResultText());
					break;
				// Every other result code, including unknown ones, counts as success.
				default:
					AccountManager accountManager = AccountManager.get(getActivity());

					// The new password is encrypted with KeyStoreCrypto before AccountManager
					// stores it for the current account.
					String encryptedPassword = KeyStoreCrypto.encrypt(getActivity(), newPasswordField.getText().toString());

					accountManager.setPassword(
							getComponent().getAccount(),
							encryptedPassword
					);

					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.profile_change_password_success),
							Snackbar.LENGTH_SHORT).show();

					dismiss();
			}

			// Runs for every 200 response, so the spinner closes whether the change succeeded or
			// failed.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The null check covers the case where no dialog has been created for this fragment.
		Dialog dialog = getDialog();
		if (dialog != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setLayout(width, height);
		}
	}

	/**
	 * Static helper working on the dialog's fields. The checks run in order (new field empty,
	 * confirm field empty, mismatch), and only the first failure is shown. For example, "abc" and
	 * "abd" pass both emptiness checks and fail on the mismatch. errorText is cleared first so a
	 * stale message goes away.
	 */
	private static boolean validateInput(ChangePasswordDialog t) {
		t.errorText.setText("");

		if ((t.newPasswordField.getText().toString().isEmpty())) {
			t.errorText.setText(t.getString(R.string.field_validation_empty_password));
			return false;
		}

		if (t.confirmPasswordField.getText().toString().isEmpty()) {
			t.errorText.setText(t.getString(R.string.field_validation_empty_password));
			return false;
		}

		if (!t.confirmPasswordField.getText().toString().equals(t.newPasswordField.getText().toString())) {
			t.errorText.setText(t.getString(R.string.field_validation_password_confirm_incorrect));
			return false;
		}

		return true;
	}

	private static void startPasswordChange(ChangePasswordDialog t) {
		// Without a stored password, the loader activity has to run first
		if (t.getComponent().getPassword().isEmpty()) {
			// No request is sent on this path and the dialog stays open.
			t.startActivity(LoaderActivity.createIntent(t.getActivity()));
		} else {
			t.progressDialog = new ProgressDialog(t.getActivity());
			t.progressDialog.setTitle(t.getString(R.string.one_moment_please));
			t.progressDialog.setMessage(t.getString(R.string.changing_password));
			// Touching outside cannot close the spinner; only the response handler dismisses it.
			t.progressDialog.setCanceledOnTouchOutside(false);
			t.progressDialog.show();

			// Sends the new password and whatever captcha text was typed, which is empty when no
			// captcha has been shown.
			AuthenticationIntentService.startChangePassword(t.getActivity(), t.newPasswordField.getText().toString(), t.captchaEditText.getText().toString());
			// Clears the captcha after sending so an old answer is not reused with the next image.
			t.captchaEditText.setText("");
		}
	}
}
