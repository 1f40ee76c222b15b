/*
 * Abstract data-binding base for a trigger overview screen that hands nine views to public final
 * fields and keeps a TriggerOverviewPresenter in viewModel for a subclass to set and read.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.overview.fragment.TriggerOverviewPresenter;
import nl.dorrivik.dorrivik.views.CAViewPager;

public abstract class TriggerOverviewBaseBinding extends android.databinding.ViewDataBinding {

    public final AppCompatImageButton backButton;

    public final AppCompatImageButton nextButton;

    public final AppCompatImageButton previousButton;

    public final TextView pageTitleText;

    public final TextView stepText;

    public final TextView titleText;

    public final CAViewPager viewPager;

    public final FrameLayout contentContainer;

    public final LinearLayout navigationLayout;

    protected TriggerOverviewPresenter viewModel;

    /**
     * Arguments arrive in a different order from the field declarations, for example titleText
     * second and nextButton third, so a subclass must match each view to its parameter name.
     */
    protected TriggerOverviewBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
            AppCompatImageButton backButton, TextView titleText, AppCompatImageButton nextButton,
            TextView pageTitleText, FrameLayout contentContainer, CAViewPager viewPager,
            AppCompatImageButton previousButton, TextView stepText, LinearLayout navigationLayout) {
        // The 1 reserves local field slot 0 for an observable registration.
        super(_bindingComponent, _root, 1);
        this.backButton = backButton;
        this.titleText = titleText;
        this.nextButton = nextButton;
        this.pageTitleText = pageTitleText;
        this.contentContainer = contentContainer;
        this.viewPager = viewPager;
        this.previousButton = previousButton;
        this.stepText = stepText;
        this.navigationLayout = navigationLayout;
    }
}
