/*
 * Backs the profile screen: reads the first AlarmObject from Realm, starts an alarm-details
 * request through ApiSession, and exposes text and visibility getters that fall back to empty
 * strings or GONE when data or permissions are missing. Editing actions go through
 * showPasswordDialog, which asks for the account password once per presenter and then calls
 * navigate. The listener classes in this package hold a back reference and share its
 * package-private fields for taps, attempts and confirmation. The constructor already loads
 * details; attach registers the Realm change listener and detach removes listeners from the alarm
 * object.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import java.util.Calendar;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.dialogs.ChangePasswordDialog;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.profile.edit.profile.EditAddressActivity;
import nl.dorrivik.data.models.AlarmObject;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

public class ProfilePresenter extends BasePresenter implements ProfilePresenterApi {

    static final String TAG = "d";
    /**
     * Calls notifyChange whenever the alarm object changes in Realm; registered in attach.
     */
    private final RealmObjectChangeListener<AlarmObject> alarmListener;

    /**
     * Cached by getContactRole; a null result is not cached, so the query repeats until a role is
     * found.
     */
    private ContactRole contactRole;

    public View.OnClickListener editPasswordClickListener;

    public View.OnClickListener editProfileClickListener;

    public final View.OnClickListener developerModeClickListener;

    @Override
    public final void attach(BaseView view, Bundle savedInstanceState) {
        ProfileView profileView = (ProfileView) view;

        // alarm is null when Realm held no AlarmObject at construction; no listener is added then.
        if (alarm != null) {
            alarm.addChangeListener(alarmListener);
        }

        super.attach(profileView, savedInstanceState);
    }

    /**
     * First AlarmObject found at construction; final, so an object inserted later is never picked
     * up by this presenter.
     */
    private final AlarmObject alarm;
    final Context context;
    public final AccountSettings profile;
    private final AppSetup profileStore;
    private final ApiSession dataLoader;
    private final Realm realm;
    private final PermissionManager permissionManager;
    /**
     * Set by PasswordConfirmClickListener on a correct password; nothing in this class sets it
     * back, so one confirmation covers both edit actions.
     */
    boolean passwordConfirmed = false;
    /**
     * Wrong entries since the last correct one; only a correct password resets it.
     */
    int wrongPasswordAttempts = 0;
    private final Navigator navigator;

    @Inject
    public ProfilePresenter(
            Context context,
            Navigator navigator,
            Realm realm,
            AppSetup profileStore,
            AccountSettings profile,
            ApiSession dataLoader) {

        this.alarmListener = new AlarmChangeListener(this);
        this.editPasswordClickListener = new EditPasswordClickListener(this);
        this.editProfileClickListener = new EditProfileClickListener(this);
        this.developerModeClickListener = new DeveloperModeClickListener(this);
        this.profileStore = profileStore;
        this.profile = profile;
        this.context = context;
        this.realm = realm;
        this.navigator = navigator;
        this.dataLoader = dataLoader;
        // The context's application must be the Dorrivik application, because it is cast to get
        // the permission manager.
        permissionManager = ((Dorrivik) context.getApplicationContext()).getPermissionManager();
        alarm = realm.where(AlarmObject.class).findFirst();
        // The details request starts from the constructor, before any view is attached.
        loadDetails();
    }

    @Override
    public final void detach() {
        if (alarm != null) {
            // This clears every listener on the alarm object, not only alarmListener.
            alarm.removeAllChangeListeners();
        }
        super.detach();
    }

    /**
     * Runs at construction and again after the change-password dialog closes; each call subscribes
     * anew, with results going to notifyChange or the error log.
     */
    final void loadDetails() {
        dataLoader.getAlarmDetails()
                .subscribe(new DetailsLoadedConsumer(this), new DetailsErrorConsumer(this));
    }

    public final String getTitle() {
        String title = profile.accountName;
        // A null or empty accountName falls back to the my_profile string; any other value, such
        // as "Home", is returned unchanged.
        boolean ok = (title == null || title.isEmpty());
        if (ok) {
            title = context.getString(R.string.my_profile);
        }
        return title;
    }

    private ContactRole getContactRole() {
        if (contactRole == null) {
            // Matches the ContactRole whose Id equals the permission manager's current role.
            contactRole = realm.where(ContactRole.class).equalTo("Id", permissionManager.getRole()).findFirst();
        }
        return contactRole;
    }

    public final String getRoleName() {
        boolean ok = getContactRole() == null;
        if (ok) {
            return "";
        }
        return permissionManager.getTranslatedRole(contactRole.getId());
    }

    public final int getRoleVisibility() {
        boolean ok = getContactRole() == null;
        if (ok) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    public final String getName() {
        if (alarm == null) {
            return "";
        }
        return alarm.getName();
    }

    public final String getAddress() {
        if (alarm == null) {
            return "";
        }
        return alarm.getAddress();
    }

    public final String getPostalCode() {
        if (alarm == null) {
            return "";
        }
        return alarm.getPostalCode();
    }

    public final String getCity() {
        if (alarm == null) {
            return "";
        }
        return alarm.getCity();
    }

    public final int getPasswordVisibility() {
        // Password and update rows show only when the permission manager grants the matching
        // profile function.
        boolean ok = permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_PASSWORD);
        if (ok) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public final int getUpdateVisibility() {
        boolean ok = permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_UPDATE);
        if (ok) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Tap state for DeveloperModeClickListener: seven taps toggle developer mode; lastTapTime
     * starts at construction time.
     */
    int developerTapCount = 0;
    int developerTapThreshold = 7;
    Calendar lastTapTime = Calendar.getInstance();

    /**
     * show() must run before getButton, which returns null until the dialog is shown; replacing
     * the OK button's click handler afterwards keeps the dialog from closing on a wrong password.
     */
    final void showPasswordDialog(String action) {

        // After one correct password, both actions navigate straight away without a prompt.
        if (passwordConfirmed) {
            navigate(action);
            return;
        }

        // create password field and input
        final EditText passwordField = new EditText(context);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        passwordField.setLayoutParams(params);
        container.addView(passwordField);

        // build password dialog
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.profile_enter_password))
                .setNegativeButton(context.getString(android.R.string.cancel), DismissClickListener.INSTANCE)
                .setPositiveButton(context.getString(android.R.string.ok), ConfirmClickListener.INSTANCE)
                .setView(container).show();

        // check the entered password when the positive button is pressed
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new PasswordConfirmClickListener(this, passwordField, dialog, action));
    }

    static final void doNothing() {

    }

    final void navigate(String action) {

        // Only "edit_password" opens the change-password dialog; every other action, including
        // "edit_profile", starts EditAddressActivity.
        boolean ok = "edit_password".equals(action);
        if (ok) {
            final ChangePasswordDialog editPasswordDialog = new ChangePasswordDialog();
            editPasswordDialog.show(navigator.getFragmentManager(), "change_pass");
            // Forces the show transaction to run now so getDialog() returns the fragment's dialog
            // for the listener below.
            navigator.getFragmentManager().executePendingTransactions();

            final DialogInterface.OnDismissListener reloadListener = new DialogDismissListener(this);
            // Setting a listener replaces the fragment's own dismiss callback, so the wrapper
            // calls the fragment's onDismiss first and then reloads details.
            editPasswordDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    editPasswordDialog.onDismiss(dialogInterface);
                    reloadListener.onDismiss(dialogInterface);
                }
            });

        } else {
            Intent intent = EditAddressActivity.createIntent(context);
            navigator.startActivity(intent);
        }
    }

    static final void dismissDialog(DialogInterface dialog) {

        dialog.dismiss();
    }
}
