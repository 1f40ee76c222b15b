/*
 * Shows and edits one trigger condition's sensor properties and, for burglary and custom alarms,
 * its entry and exit delays. newInstance packs the condition, alarm type and service id into
 * arguments, and onViewModelReady reads them back so createViewModel can build the presenter from
 * them. The presenter owns the property adapter and the delay toggles, and calls back into this
 * fragment to animate the delay pickers in and out. Property edits come back through
 * onActivityResult with request code 1, which merges the edited property into the presenter's
 * condition by name.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.ListIterator;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.ConditionOverviewBaseBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.FragmentNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Condition;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public final class ConditionOverviewFragment<C extends Condition>
        extends TransitionFragment
        implements ConditionOverviewView<C> {
    private C condition;
    private String serviceId;
    private AlarmType alarmType;

    private Realm realm;

    /**
     * The keys written here must match the ones read in onViewModelReady, and the condition has to
     * be Parcelable to travel in the bundle.
     */
    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    public static <C extends Condition & Parcelable>
    ConditionOverviewFragment newInstance(C condition, AlarmType alarmType, String serviceId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trigger_condition", condition);
        bundle.putSerializable("alarm_type", alarmType);
        bundle.putString("service_id", serviceId);

        ConditionOverviewFragment fragment = new ConditionOverviewFragment<>();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewModelReady(Bundle savedInstanceState) {
        super.onViewModelReady(savedInstanceState);

        if (getArguments() != null) {
            // Unchecked cast back to C: the bundle keeps no type argument, so a mismatched type
            // would only fail later, where the condition is used as C.
            this.condition = (C) getArguments().getParcelable("trigger_condition");
            this.serviceId = getArguments().getString("service_id");
            this.alarmType = (AlarmType) getArguments().getSerializable("alarm_type");
        }

        // This realm is handed to the presenter in createViewModel and closed in onDestroy, so the
        // presenter's queries share its lifetime.
        realm = Dorrivik.getRealm();
    }

    @Override
    public void onDestroy() {
        realm.close();

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ((ConditionOverviewBaseBinding) binding).optionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((ConditionOverviewBaseBinding) binding).optionList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        ((ConditionOverviewBaseBinding) binding).optionList.setItemAnimator(new DefaultItemAnimator());
        ((ConditionOverviewBaseBinding) binding).optionList.setNestedScrollingEnabled(false);
        ((ConditionOverviewBaseBinding) binding).optionList.setAdapter(((ConditionOverviewPresenter) viewModel).getAdapter());

        // Delay pickers are set up only for burglary and custom alarms. Both accept 0 to 90
        // seconds and start at the stored delay, or 0 when the condition has no settings: no
        // settings gives 0, and a stored exit delay of 30 gives 30.
        if (alarmType == AlarmType.BURGLARY || alarmType == AlarmType.CUSTOM) {
            ConditionOverviewPresenter presenter = (ConditionOverviewPresenter) viewModel;

            ((ConditionOverviewBaseBinding) binding).exitDelayPicker.setMinValue(0);
            ((ConditionOverviewBaseBinding) binding).exitDelayPicker.setMaxValue(90);
            ((ConditionOverviewBaseBinding) binding).exitDelayPicker.setValue((int) (presenter.condition.getSettings() == null ? 0 :
                    presenter.condition.getSettings().getExitDelayInSeconds()));

            ((ConditionOverviewBaseBinding) binding).entryDelayPicker.setMinValue(0);
            ((ConditionOverviewBaseBinding) binding).entryDelayPicker.setMaxValue(90);
            ((ConditionOverviewBaseBinding) binding).entryDelayPicker.setValue((int) (presenter.condition.getSettings() != null ? presenter.condition.getSettings().getEntryDelayInSeconds() : 0));
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConditionOverviewPresenter presenter = (ConditionOverviewPresenter) viewModel;

        // Cancelled results are ignored and leave the condition unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one the presenter's edit listener passes to
            // startActivityForResult.
            switch (requestCode) {
                // TriggerConditionDetailActivity
                case 1:
                    try {
                        HardwareSensorProperty sensorProperty = data.getParcelableExtra("hardware_sensor");
                        // Replaces the first property with the same name, or appends if none
                        // matches: with [A, B], a result named B replaces B in place, and one
                        // named C gives [A, B, C].
                        ListIterator<HardwareSensorProperty> iterator = presenter.condition.getProperties().listIterator();

                        while (iterator.hasNext()) {
                            if (iterator.next().getName().equals(sensorProperty.getName())) {
                                // replace
                                iterator.set(sensorProperty);
                                // The early return still runs the finally block, so the adapter is
                                // notified on both the replace path and the append path.
                                return;
                            }
                        }

                        presenter.condition.getProperties().add(sensorProperty);
                    } finally {
                        // notify the adapter's observers that the data changed
                        presenter.getAdapter().notifyDataSetChanged();
                    }

                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public C getCondition() {
        // Returns the presenter's condition, which is the object the pickers and property edits
        // change, so callers see the edited state.
        return (C) ((ConditionOverviewPresenter) viewModel).condition;
    }

    @Override
    protected Presenter createViewModel() {
        // The presenter receives this fragment's realm and argument fields, and keeps the same
        // condition instance that getCondition later returns.
        return new ConditionOverviewPresenter<>(getActivity(), getHardwareManager(), new FragmentNavigator(this), realm, condition, serviceId, alarmType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trigger_condition;
    }

    /**
     * Shows the view by sliding it up by its own height while fading it in, or hides it the
     * reverse way. A hide while the view is gone is ignored; a show while it is visible turns
     * back any running hide.
     */
    private void animateVisibility(final View view, boolean visibility) {
        if (visibility) {
            // check if it is already visible
            if (view.getVisibility() == View.VISIBLE) {
                // A running hide is replaced; its end listener is dropped so the view stays visible.
                view.animate().setListener(null).translationY(0).alpha(1).setDuration(300);
                return;
            }

            // Starts transparent and one view height below its resting spot, so the slide-up
            // begins off position: a height of 120 px moves from 120 to 0.
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(view.getHeight());
            // A listener is set even though it does nothing, because the animator keeps its last
            // listener; without it, an earlier hide's listener would set the view to GONE when
            // this show ends.
            view.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);

                                }
                            });
        } else {
            // check if it is already gone
            if (view.getVisibility() == View.GONE) {
                return;
            }

            // Slides down by its own height while fading out; the visibility changes only when the
            // animation ends.
            view.animate()
                    .translationY(view.getHeight())
                    .alpha(0)
                    .setDuration(300)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    // GONE takes the faded view out of layout, so the next show
                                    // takes the path that resets alpha and translation.
                                    view.setVisibility(View.GONE);
                                }
                            });
        }
    }

    /**
     * Called by the presenter's toggles to slide the entry picker in or out.
     */
    @Override
    public void setEntryDelayVisible(boolean visibility) {
        animateVisibility(((ConditionOverviewBaseBinding) binding).entryDelayPicker, visibility);
    }

    /**
     * Called by the presenter's toggles to slide the exit picker in or out.
     */
    @Override
    public void setExitDelayVisible(boolean visibility) {
        animateVisibility(((ConditionOverviewBaseBinding) binding).exitDelayPicker, visibility);
    }
}
