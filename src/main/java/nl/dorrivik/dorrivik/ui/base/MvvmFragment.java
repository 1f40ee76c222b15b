package nl.dorrivik.dorrivik.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

/**
 * Base fragment whose view model is created with every view and bound to a fixed layout.
 * Subclasses supply the view model through createViewModel.
 */
public abstract class MvvmFragment<B extends ViewDataBinding, V extends Presenter> extends DialogFragment {

    /*
     * The logging tag
     */
    private static final String TAG = "c";



    /*
     Android binding framework to connect a view directly to the viewModel
     */
    private B binding;



    /*
     * This is a wrapping viewModel object around our model when this fragment
     * runs it purpose is to take the logic from referencing Android internals
     * and thus keeping concerns of the view in their own logic.
     */
    protected V viewModel;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public final View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle
                    savedInstanceState) {
        // The view model is created before inflation, so the null check in inflateView sees the
        // result of createViewModel.
        viewModel = createViewModel();

        View view = inflateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only when a view model was created.
        if (viewModel != null) {
            viewModel.onSaveState(outState);
        }
    }

    /**
     * Inflate the view and run the boiler plate of the data binding for this this view that will
     * communicate it's events to it's related viewModel funtion.
     *
     * @param inflater inflates the this view
     * @param container The view container of this view
     * @param savedInstanceState The last saved instance state of this view
     * @return The inflated view
     */
    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * Because the viewModel is the counterpart of the MVC pattern it's important to know that the
         * viewModel will most likely have a dependency on the view for android specific references
         * and references to the model (doing a lot of work in the viewModel would indicate fat model
         * pattern). So for this reason we will inject immediately the viewModel before working on
         * any view actions
         */

        if (viewModel == null) {
            throw new IllegalStateException("viewModel must already be set via injection");
        }
        // There is no layout hook in this class: every subclass inflates fragment_edit_password.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_password, container, false);
        binding.setVariable(83, viewModel);

        // Allows the viewModel to attach to this fragment as its view
        try {

            // Unlike the activity, a fragment that does not implement BaseView still returns its
            // view, but the view model is never attached.
            viewModel.attach((BaseView) this, savedInstanceState);
        } catch (ClassCastException e) {
        }
        return binding.getRoot();
    }


    /**
     * @return the viewModel object to manager the state of this viewModel
     */
    public abstract V createViewModel();
}
