/*
 * Base activity that couples a data-binding layout with a presenter, called viewModel throughout.
 * onCreate runs the onInitialize hook, obtains the viewModel, inflates getLayoutId, stores the
 * viewModel in the binding and attaches the activity as its BaseView. Lifecycle calls are passed
 * on to the viewModel: resume starts it, pause stops it, Back destroys it and activity destruction
 * detaches it. While receiverEnabled is true, a lazily built component's UI component is
 * registered for connectivity broadcasts between resume and pause. It reports back through
 * onConnectivityChanged, which shows or hides an offline snackbar.
 */
package nl.dorrivik.dorrivik.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.di.component.AppComponent;
import nl.dorrivik.dorrivik.di.component.AppComponentImpl;
import nl.dorrivik.dorrivik.appconfig.ActivityModule;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

/**
 *  This activity handle all common things for all activities. the rule is that all activities extend this
 */
public abstract class MvvmActivity<B extends ViewDataBinding, V extends Presenter> extends android.support.v7.app.AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {
    private static final String TAG = BaseActivity.class.getSimpleName();

    protected B binding;
    protected V viewModel;
    protected boolean receiverEnabled = true;
    protected boolean flag = false;

    private Snackbar snackbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before getViewModel, so values a subclass pulls from the bundle or intent here are
        // available when it builds its viewModel.
        onInitialize(savedInstanceState);
        viewModel = getViewModel();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Phones are locked to portrait. Only devices that TabletConfig reports as a tablet or
        // large tablet may rotate.
        if (!TabletConfig.getInstance(this).isTablet && !TabletConfig.getInstance(this).isLargeTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }



        int layoutId = getLayoutId();

        // Checked before setContentView, so a subclass returning null fails before any layout is
        // inflated.
        if (viewModel == null) {
            throw new IllegalStateException("viewModel must already be set via injection");
        }
        binding = DataBindingUtil.setContentView(this, layoutId);

        // The layout must declare the variable with this id; otherwise setVariable returns false
        // and the viewModel is not bound.
        binding.setVariable(83, viewModel);

        // Allows the viewModel to attach to this activity as its view
        try {
            // The cast fails when the subclass does not implement BaseView, and the rethrown
            // message names both classes.
            viewModel.attach((BaseView) this, savedInstanceState);

        } catch (ClassCastException e) {
            throw new RuntimeException(getClass().getSimpleName() + " must implement MvvmView subclass as declared in " + viewModel.getClass().getSimpleName());
        }


    }



    /**
     * A hook for initializing specific field as example passing incoming values by extracting
     * them by the bundle, or the intents
     *
     * @param savedInstanceState the saved state passed to onCreate
     */
    protected void onInitialize(Bundle savedInstanceState) {

    }

    private AppComponent component;

    /**
     * Built once per activity on first use and reused. It relies on the application context being
     * Dorrivik.
     */
    private AppComponent getComponent() {
        // Built once and cached, so onResume and onPause reach the same UI component and
        // unregisterReceiver removes exactly the receiver that was registered.
        if (component == null) {
            component = AppComponentImpl.builder()
                    .activityModule(new ActivityModule(this))
                    .applicationComponent(((Dorrivik) getApplicationContext()).getComponent()).build();
        }
        return component;
    }


    @Override
    protected void onPause() {
        if (viewModel != null) {
            viewModel.onStop();
        }
        super.onPause();
        // receiverEnabled must hold the same value here as in the matching onResume, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (receiverEnabled) {
            getComponent().getUiComponent().removeListener(this);
            unregisterReceiver(getComponent().getUiComponent());
        }
    }


    /**
     * The return layout of this activity to be inflated
     *
     * @return The return layout identifier to be inflated
     */
    protected abstract int getLayoutId();

    @Override
    protected void onResume() {

        super.onResume();

        if (viewModel != null) {
            viewModel.onStart();
        }
        // Hides any keyboard left open by the focused view. Failures are swallowed so that
        // resuming is not interrupted here.
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View currentView = getCurrentFocus();

            if (inputManager != null && currentView != null) {
                inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }


        if (receiverEnabled) {
            getComponent().getUiComponent().addListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(getComponent().getUiComponent(), filter);
        }

    }


    @Override
    public void onBackPressed() {

        // The viewModel's onDestroy runs before super.onBackPressed, which normally finishes the
        // activity and so later leads to detach in onDestroy.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        super.onBackPressed();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If we have a viewModel to care for it.
        if (viewModel != null) {
            // Runs after super, so the viewModel adds its state to the bundle the framework has
            // already filled.
            viewModel.onSaveState(outState);
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.detach();
        }
        // The fields are dropped after detach, so the destroyed activity keeps no reference to the
        // binding or the viewModel.
        binding = null;
        viewModel = null;
    }

    /**
     * Return the viewModel that will control this activity.
     *
     * @return The viewModel instance for this activity
     */
    protected abstract V getViewModel();


    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        // Built on the first change and reused: an indefinite snackbar on the content view, with a
        // red background and white text.
        if (snackbar == null) {
            snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.connect_failed, Snackbar.LENGTH_INDEFINITE);
            snackbar.getView().setBackgroundColor(getResources().getColor(android
                    .R.color.holo_red_dark));

            TextView textView = (TextView) snackbar.getView().findViewById(R.id
                    .snackbar_text);
            textView.setTextColor(getResources().getColor(android.R.color.white));
        }

        // Because the snackbar is indefinite, it stays visible from the first lost connection
        // until a connected report dismisses it.
        if (isConnected) {
            snackbar.dismiss();
        } else {
            snackbar.show();
        }

        Log.d(TAG, "Network changed");
    }



}
