/*
 * Lists "Self", "All" and every stored contact as checkable rows, then returns the user's choice
 * to the host activity. The arguments from newInstance are read in onCreateView and pushed into
 * the SelectionPresenter, which rebuilds the adapter's items. The fragment owns the Realm, opening
 * it in onViewModelReady and closing it in onDestroy. The save menu action turns the checked rows
 * into a type ("Self", "All" or "Selected") plus, for "Selected", the list of contact ids.
 */
package nl.dorrivik.dorrivik.ui.visibility.selector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.RecyclerBinding2;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.visibility.selector.list.SelectionItem;
import nl.malert.mobile.R;

public final class SelectionFragment extends TransitionFragment implements SelectionViewContract {

    /**
     * These key strings equal the activity's keys and the literal in
     * SelectionPresenter.readSelectedItems, so the result intent can be read with the same names.
     */
    private final static String PARAM_SELECTED_TYPE = "param_selected_type";

    private final static String PARAM_SELECTED_ITEMS = "param_selected_items";

    private String selectedType;

    private ArrayList<String> selectedItems;

    private Realm realm;

    /**
     * Without setHasOptionsMenu(true), onCreateOptionsMenu and so the save action would never be
     * invoked.
     */
    public SelectionFragment() {
        super();
        setHasOptionsMenu(true);
    }

    public static SelectionFragment newInstance(String selectedType, ArrayList<String> selectedItems) {
        Bundle args = new Bundle();
        args.putString(PARAM_SELECTED_TYPE, selectedType);
        args.putStringArrayList(PARAM_SELECTED_ITEMS, selectedItems);
        SelectionFragment fragment = new SelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View base = super.onCreateView(inflater, container, savedInstanceState);

        // With no arguments both fields stay null. A null type leaves the Self and All rows
        // unchecked in buildItems.
        if (getArguments() != null) {
            selectedType = getArguments().getString(PARAM_SELECTED_TYPE);
            selectedItems = getArguments().getStringArrayList(PARAM_SELECTED_ITEMS);
        }

        // buildItems reads selectedType and selectedIds, so each field must be set before the
        // items are rebuilt. getAdapter creates the adapter on first use.
        SelectionPresenter presenter = (SelectionPresenter) viewModel;
        presenter.selectedType = selectedType;
        presenter.getAdapter().setItems(presenter.buildItems());

        // After this rebuild the contacts whose ids are in selectedItems come out checked. They
        // are also all checked when the type is "All".
        presenter = (SelectionPresenter) viewModel;
        presenter.selectedIds = selectedItems;
        presenter.getAdapter().setItems(presenter.buildItems());

        ((RecyclerBinding2) binding).recyclerView.setAdapter(presenter.getAdapter());
        ((RecyclerBinding2) binding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return base;
    }

    @Override
    protected final void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        // open a Realm instance for this fragment
        realm = Dorrivik.getRealm();
    }

    @Override
    public final void onDestroy() {
        // Closes the Realm that onViewModelReady opened.
        realm.close();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final SelectionPresenter presenter = (SelectionPresenter) viewModel;
        switch (item.getItemId()) {
            case R.id.action_save:
                // Starts as "Self", so saving with nothing checked, or with only Self checked,
                // reports "Self".
                String type = "Self";
                ArrayList<String> selectedIds = new ArrayList<>();
                // The adapter exists by now because onCreateView called getAdapter. Its items
                // carry the checks that the row clicks changed.
                for (SelectionItem selectionItem : presenter.adapter.items) {
                    boolean selected = selectionItem.selected;
                    // Any checked contact switches the type to "Selected" and collects its id, so
                    // with contacts c1 and c3 checked and All unchecked the result is "Selected"
                    // with [c1, c3].
                    if (selected && !"All".equals(selectionItem.id) && !"Self".equals(selectionItem.id)) {
                        type = "Selected";
                        selectedIds.add(selectionItem.id);
                    }
                    // buildItems places All second, so when it is checked the loop stops before
                    // any contact and the result is "All" with no ids.
                    if (selected && "All".equals(selectionItem.id)) {
                        type = "All";
                        break;
                    }
                }
                Intent data = new Intent();
                data.putExtra(PARAM_SELECTED_TYPE, type);
                // The id list is only attached for "Selected". Readers such as readSelectedItems
                // then get an empty list for the other types.
                if ("Selected".equals(type)) {
                    data.putExtra(PARAM_SELECTED_ITEMS, selectedIds);
                }
                presenter.host.finishWithResultOk(data);
                return true;
            default:
                // Returning false lets the activity or other fragments handle menu items other
                // than save.
                return false;
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save_tablet, menu);
    }

    @Override
    protected final Presenter createViewModel() {
        // The presenter reads contacts through the Realm it is given here, so buildItems depends
        // on this field.
        return new SelectionPresenter(getActivity(), new FragmentNavigator(this), realm);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_visibility_selector;
    }
}
