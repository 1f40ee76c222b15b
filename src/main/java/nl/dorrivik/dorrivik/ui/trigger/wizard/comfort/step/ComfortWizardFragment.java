package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step;

import android.os.Bundle;
import android.text.TextUtils;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.general.TriggerCallback;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.data.models.Trigger;
import nl.malert.mobile.R;

/**
 * Comfort trigger step; it is valid only when the trigger's name is not empty.
 */
public final class ComfortWizardFragment extends TransitionFragment implements
        ComfortStepContract, BooleanCallback {
    private Trigger trigger;
    private Realm realm;

    private String serviceId;
    private boolean smallView;

    public TriggerCallback generalStep;

    /**
     * Values go into the bundle under the same keys onViewModelReady reads back.
     */
    public static ComfortWizardFragment newInstance(Trigger trigger, String serviceId, boolean smallView) {
        Bundle args = new Bundle();
        args.putParcelable("trigger", trigger);
        args.putString("service_id", serviceId);
        args.putBoolean("small_view", smallView);

        ComfortWizardFragment fragment = new ComfortWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);
        this.realm = Dorrivik.getRealm();
        // Without p, the fields keep their defaults: null trigger and service id, smallView false.
        if (this.getArguments() != null) {
            this.trigger = getArguments().getParcelable("trigger");
            this.serviceId = getArguments().getString("service_id");
            this.smallView = getArguments().getBoolean("small_view");
        }
    }

    @Override
    public void onDestroy() {
        // Closes the realm taken in onViewModelReady.
        this.realm.close();
        super.onDestroy();
    }

    /**
     * Keeps this field and the presenter's trigger in step; the presenter must already exist.
     */
    public final void setTrigger(Trigger trigger) {
        this.trigger = trigger;
        ((ComfortStepPresenter) viewModel).setTrigger(trigger);
    }

    @Override
    public final boolean isValid() {
        ComfortStepPresenter presenter = (ComfortStepPresenter) this.viewModel;
        // A null or empty name fails.
        boolean isValid = !TextUtils.isEmpty(presenter.getName());
        // Cleared on every check, so a corrected name removes the earlier message.
        presenter.title = null;
        if (!isValid) {
            presenter.title = presenter.context.getString(R.string.trigger_no_title);
        }

        presenter.notifyPropertyChanged(47);
        return isValid;
    }

    @Override
    protected Presenter createViewModel() {
        ComfortStepPresenter presenter = new ComfortStepPresenter(this.getActivity(),
                Dorrivik.getSyncManager(), this.realm,
                new FragmentNavigator(this), this.trigger,
                this.serviceId, this.smallView);

        // generalStep is copied once here, so it must be set before the presenter is created.
        presenter.triggerListener = generalStep;

        return presenter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trigger_wizard_comfort;
    }
}
