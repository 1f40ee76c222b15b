/*
 * Builds a RecyclerView of one contact list's members, found in Realm by list id, and acts on the
 * adapter's callbacks. onCreateView opens the Realm instance that every later callback uses, and
 * onDestroyView closes it, so the members handed to the callbacks are live only while the view
 * exists. onMemberPositionSelected flips a member's selection and then starts a contacts fetch;
 * drag reordering is handed to the adapter.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.service.ContactIntentService;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.Services;

/**
 * The members of one contact list (argument "contact_list_id"), in their call order. Tapping a
 * member opens its settings; tapping its icon turns it on or off for the list; with the order
 * permission the rows can be dragged into another order. Changes are sent with a contacts sync.
 */
public class ContactListFragment extends Fragment implements ContactListAdapter.ContactListMemberListener {

    private Realm realm;
    private String serviceId;
    private ContactListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String contactListId = getArguments().getString("contact_list_id");
        Dorrivik application = (Dorrivik) getActivity().getApplicationContext();
        realm = Dorrivik.getRealm();

        // The service whose settings point at this list gives the id for the permission check and
        // the settings screen; with no such service the id is null.
        Services service = realm.where(Services.class).equalTo("Settings.ContactListId", contactListId).findFirst();
        serviceId = service != null ? service.getId() : null;

        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new DividerItemDecoration(getActivity()));

        ContactList contactList = realm.where(ContactList.class).equalTo("Id", contactListId).findFirst();
        // With no list or no members the list is returned empty and adapter stays null, which
        // onResume checks for.
        if (contactList == null || contactList.getContactList() == null) {
            return list;
        }
        // Members are ordered by their Sort field, ascending.
        adapter = new ContactListAdapter(contactList.getContactList().sort("Sort"),
                application.getAccountSettings().contactId);
        adapter.listener = this;
        list.setAdapter(adapter);

        if (application.getPermissionManager().hasPermission(PermissionManager.Function.MY_CONTACTS_ORDER, serviceId)) {
            // Only up and down drags are allowed and the swipe flags are 0, so swiping is off and
            // onSwiped stays empty.
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    adapter.onItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                    // Returning true tells ItemTouchHelper the move is done, so the drag goes on
                    // from the new position.
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            }).attachToRecyclerView(list);
        }
        return list;
    }

    /** The adapter does not follow Realm: a member edited in its own screen shows when the list shows again. */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the instance opened in onCreateView, which the shown members belong to.
        realm.close();
        super.onDestroyView();
    }

    @Override
    public void onMemberSelected(ContactListMember member) {
        Intent intent = new Intent(getActivity(), MyNotificationContactActivity.class);
        // A detached copy goes into the extra rather than the live Realm object.
        intent.putExtra("contact_id", realm.copyFromRealm(member));
        intent.putExtra("service_id", serviceId);
        startActivity(intent);
    }

    @Override
    public void onMemberPositionSelected(ContactListMember member, int index) {
        // Realm allows the change only inside a transaction, and the commit comes before the row
        // refresh so the row shows the new state.
        realm.beginTransaction();
        member.setSelected(!member.isSelected());
        realm.commitTransaction();
        adapter.notifyItemChanged(index);
        ContactIntentService.startContactsGet(getActivity());
    }
}
