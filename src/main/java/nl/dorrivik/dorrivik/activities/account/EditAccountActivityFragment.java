/*
 * Shows the details of one device account and lets the user edit it, save it or delete it.
 * onCreateView reads the Account passed in the "account" intent extra and loads its
 * AccountSettings into the bound views. Saving writes the switch state and the name back through
 * the settings setters. Deleting an account other than the current one removes it from
 * AccountManager and clears its fields. Deleting the current one stops the websocket instead. A
 * LogoffEvent that arrives on the main thread with code 200 unregisters from GCM, clears the
 * account, replaces the websocket service and finishes the activity.
 */
package nl.dorrivik.dorrivik.activities.account;

import android.accounts.Account;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;


import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.service.AuthenticationIntentService;
import nl.dorrivik.dorrivik.service.GcmRegisterService;
import nl.dorrivik.dorrivik.service.result.LogoffEvent;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.dorrivik.websocket.WebsocketManager;
import nl.dorrivik.websocket2.NetworkReceiver;
import nl.dorrivik.websocket2.WebsocketService;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAccountActivityFragment extends BaseFragment {
    private static final String TAG = "EditAccountActivityFragment";

    @BindView(R.id.account_name)
    EditText mAccountName;
    @BindView(R.id.account_username)
    TextView mAccountUser;
    @BindView(R.id.account_system_id)
    TextView mAccountSystemID;
    @BindView(R.id.account_automatic_login)
    Switch mAutomaticLogin;

    private AccountSettings account;

    private Unbinder unbinder;

    public EditAccountActivityFragment() {
        // The options menu is requested in the constructor, so onCreateOptionsMenu runs once the
        // fragment is attached.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_account, container, false);
        Account accountKey = getActivity().getIntent().getParcelableExtra("account");
        // The result may be null, and the null checks below and in onCreateOptionsMenu depend on
        // that.
        account = AppSetup.createAccountSettings(getContext(), accountKey);
        // The views are bound before they are filled below. The binding is released in onDestroyView().
        unbinder = ButterKnife.bind(this, view);

        if (account != null) {
            // The username comes from the Account itself, not from the loaded settings.
            mAccountUser.setText(accountKey.name);
            mAccountSystemID.setText(String.valueOf(account.systemId));
            mAccountName.setText(account.accountName);
            mAutomaticLogin.setChecked(account.automaticLogin);
        }

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is chosen by whether settings were found: none gives the add menu, and existing
        // settings give the edit menu with its save and delete items.
        if (account == null) {
            inflater.inflate(R.menu.menu_add, menu);
        } else {
            inflater.inflate(R.menu.menu_edit, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // The values are written back before finish(), so the edits are stored in the
            // AccountSettings when the activity closes.
            account.setAutomaticLogin(mAutomaticLogin.isChecked());
            account.setAccountName(mAccountName.getText().toString());
            getActivity().finish();
        } else if (id == R.id.action_delete) {
            // The account being deleted counts as the current one only when its name equals the
            // name of the Account held by the inherited settings.
            Account userFromAccountManager = settings.getAccount();
            if (userFromAccountManager != null && userFromAccountManager.name.equals(account.getAccount().name)) {
                ((Dorrivik) getActivity().getApplicationContext()).stopWebsocket();
                //Clear current settings and return to the loader
                AuthenticationIntentService.loadTranslations(getActivity());
            } else {
                //Remove the account and clear its settings
                account.accountManager.removeAccount(account.getAccount(), null, null);
                account.longTermKey = null;
                account.currentClient = null;
                account.currentPermission = null;
                account.accountName = null;
                account.automaticLogin = false;
                account.systemId = -1;
                getActivity().finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffResult(LogoffEvent result) {
        // All pending HTTP calls on the dispatcher are cancelled first, whatever the result code
        // is.
        okhttp3.Dispatcher dispatcher = restService.getDispatcher();
        if (dispatcher != null) {
            dispatcher.cancelAll();
        }

        // Only code 200 goes on to the sign-out steps. Any other code is only logged, and the
        // activity stays open.
        if (result.getCode() == 200) {
            // The loader activity is started before this one finishes, so the user lands on the
            // loader screen.
            startActivity(LoaderActivity.createIntent(getActivity()));
            //Unregister from GCM
            Dorrivik app = (Dorrivik) getActivity().getApplicationContext();
            GcmRegisterService.startUnregistration(app);
            //Remove the current account
            app.getAppSetup().clearAccount(app.getAccountSettings().getAccount());
            //Close the websocket and replace the service with a fresh one
            WebsocketManager websocketHolder = app.getWebsocketHolder();
            // The old service is shut down in order. The socket is disconnected, the static
            // network listener is detached and the receiver is unregistered. A fresh service is
            // then built, and it takes over the old listener so whoever was listening keeps
            // receiving events.
            if (websocketHolder.service != null) {
                WebsocketService service = websocketHolder.service;
                // The socket is closed only when it exists and is open.
                if (service.socket != null && service.socket.isOpen()) {
                    service.socket.disconnect();
                }
                NetworkReceiver.setListener(null);
                service.context.unregisterReceiver(service.networkReceiver);
                websocketHolder.service = new WebsocketService(websocketHolder.app);
                websocketHolder.service.listener = service.listener;
            }
            //Finish the activity
            getActivity().finish();
        } else {
            Log.v(TAG, "Failed to log-out");
        }
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unbind() nulls the view fields, so they must not be used after this point. A second call
        // throws.
        unbinder.unbind();
    }
}
