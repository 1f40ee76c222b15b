package nl.dorrivik.dorrivik.ui.visibility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;

import nl.dorrivik.dorrivik.ui.base.MvvmActivity;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.visibility.selector.SelectionFragment;
import nl.malert.mobile.R;

/**
 * Hosts SelectionFragment, which picks a visibility type and, for "Selected", a list of contact
 * ids. The starting intent carries the current choice.
 */
public class VisibilitySelectorActivity extends MvvmActivity implements VisibilityViewContract {

    /**
     * These keys match the ones SelectionFragment writes into its result intent, so the caller can
     * read the result back with the same strings.
     */
    private final static String PARAM_SELECTED_TYPE = "param_selected_type";

    private final static String PARAM_SELECTED_ITEMS = "param_selected_items";

    private String selectedType;

    private ArrayList<String> selectedItems;

    public static Intent createIntent(Context ctx, String selectedType, ArrayList<String> selectedItems) {
        Intent startIntent = new Intent(ctx, VisibilitySelectorActivity.class);
        startIntent.putExtra(PARAM_SELECTED_TYPE, selectedType);
        startIntent.putExtra(PARAM_SELECTED_ITEMS, selectedItems);
        return startIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        VisibilityPresenter presenter = (VisibilityPresenter) viewModel;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Add the fragment only on a fresh start. After recreation the fragment manager already
        // holds the restored fragment.
        if (savedInstanceState == null) {
            SelectionFragment fragment = SelectionFragment.newInstance(presenter.selectedType, presenter.selectedItems);
            fragmentManager.beginTransaction().replace(R.id.fragment, fragment).commitNow();
        }
    }

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // If an extra is absent, its field stays null and createViewModel passes that null on to
        // the presenter.
        if (getIntent() != null) {
            selectedType = getIntent().getStringExtra(PARAM_SELECTED_TYPE);
            selectedItems = getIntent().getStringArrayListExtra(PARAM_SELECTED_ITEMS);
        }
    }

    @Override
    protected final Presenter createViewModel() {
        return new VisibilityPresenter(selectedType, selectedItems);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_visibility_selector;
    }
}
