/*
 * A dialog fragment that lists the device accounts of the app's sync account type and reports the
 * tapped one to its hosting activity. onCreateDialog builds an AlertDialog with a title and a
 * cancel button, and calls onCreateView itself to build the list that becomes the dialog's
 * content. A tap travels from AccountAdapter into this fragment's onAccountSelected and on to the
 * activity, if it implements AccountSelectionListener. Dismissal is passed on to the activity in
 * the same way, if it implements DialogInterface.OnDismissListener.
 */
package nl.dorrivik.dorrivik.activities.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.dialogs.AccountAdapter;
import nl.malert.mobile.R;

public final class AccountListFragment extends DialogFragment implements AccountAdapter.OnAccountSelectedListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragment = inflater.inflate(R.layout.fragment_account_list, container, false);
        Context context = fragment.getContext();
        final RecyclerView recyclerView = (RecyclerView) fragment.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Get the current accounts
        AccountAdapter adapter= new AccountAdapter(((Dorrivik)getActivity().getApplicationContext()).getAppSetup(),
                ((Dorrivik)getActivity().getApplicationContext()).getAccountSettings());
        String accountType = getString(R.string.sync_account_type);
        // Arrays.asList wraps the returned array in a fixed-size list. An empty result gives an
        // empty list rather than null.
        final List<Account> accounts = Arrays.asList(
                AccountManager.get(getActivity()).
                        getAccountsByType(accountType));
        adapter.setAccounts(accounts);

        // The fragment itself listens to the adapter, so every tap goes through onAccountSelected
        // below before it reaches the activity.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);


        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.account_select_account)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The list is inflated with no parent container, because setView makes the dialog its
        // parent.
        View v = onCreateView(getActivity().getLayoutInflater(), null, null);
        builder.setView(v);

        return builder.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // If the activity does not implement the listener, or the fragment is detached and
        // getActivity() is null, the dismissal is not passed on.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public final void onAccountSelected(Account account) {
        FragmentActivity parent = getActivity();
        // If the activity does not implement the interface, the tap is dropped and the dialog
        // stays open, because nothing here dismisses it.
        if (parent instanceof AccountSelectionListener) {//May be a SelectionListener, based on parent
            AccountSelectionListener listener = (AccountSelectionListener) parent;
            listener.onAccountSelected(account);
        }
    }

    /**
     * The contract a hosting activity implements to receive the account picked in this dialog.
     */
    public interface AccountSelectionListener {
        void onAccountSelected(Account account);
    }
}
