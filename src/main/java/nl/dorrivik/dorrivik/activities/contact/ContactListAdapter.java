/*
 * Backs a reorderable, selectable contact list with members stored in Realm, showing each member's
 * name, a selection-tinted icon and a highlighted current row. Row clicks move the highlight and
 * report the member, while icon clicks report the member with its position. Drag moves arrive
 * through onItemMoved, which swaps the two members' sort values inside a Realm transaction.
 * Because the adapter is built with automatic updates off, every visual change is announced by
 * hand with notifyItem calls. After moves stop, a delayed runnable on the main thread starts a
 * contacts fetch through ContactIntentService.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.adapters.PositionMoveListener;
import nl.dorrivik.dorrivik.service.ContactIntentService;
import nl.dorrivik.data.models.ContactListMember;
import nl.malert.mobile.R;

final class ContactListAdapter extends RealmRecyclerViewAdapter implements PositionMoveListener {

    /**
     * Main-looper handler used only to delay, and restart the delay of, the sync after moves.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable syncRunnable = new Runnable() {

        @Override
        public void run() {
            // Reads the context field, which is set only in onCreateViewHolder.
            ContactIntentService.startContactsGet(context);
        }
    };

    /**
     * Id of the signed-in contact; the row whose contact id equals it is labeled as the user's
     * own.
     */
    private final String currentUserId;

    Context context;

    /**
     * Adapter position of the highlighted row; as an int field it starts at 0, so the first row is
     * highlighted until another row is clicked.
     */
    int selectedPosition;

    ContactListMemberListener listener;

    public ContactListAdapter(OrderedRealmCollection<ContactListMember> data, String contactId) {
        // The false turns off Realm's automatic change notifications, which is why onItemMoved and
        // the click handler call the notifyItem methods themselves.
        super(data, false);
        this.currentUserId = contactId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, int position) {
        ContactListViewHolder viewHolder = (ContactListViewHolder) recyclerView;
        ContactListMember member = (ContactListMember) getItem(position);

        boolean currentUser = member.getContact().getId().equals(this.currentUserId);

        // The user's own row gets the medium font and the parenthesized "me" string before the
        // name; other rows use the thin font.
        if (currentUser) {
            viewHolder.name.setText(String.format("(%s)%s %s", viewHolder.itemView.getContext().getString(R.string.me), member.getContact().getFirstName(), member.getContact().getLastName()));
            viewHolder.name.setTypeface(Typeface.create("sans-serif-medium",Typeface.NORMAL));
        } else {
            viewHolder.name.setText(String.format("%s %s", member.getContact().getFirstName(), member.getContact().getLastName()));
            viewHolder.name.setTypeface(Typeface.create("sans-serif-thin",Typeface.NORMAL));
        }

        // The icon tint follows the member's stored selected flag, which is separate from the
        // highlighted row held in selectedPosition.
        viewHolder.icon.setColorFilter(ContextCompat.getColor(
                viewHolder.itemView.getContext(),
                member.isSelected() ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_medium_gray
        ));

        // While the sync manager reports selection as disabled, the row's selected state is left
        // as it was.
        if (!Dorrivik.getSyncManager().selectionDisabled) {
            viewHolder.itemView.setSelected(position == selectedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_item_contacts, viewGroup, false);
        return new ContactListViewHolder(view, new ContactListViewHolder.ContactListClickListener() {

            @Override
            public void onItemClicked(int position) {
                // The old position is kept so both the previously and newly selected rows are
                // passed to notifyItemChanged().
                int previousSelected = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(previousSelected);
                notifyItemChanged(selectedPosition);

                if (listener != null) {
                    listener.onMemberSelected((ContactListMember) getItem(position));
                }
            }

            @Override
            public void onIconClicked(int position) {
                if (listener != null) {
                    listener.onMemberPositionSelected((ContactListMember) getItem(position), position);
                }
            }
        });
    }

    @Override
    public void onItemMoved(int from, int to) {
        ContactListMember fromMember = (ContactListMember) getItem(from);
        ContactListMember toMember = (ContactListMember) getItem(to);

        // The selection follows the row when the moved row is the selected one. A selected
        // row at `to` is swapped to `from`.
        if (selectedPosition == from) {
            selectedPosition = to;
        } else if (selectedPosition == to) {
            selectedPosition = from;
        }

        // Example: moving the member at 2 (sort 5) onto 3 (sort 7) leaves the first with sort 7
        // and the second with sort 5, so ordering by sort swaps them.
        int fromSort = fromMember.getSort();
        int toSort = toMember.getSort();

        Realm realm = Dorrivik.getRealm();
        realm.beginTransaction();

        fromMember.setSort(toSort);
        toMember.setSort(fromSort);

        // With auto-updates off, this call is what moves the row on screen.
        notifyItemMoved(from, to);

        realm.commitTransaction();
        realm.close();

        // Sync the new order once moving has paused for a second
        handler.removeCallbacks(syncRunnable);
        // Each move cancels the pending run and posts it again, so a drag across five rows
        // triggers one fetch 1000 ms after the last swap.
        handler.postDelayed(syncRunnable, 1000);
    }

    static final class ContactListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView name;
        final ImageView icon;
        private final ContactListClickListener clickListener;

        ContactListViewHolder(View itemView, ContactListClickListener clickListener) {
            super(itemView);
            name = itemView.findViewById(R.id.contacts_title_text_view);
            icon = itemView.findViewById(R.id.contacts_enable_image_view);

            this.clickListener = clickListener;

            itemView.setOnClickListener(this);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks while the holder has no adapter position, such as during removal.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The icon and the whole row share this handler; the icon's view id tells them apart,
            // and any other view counts as a row click.
            if (v.getId() == icon.getId()) {
                clickListener.onIconClicked(getAdapterPosition());
            } else {
                clickListener.onItemClicked(getAdapterPosition());
            }
        }

        interface ContactListClickListener {
            void onItemClicked(int position);
            void onIconClicked(int position);
        }
    }

    public interface ContactListMemberListener {
        void onMemberSelected(ContactListMember member);
        void onMemberPositionSelected(ContactListMember member, int index);
    }

}
