/*
 * Fragment that shows the selectable icons as a five-column grid. Its PickerPresenter loads the
 * icon array and owns the grid adapter. A click travels from the adapter to the presenter, back to
 * selectIcon here, and on to the listener that the hosting activity sets. The starting icon
 * arrives in the fragment arguments under the selected_image key.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.databinding.IconSelectorBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid.IconGridAdapter;
import nl.malert.mobile.R;

public final class PickerFragment extends TransitionFragment implements PickerView
{
    private int selectedIcon;

    /**
     * The icon goes into arguments because the system recreates fragments through the no-argument
     * constructor and keeps only the arguments bundle.
     */
    public static PickerFragment newInstance(int icon)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("selected_image", icon);

        PickerFragment fragment = new PickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    public interface OnIconSelectedListener
    {
        void onIconSelected(int drawableId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            selectedIcon = getArguments().getInt("selected_image");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates the layout and sets binding, which has to happen before the
        // recycler view is reached below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ((IconSelectorBinding)binding).recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        RecyclerView recyclerView = ((IconSelectorBinding)binding).recyclerView;
        PickerPresenter presenter = (PickerPresenter)viewModel;
        // The adapter is created once and reused when the view is recreated
        if (presenter.gridAdapter == null)
        {
            presenter.gridAdapter = new IconGridAdapter(presenter.icons);
            presenter.gridAdapter.listener = presenter;
        }
        // The adapter is attached on every view creation, because each creation inflates a new
        // RecyclerView.
        recyclerView.setAdapter(presenter.gridAdapter);

        return view;
    }
    
    @Override
    protected final Presenter createViewModel()
    {
        return new PickerPresenter(getActivity());
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.dialog_fragment_icon_selector;
    }

    @Override
    public final void selectIcon(int drawableId)
    {
        // A pick is dropped while no listener is set, as is the case for a restored fragment
        // before the activity rebinds it.
        if (listener != null)
        {
            listener.onIconSelected(drawableId);
        }
    }

    /**
     * This field is not saved with the fragment state, so the host sets it after every creation or
     * restore.
     */
    public OnIconSelectedListener listener;
}
