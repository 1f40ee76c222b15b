package nl.dorrivik.dorrivik.activities.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.RealmString;
import nl.malert.mobile.R;

/**
 * A dialog used to set the visibility for a message
 * The user can select a few options like:
 * Only yourself (Self)
 * For All Contacts (All)
 * For a selection of contacts (Contact 1 and Contact 3)
 */
public class VisibilityDialog extends DialogFragment {

	/**
	 * The visibility mode: "Self", "All" or "Selected"
	 */
	public String visibility;
	/**
	 * A list with contactIds
	 */
	public List<String> selectedContactIds = new ArrayList<>();

	/**
	 * Created once in onCreate and kept across view recreation. Its items list is what
	 * saveSelection reads.
	 */
	private CheckboxAdapter adapter;
	private Unbinder unbinder;
	/**
	 * Order is 'Self' at position 0, 'All' at 1, then one item per stored contact keyed by its id.
	 * The counters in itemListener depend on positions matching this list.
	 */
	private List<CheckboxAdapter.Item> visibilityItems;

	@BindView(R.id.visibility_list)
	RecyclerView mVisibilityList;

	@BindView(R.id.visibility_description)
	TextView mDescriptionTextView;

	/** When item with key 'Self' is toggled, uncheck all other items
	 *
	 *  When item with key 'All' is checked, check all items but 'Self',
	 *  when it is unchecked, check only 'Self'
	 *
	 *  When any other item is toggled, 'All' is checked only if all contacts are checked
	 *  and 'Self' is checked only if no contact is checked
	 */
	private final CheckboxAdapter.OnItemCheckedListener itemListener = (item, checked) -> {
		// Adapter position of the item being visited. Every branch increments it once per item,
		// skipped ones included, to stay aligned.
		int counter = 0;
		CheckboxAdapter.Item selfItem = null;
		int selfPosition = -1;

		switch (item.key) {
			case "Self":
				// True if any item other than 'Self', including 'All', was checked before being
				// cleared.
				boolean isChecked = false;
				for(CheckboxAdapter.Item selectionItem : visibilityItems) {
					if (selectionItem.key.equals("Self")) {
						selfPosition = counter;

						selfItem = selectionItem;
						counter++;
						continue;
					}

					if (selectionItem.checked) {
						isChecked = true;
					}

					if (selectionItem.checked) {
						selectionItem.checked = false;
						adapter.notifyItemChanged(counter);
					}

					counter++;
				}

				// 'Self' can't be unchecked while no other item was checked
				if (selfItem != null
						&& !isChecked
						&& !checked
						&& !selfItem.checked) {
					selfItem.checked = true;
					adapter.notifyItemChanged(selfPosition);
				}

				break;
			case "All":
				// If 'All' is unchecked, check only 'Self'
				if (!checked) {
					for(CheckboxAdapter.Item selectionItem : visibilityItems) {
						if (selectionItem.key.equals("Self")) {
							selectionItem.checked = true;
							adapter.notifyItemChanged(counter);
							counter++;

							continue;
						}

						if (selectionItem.checked) {
							selectionItem.checked = false;
							adapter.notifyItemChanged(counter);
						}

						counter++;
					}
				} // Else, check all but 'Self'
				else {
					for(CheckboxAdapter.Item selectionItem : visibilityItems)
					{
						if (selectionItem.key.equals("Self")) {
							selectionItem.checked = false;
							adapter.notifyItemChanged(counter);
							counter++;

							continue;
						}

						int oldCount = counter;
						if (selectionItem.checked) {
							counter++;
							continue;
						}

						selectionItem.checked = true;
						adapter.notifyItemChanged(oldCount);

						counter++;
					}
				}
				break;
			default:
				// Example with three contacts: all checked gives 'All' checked and 'Self'
				// unchecked. Unchecking one clears 'All'. Unchecking all checks 'Self'.
				boolean allChecked = true;
				boolean oneChecked = false;
				CheckboxAdapter.Item allItem = null;
				int allPosition = -1;

				for(CheckboxAdapter.Item selectionItem : visibilityItems) {
					if (selectionItem.key.equals("Self")) {
						selfPosition = counter;

						selfItem = selectionItem;
						counter++;
						continue;
					}

					if (selectionItem.key.equals("All")) {
						allPosition = counter;

						allItem = selectionItem;
						counter++;
						continue;
					}

					if (selectionItem.checked) {
						oneChecked = true;
					}

					if (!selectionItem.checked) {
						allChecked = false;
					}

					counter++;
				}

				if (allItem != null) {
					allItem.checked = allChecked;
				}

				if (selfItem != null){
					selfItem.checked = !oneChecked;
				}

				adapter.notifyItemChanged(selfPosition);
				adapter.notifyItemChanged(allPosition);
				break;
		}
	};

