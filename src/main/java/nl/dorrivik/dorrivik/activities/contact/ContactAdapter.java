/*
 * Shows a plain list of contacts as rows of full names and reports the contact of a tapped row to
 * an optional listener. Each view holder turns a row click into an adapter position. The adapter's
 * inner click callback maps that position back to an entry of contacts, and ContactSelectListener
 * receives the Contact.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.dorrivik.data.models.Contact;
import nl.malert.mobile.R;

final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    /**
     * Read on every bind and click, so its order must match the rows last reported to the
     * RecyclerView; a null list shows zero rows.
     */
    List<Contact> contacts;

    /**
     * May stay null; clicks are then ignored.
     */
    ContactSelectListener listener;

    ContactAdapter(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_direct_contacts, viewGroup, false);
        return new ContactViewHolder(view, new ContactViewHolder.ContactClickListener() {

            @Override
            public void onContactClicked(int position) {
                if (listener != null) {
                    listener.onContactSelected(contacts.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, int position) {
        Contact contact = contacts.get(position);
        viewHolder.name.setText(contact.getFirstName() + " " + contact.getLastName());
        // Holders are reused between rows, so the style is reset on each bind rather than kept
        // from an earlier row.
        viewHolder.name.setTypeface(null, Typeface.NORMAL);
    }

    static final class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;
        final ImageView icon;
        private final ContactClickListener clickListener;

        ContactViewHolder(View itemView, ContactClickListener clickListener) {
            super(itemView);

            name = itemView.findViewById(R.id.contacts_title_text_view);
            icon = itemView.findViewById(R.id.contacts_enable_image_view);

            this.clickListener = clickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder has no position while its item is being removed or a layout is pending;
            // such a click is dropped instead of indexing the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            clickListener.onContactClicked(getAdapterPosition());
        }

        interface ContactClickListener {
            void onContactClicked(int position);
        }
    }

    public interface ContactSelectListener {
        void onContactSelected(Contact contact);
    }

}
