/*
 * Builds the rows for the visibility selector. There is a "Self" row, an "All" row, then one row
 * per Contact in the Realm, each checked according to selectedType and selectedIds. It lazily
 * creates the SelectionAdapter that the fragment attaches to its RecyclerView. The fragment sets
 * the two selection fields and then calls buildItems again, so the checks follow the fields'
 * values at the time of that call. readSelectedItems is a static helper for callers reading the
 * result intent.
 */
package nl.dorrivik.dorrivik.ui.visibility.selector;

import android.content.Context;
import android.content.Intent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.Contact;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.visibility.selector.list.SelectionAdapter;
import nl.dorrivik.dorrivik.ui.visibility.selector.list.SelectionItem;
import nl.malert.mobile.R;

public final class SelectionPresenter extends BasePresenter<SelectionViewContract>
        implements SelectionPresenterContract, SelectionAdapter.SelectionListener {

    private final Context context;

    /**
     * The fragment uses this navigator to finish the host with the result.
     */
    final Navigator host;

    private final Realm realm;

    SelectionAdapter adapter;

    /**
     * Defaults to "Self", so the first list built by getAdapter has only the Self row checked.
     */
    String selectedType = "Self";

    /**
     * Ids of contacts that start checked. It starts empty, so no contact is checked until the
     * fragment supplies ids.
     */
    List<String> selectedIds = new ArrayList<>();

    SelectionPresenter(
            Context context, Navigator host, Realm realm) {
        super();
        this.context = context;
        this.host = host;
        this.realm = realm;
    }

    /**
     * Creates the adapter only once. Later item changes go through setItems on this same instance.
     */
    final SelectionAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SelectionAdapter(buildItems());
            adapter.listener = this;
        }
        return adapter;
    }

    /**
     * Rows come out in a fixed order, Self, All, then contacts in the order the query returns. The
     * save logic relies on All preceding every contact.
     */
    final List<SelectionItem> buildItems() {
        List<SelectionItem> items = new ArrayList<>();
        {
            SelectionItem item = new SelectionItem();
            item.label = context.getString(R.string.visibility_me);
            item.id = "Self";
            if (selectedType != null && selectedType.equals("Self")) {
                item.selected = true;
            }
            items.add(item);
        }
        {
            SelectionItem item = new SelectionItem();
            item.label = context.getString(R.string.visibility_all);
            item.id = "All";
            if (selectedType != null && selectedType.equals("All")) {
                item.selected = true;
            }
            items.add(item);
        }
        // Each query rereads every Contact, so a rebuild reflects contacts stored since the last
        // one.
        for (Contact contact : realm.where(Contact.class).findAll()) {
            SelectionItem item = new SelectionItem();
            item.label = String.format("%s %s", contact.getFirstName(), contact.getLastName());
            item.id = contact.getId();
            // A contact is checked if its id was preselected. The next check also marks it under
            // type "All", so with type "All" every row except Self starts checked.
            if (selectedIds.contains(item.id)) {
                item.selected = true;
            }
            if (selectedType != null && selectedType.equals("All")) {
                item.selected = true;
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Returns an empty list when the extra is absent, as it is for the "Self" and "All" results.
     */
    public static ArrayList<String> readSelectedItems(Intent intent) {
        if (!intent.hasExtra("param_selected_items")) {
            return new ArrayList<>();
        }
        return intent.getStringArrayListExtra("param_selected_items");
    }
}
