/*
 * Lists the device accounts of the app's sync type in a RecyclerView with dividers. Tapping one
 * opens EditAccountActivity with that Account in the "account" extra. The list is reloaded on
 * every onResume and kept current while the fragment is resumed, through an AccountManager
 * listener that reloads it on any account change and is removed again in onPause. onCreateView
 * must run before loadAccounts, because it creates the adapter.
 */
package nl.dorrivik.dorrivik.activities.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import nl.dorrivik.dorrivik.activities.dialogs.AccountAdapter;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.malert.mobile.R;

public class ManageAccountActivityFragment extends BaseFragment {
    /**
     * A single listener instance is kept so that the object removed in onPause() is the same one added
     * in onResume().
     */
    private final AccountsUpdateListener accountsUpdateListener = new AccountsUpdateListener();
    private AccountAdapter adapter;


    private final AccountAdapter.OnAccountSelectedListener accountClickListener =
            new AccountAdapter.OnAccountSelectedListener() {
        @Override
        public final void onAccountSelected(Account account) {
            Intent intent = new Intent(getActivity(), EditAccountActivity.class);
            // Account is Parcelable. EditAccountActivityFragment reads it back with
            // getParcelableExtra("account").
            intent.putExtra("account", account);
            startActivity(intent);
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView)
                inflater.inflate(R.layout.fragment_manage_account, container, false);
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.addItemDecoration(new DividerItemDecoration(getActivity()));

        // sessionStore and settings are inherited from BaseFragment.
        adapter = new AccountAdapter(sessionStore, settings);
        adapter.listener = accountClickListener;
        view.setAdapter(adapter);
        return view;
    }

    private void loadAccounts() {
        // An empty array gives the adapter an empty list.
        List<Account> accounts = Arrays.asList(AccountManager.get(getActivity()).getAccountsByType(
                getString(R.string.sync_account_type)));
        adapter.setAccounts(accounts);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadAccounts();
        // With a null handler, the callbacks arrive on the main thread. Passing false skips an
        // immediate callback, because loadAccounts has just run.
        AccountManager.get(getActivity()).addOnAccountsUpdatedListener(accountsUpdateListener, null , false);
    }

    @Override
    public final void onPause() {
        // The listener is removed before super.onPause() so no account update reaches the adapter past
        // this point.
        AccountManager.get(getActivity()).removeOnAccountsUpdatedListener(accountsUpdateListener);
        super.onPause();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * As an inner class, it calls the enclosing fragment's loadAccounts on every account change,
     * and it uses the adapter built in onCreateView.
     */
    private final class AccountsUpdateListener implements OnAccountsUpdateListener {
        private AccountsUpdateListener() {
        }

        @Override
        public final void onAccountsUpdated(Account[] accounts) {
            loadAccounts();
        }
    }
}
