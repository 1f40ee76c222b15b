/*
 * Lists every ContactRole from Realm in a vertical RecyclerView and lets the user pick one.
 * Arguments and a Realm instance are loaded in onViewModelReady. The RolePickerPresenter keeps the
 * selection, the lazily loaded roles and the adapter, and the hosting activity reads the result
 * through getSelectedRole. The Realm opened here is closed when the view is destroyed.
 */
package nl.dorrivik.dorrivik.ui.contact.role.picker;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.RecyclerBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.contact.role.picker2.ContactRoleAdapter;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

public final class PickerFragment extends TransitionFragment<RecyclerBinding, PickerPresenter> implements PickerView {

    private ContactListMember contact;
    private ContactRole contactRole;
    private String serviceId;
    private Realm realm;

    /**
     * Reads realm and contactRole, so both must be set before this is called; the role becomes the
     * initial selection.
     */
    @Override
    protected final PickerPresenter createViewModel() {
        return new RolePickerPresenter(realm, contactRole);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        RecyclerView recyclerView = binding.recyclerView;
        RolePickerPresenter presenter = (RolePickerPresenter) viewModel;
        // A fresh adapter is built for every created view and stored on the presenter, which
        // updates it on clicks.
        presenter.adapter = new ContactRoleAdapter();
        if (presenter.selectedRole == null) {
            ContactRoleAdapter adapter = presenter.adapter;
            adapter.roles = presenter.getRoles();
            adapter.notifyDataSetChanged();
        } else {
            // mark the preselected role in the list
            ContactRoleAdapter adapter = presenter.adapter;
            List<ContactRole> roles = presenter.getRoles();
            // The adapter highlights the selected role by id rather than by object.
            adapter.selectedRoleId = presenter.selectedRole.getId();
            adapter.roles = roles;
            adapter.notifyDataSetChanged();
        }
        // The presenter receives role clicks and repaints this adapter.
        presenter.adapter.listener = presenter;
        recyclerView.setAdapter(presenter.adapter);
        return v;
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_role_selector;
    }




    /**
     * The keys mirror the activity's extras; "contact_id" carries the whole ContactListMember.
     */
    public static PickerFragment newInstance(ContactListMember contactListMember, ContactRole contactRole, String serviceId) {
        PickerFragment pickerFragment=new PickerFragment();
        Bundle c = new Bundle();
        c.putString("service_id",serviceId);
        c.putParcelable("contact_role",contactRole);
        c.putParcelable("contact_id",contactListMember);
        pickerFragment.setArguments(c);
        return pickerFragment;
    }


    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);
        // Each fragment opens its own Realm here and closes it in onDestroyView.
        realm= Dorrivik.getRealm();
        // Without arguments contactRole stays null and no role is preselected.
        if(getArguments()==null) return;
        serviceId = getArguments().getString("service_id");
        contact = getArguments().getParcelable("contact_id");
        contactRole = getArguments().getParcelable("contact_role");
    }



    @Override
    public final void onDestroyView() {
        realm.close();
        super.onDestroyView();
    }

    /**
     * Returns the preselected role until the user clicks another, or null if there is neither.
     */
    public final ContactRole getSelectedRole() {
        return ((RolePickerPresenter)viewModel).selectedRole;
    }
}
