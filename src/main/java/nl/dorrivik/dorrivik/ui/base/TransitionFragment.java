package nl.dorrivik.dorrivik.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.OnRebindCallback;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * This fragment implements the foundational references that would be needed by all android fragments
 * to be able to setup a {@link Presenter} for the views. As well
 * the fragment will called automatically the viewModels necessary methods like onResume and
 * onStart, etc Thus when initializing the fragment we can rely on those lifecycle events to assure
 * our view has been inflated.
 */
public abstract class TransitionFragment<B extends ViewDataBinding, V extends Presenter>
        extends Fragment {



    /**
     * Base fragment that inflates getLayoutId and animates layout changes on each rebind.
     * Lifecycle calls are forwarded to the view model once it exists.
     */
    private static final String TAG = "d";
    /*
     Android binding framework to connect a view directly to the viewModel
     */
    protected B binding;
    /*
    This is a wrapping viewModel object around our model when this fragment
    runs it purpose is to take the logic from referencing Android internals
    and thus keeping concerns of the view in their own logic.
    */
    protected V viewModel;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewModelReady receives the same bundle; the default does nothing.
        onViewModelReady(savedInstanceState);
    }

    public void onViewModelReady(Bundle savedInstanceState) {

    }


    /**
     * Each getter assumes the application context is Dorrivik.
     */
    protected final AppSetup getAppSettings() {
        return ((Dorrivik) getActivity().getApplicationContext()).getAppSetup();
    }

    protected final AccountSettings getAppState() {
        return ((Dorrivik) getActivity().getApplicationContext()).getAccountSettings();
    }

    protected final HardwareManager getHardwareManager() {
        return ((Dorrivik) getActivity().getApplicationContext()).getHardware();
    }

    @Override
    public void onStart() {
        // The view model's start hook runs before super; the stop hook further down runs after
        // super. The null checks cover the time before a view was created and after teardown.
        if (viewModel != null) {
            viewModel.onStart();
        }
        super.onStart();
    }




    @Override
    public void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.onStop();
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }



    @Override
    public void onDestroyView() {
        // Detaches while the references still exist, then clears them before super, so later
        // lifecycle calls skip the view model.
        if (viewModel != null) {
            viewModel.detach();
        }
        binding = null;
        viewModel = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view model is created on every call, before the branch below.
        viewModel = createViewModel();
        if (getView() != null) {
            return getView();
        } else {
            return inflateBinding(inflater, container, savedInstanceState, getLayoutId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            viewModel.onSaveState(outState);
        }
    }

    /**
     * Inflate the binding and run the boiler plate of the data binding for this this binding that
     * will communicate it's events to it's related viewModel funtion.
     *
     * @param inflater           inflates the this binding
     * @param container          The binding container of this binding
     * @param savedInstanceState The last saved instance state of this binding
     * @return The inflated binding
     */
    private View inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        /*
         * Because the viewModel is the counterpart of the MVC pattern it's important to know that the
         * viewModel will most likely have a dependency on the view for android specific references
         * and references to the model (doing a lot of work in the viewModel would indicate fat model
         * pattern). So for this reason we will inject immediately the viewModel before working on
         * any view actions
         */

        if (viewModel == null) {
            // Fails before inflating when createViewModel returned null.
            throw new IllegalStateException("viewModel must already be set via injection");
        }
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        binding.setVariable(83, viewModel);
        // Animate layout changes before each rebind
        OnRebindCallback rebindCallback = new OnRebindCallback() {
            @Override
            public final boolean onPreBind(ViewDataBinding viewDataBinding) {
                TransitionManager.beginDelayedTransition((ViewGroup) viewDataBinding.getRoot());
                return super.onPreBind(viewDataBinding);
            }
        };
        // The callback registry is created only when the binding has none, so the callback is
        // added to the existing one instead of replacing it.
        binding.addOnRebindCallback(rebindCallback);
        // Allows the viewModel to attach to this fragment as its view
        try {
            // A subclass that does not implement BaseView keeps its view, but its view model stays
            // unattached.
            viewModel.attach((BaseView) this, savedInstanceState);
        } catch (ClassCastException e) {
        }
        return binding.getRoot();
    }

    /**
     * The return layout of this fragment to be inflated
     *
     * @return The return layout identifier to be inflated
     */
    public abstract int getLayoutId();

    /**
     * @return the viewModel object to manager the state of this viewModel
     */
    public abstract V createViewModel();
}
