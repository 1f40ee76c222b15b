/*
 * Abstract base for the secure wizard layout binding. It exposes the bottom navigation bar, the
 * tab page indicator and the pager as public final views, and holds a
 * TriggerWizardSecurePresenterImpl model that subclasses set through setModel. The wizardViewPager
 * argument is stored as pager.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.TriggerWizardSecurePresenterImpl;
import nl.dorrivik.dorrivik.views.CAViewPager;

public abstract class SecureWizardBinding extends android.databinding.ViewDataBinding {

 public final RelativeLayout bottomNavigation;
 public final TabLayout pageIndicator;
 public final CAViewPager pager;

 protected TriggerWizardSecurePresenterImpl model;
 protected SecureWizardBinding(android.databinding.DataBindingComponent bindingComponent, View root_, RelativeLayout bottomNavigation, TabLayout tabLayout, CAViewPager wizardViewPager) {
 super(bindingComponent, root_, 1 );
 this.bottomNavigation = bottomNavigation;
 this.pageIndicator = tabLayout;
 this.pager = wizardViewPager;
 }

 public abstract void setModel( TriggerWizardSecurePresenterImpl model);
}
