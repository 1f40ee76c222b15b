/*
 * Feeds a RecyclerView with one row per Android Account, showing each account's name and a
 * "systemId | userName" line from the settings that AppSetup builds for that account. setAccounts
 * swaps the list and redraws every row. Binding compares each row with the session's current
 * account and tints that row light blue. A tap goes from the row's view holder, as an adapter
 * position, back to this adapter, which looks up the Account and hands it to the public listener.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.accounts.Account;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.malert.mobile.R;

public final class AccountAdapter extends RecyclerView.Adapter {
    private final AppSetup accountStore;
    private final AccountSettings session;

    /**
     * Held by reference from setAccounts, not copied; it is null until the first call, and
     * getItemCount treats that as an empty list.
     */
    List<Account> accounts;

    /**
     * May stay null, in which case taps are ignored.
     */
    public OnAccountSelectedListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AccountViewHolder holder = (AccountViewHolder) viewHolder;
        Account account = accounts.get(position);

        // Settings are rebuilt for this row's account on every bind; e.g. systemId S1 and userName
        // u1 give the detail line "S1 | u1".
        AccountSettings settings = AppSetup.createAccountSettings(holder.itemView.getContext(), account);
        holder.nameText.setText(settings.accountName);
        holder.detailText.setText(String.format("%s | %s", settings.systemId, settings.userName));

        // highlight the account that is currently in use
        Account currentAccount = session.getAccount();
        // Accounts are matched by name, not by identity, so a different Account instance with the
        // same name still counts as current.
        if (currentAccount != null && currentAccount.name.equals(accounts.get(position).name)) {
            holder.nameText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.comfortabiliy_light_blue));
            holder.detailText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.comfortabiliy_light_blue));
        } else {
            // Holders are recycled, so a row tinted for the current account must get its default
            // colours back here, or the blue would carry over to another account.
            holder.nameText.setTextColor(holder.defaultNameColors);
            holder.detailText.setTextColor(holder.defaultDetailColors);
        }
    }

    public AccountAdapter(AppSetup accountStore, AccountSettings session) {
        this.accountStore = accountStore;
        this.session = session;
    }

    public final void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
        // notify the observers that the data set changed
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (accounts != null) {
            return accounts.size();
        }
        return 0;
    }

    @Override
    public final AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_account, parent, false);
        return new AccountViewHolder(itemView, new AccountViewHolder.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                if (listener != null) {
                    // The position comes from getAdapterPosition at tap time, so the lookup uses
                    // the list as it is now, after any setAccounts call.
                    listener.onAccountSelected(accounts.get(position));
                }
            }
        });
    }

    public interface OnAccountSelectedListener {
        void onAccountSelected(Account account);
    }

    /**
     * Forwards item clicks, with the position from getAdapterPosition(), to the adapter's callback.
     */
    static final class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameText;
        final TextView detailText;
        final ColorStateList defaultNameColors;
        final ColorStateList defaultDetailColors;

        private final OnItemClickListener listener;

        public AccountViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            nameText = itemView.findViewById(R.id.list_item_name_text_view);
            detailText = itemView.findViewById(R.id.list_item_text_view);
            // Captured once, before any binding changes the colours, so these hold the layout's
            // own colours for the reset in onBindViewHolder.
            defaultNameColors = nameText.getTextColors();
            defaultDetailColors = detailText.getTextColors();

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // NO_POSITION occurs while the row is being removed or before a data change is laid
            // out; such a tap is dropped instead of indexing the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemClick(getAdapterPosition());
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
