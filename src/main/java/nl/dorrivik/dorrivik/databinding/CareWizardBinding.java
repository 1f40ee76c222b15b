/*
 * Abstract base for the care wizard layout binding. It exposes the bottom navigation bar, the tab
 * page indicator and the pager as public final views, and keeps a care presenter model that
 * subclasses set through setModel. The tabLayout and wizardViewPager arguments are stored under
 * the names pageIndicator and viewPager.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.wizard.care.TriggerWizardCarePresenter;
import nl.dorrivik.dorrivik.views.CAViewPager;

public abstract class CareWizardBinding extends android.databinding.ViewDataBinding {

 public final RelativeLayout bottomNavigation;
 public final TabLayout pageIndicator;
 public final CAViewPager viewPager;

 protected TriggerWizardCarePresenter model;
 protected CareWizardBinding(android.databinding.DataBindingComponent bindingComponent, View root_, RelativeLayout bottomNavigation, TabLayout tabLayout, CAViewPager wizardViewPager) {
 super(bindingComponent, root_, 1 );
 this.bottomNavigation = bottomNavigation;
 this.pageIndicator = tabLayout;
 this.viewPager = wizardViewPager;
 }

 public abstract void setModel( TriggerWizardCarePresenter model);
}