	public VisibilityDialog() {
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry "visibility". A null value makes the String switch throw
		// NullPointerException.
		String initialVisibility = getActivity().getIntent().getStringExtra("visibility");
		List<RealmString> unpackedIds = getActivity().getIntent().getParcelableArrayListExtra("visible_to");

		visibility = initialVisibility;

		/**
		 The options:
		 - All
		 - Self
		 - Selected
		 **/
		switch (initialVisibility) {
			case "Selected": {
				List<String> ids = new ArrayList<>();
				// For "Selected", "visible_to" must be present. Each name in it is a contact id.
				for (RealmString realmString : unpackedIds) {
					ids.add(realmString.getName());
				}

				selectedContactIds = ids;
				break;
			}
			default:
				break;
		}

		// Runs after visibility and selectedContactIds are set, because buildItems reads both to
		// decide the initial checks.
		if (visibilityItems == null) {
			visibilityItems = this.buildItems();
			adapter = new CheckboxAdapter(this.visibilityItems);
			adapter.listener = itemListener;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_save, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_save) {
			// The user is done: store the selection and close
			this.saveSelection();

			getActivity().finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 'Self' is listed first, so when checked it ends the loop: mode "Self" with visible_to
	 * ["Self"]. Otherwise 'All' gives mode "All" but checked contacts are still listed. Example:
	 * 'All' with contacts c1 and c2 checked gives "All" and [c1, c2]. Nothing checked gives
	 * "Selected" with an empty list.
	 */
	final void saveSelection()
	{
		ArrayList<RealmString> visibleTo = new ArrayList<>();
		Intent newIntent = new Intent();

		visibility = "Selected"; // Assume the user wants selected items

		// Same item objects as visibilityItems, so this reflects every toggle made in the list.
		List<CheckboxAdapter.Item> checkedItems = this.getItems();
		for(CheckboxAdapter.Item checkedItem : checkedItems)
		{
			if (!checkedItem.checked) {
				continue;
			}

			// If you're only visible for yourself
			if (checkedItem.key.equals("Self")) {
				visibility = "Self"; // Change state into 'self' mode
				visibleTo.add(new RealmString(checkedItem.key));
				break;
			}

			// If you're visible for all
			if (checkedItem.key.equals("All")) {
				visibility = "All"; // Change state into 'all' mode
				continue;
			}

			visibleTo.add(new RealmString(checkedItem.key));
		}

		newIntent.putExtra("visibility", visibility);
		newIntent.putParcelableArrayListExtra("visible_to", visibleTo);

		getActivity().setResult(Activity.RESULT_OK, newIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_visibility_selector, container, false);

		unbinder = ButterKnife.bind(this, view);

		mVisibilityList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mVisibilityList.setAdapter(adapter);

		// Only the presence of this extra matters, not its value.
		if (getActivity().getIntent().hasExtra("visibility_for_note")) {
			mDescriptionTextView.setText(getString(R.string.visibility_note_description));
		}

		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getString(R.string.visibility_title));
        return dialog;
	}

	public final List<CheckboxAdapter.Item> getItems()
	{
		// Valid only after onCreate has created the adapter.
		return this.adapter.items;
	}

	private List<CheckboxAdapter.Item> buildItems()
	{
		Realm realm = Dorrivik.getRealm();
		List<CheckboxAdapter.Item> items = new ArrayList<>();

		CheckboxAdapter.Item selfItem = new CheckboxAdapter.Item();
		selfItem.label = getText(R.string.visibility_me).toString();
		selfItem.key = "Self";
		// 'Self' is checked only in "Self" mode. "All" checks 'All' and, below, every contact.
		if (this.visibility != null && this.visibility.equals("Self")) {
			selfItem.checked = true;
		}
		items.add(selfItem);

		CheckboxAdapter.Item allItem = new CheckboxAdapter.Item();
		allItem.label = getText(R.string.visibility_all).toString();
		allItem.key = "All";
		if (this.visibility != null && this.visibility.equals("All")) {
			allItem.checked = true;
		}
		items.add(allItem);

		RealmResults<Contact> contacts = realm.where(Contact.class).findAll();

		for(Contact contact : contacts) {
			CheckboxAdapter.Item item = new CheckboxAdapter.Item();

			// Label is first and last name separated by one space.
			item.label = String.format("%s %s", contact.getFirstName(), contact.getLastName());
			item.key = contact.getId();

			// If the dialog is initialized with selected contact IDs
			// Set the checked value to whether or not the contact ID is in the list
			if (selectedContactIds.contains(item.key)) {
				item.checked = true;
			}

			// execute only when user has selected to send message to all contacts
			if (this.visibility !=null && this.visibility.equals("All")){
				item.checked = true;
			}

			items.add(item);
		}

		// Items hold plain strings copied from the contacts, so they stay usable after the realm
		// closes.
		realm.close();

		return items;
	}

	@Override
	public void onDestroyView() {
		unbinder.unbind();
		super.onDestroyView();
	}
}
