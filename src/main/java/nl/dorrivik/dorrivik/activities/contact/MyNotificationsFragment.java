/*
 * Lists the services for which the user may open contact lists, and opens the contact list screen
 * for a tapped service. Services are copied out of Realm and ordered by the number in their
 * settings' contact list id. They are then filtered by the MY_CONTACTS permission for each service
 * id and handed to ServicesAdapter. The Realm instance and view bindings live from onCreateView to
 * onDestroyView.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.Services;
import nl.malert.mobile.R;

public class MyNotificationsFragment extends BaseFragment implements TitleProvider {

    @BindView(R.id.my_notifications_list)
    RecyclerView mNotificationList;

    private Unbinder unbinder;
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_notifications, container, false);

        unbinder = ButterKnife.bind(this, view);

        realm = Dorrivik.getRealm();

        // copyFromRealm returns detached objects, so the sort and removals below change only this
        // list and not the stored data.
        List<Services> services = realm.copyFromRealm(realm.where(Services.class).findAll());
        Collections.sort(services, new Comparator() {

            @Override
            public int compare(Object itemA, Object itemB) {
                Services service1 = (Services) itemA;
                Services service2 = (Services) itemB;
                // The ids are compared as numbers, so "10" sorts after "9"; a non-numeric id makes
                // parseInt throw NumberFormatException.
                int sort1 = Integer.parseInt(service1.getSettings().getContactListId());
                int sort2 = Integer.parseInt(service2.getSettings().getContactListId());
                if (sort1 < sort2) return -1;
                if (sort1 > sort2) return 1;
                return 0;
            }
        });

        // Iterator.remove drops entries during the walk without a ConcurrentModificationException.
        Iterator<Services> serviceIterator = services.iterator();
        while (serviceIterator.hasNext()) {
            Services service = serviceIterator.next();
            if (!permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS, service.getId())) {
                serviceIterator.remove();
            }
        }

        mNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNotificationList.addItemDecoration(new DividerItemDecoration(getActivity()));
        mNotificationList.setItemAnimator(new DefaultItemAnimator());

        ServicesAdapter adapter = new ServicesAdapter(services);
        adapter.listener = new ServicesAdapter.ServiceSelectListener() {

            @Override
            public void onServiceSelected(Services service) {
                Intent intent = new Intent(getActivity(), MyNotificationsListActivity.class);
                // The list activity receives the service's own id under this key, not its
                // settings' contact list id.
                intent.putExtra("contact_list_id", service.getId());
                startActivity(intent);
            }
        };
        mNotificationList.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears mNotificationList; a second call would throw.
        unbinder.unbind();
        realm.close();
    }

    @Override
    public String getTitle() {
        return "tutorial_mycontacts.html";
    }

}
