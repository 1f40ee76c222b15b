/*
 * Hosts the comfort trigger wizard: it reads a service id from its intent, creates the presenter
 * with it and shows the presenter's pages in a ViewPager with a page indicator. The presenter
 * drives navigation through the ComfortWizardNavigation methods, which move the pager one page at
 * a time after hiding the soft keyboard. The pager's current index is the single source of the
 * current page; the presenter reads it back through getCurrentPage to choose the button text, the
 * fragment to validate and when to save.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import nl.dorrivik.dorrivik.databinding.WizardComfortBinding;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

public class TriggerWizardComfortActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ComfortWizardNavigation {

    /**
     * Stays null when the activity was started without an intent or without the extra.
     */
    private String serviceId;
    /**
     * The service id travels under "service_id", the same key onInitialize reads back.
     */
    public static Intent createIntent(Context context, String serviceId) {
        Intent intent = new Intent(context, TriggerWizardComfortActivity.class);
        intent.putExtra("service_id", serviceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((WizardComfortBinding) binding).comfortBinding.viewPager.addOnPageChangeListener(this);
        ((WizardComfortBinding) binding).comfortBinding.viewPager.setAdapter(((TriggerWizardComfortPresenter) viewModel).getPagerAdapter());

        ((WizardComfortBinding) binding).comfortBinding.pageIndicator.setupWithViewPager(((WizardComfortBinding) binding).comfortBinding.viewPager, false);
    }

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);

        if (this.getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so the presenter can receive a
            // null service id.
            this.serviceId = this.getIntent().getStringExtra("service_id");
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
    
    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void showNextPage() {
        // Hide the keyboard, then move to the next page unless the last page is reached.
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if ((focus != null) && (manager != null)) {
            // Needs a focused view for its window token; when nothing has focus the keyboard step
            // is skipped and the page still changes.
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        int currentItem = ((WizardComfortBinding) binding).comfortBinding.viewPager.getCurrentItem();
        ((TriggerWizardComfortPresenter) viewModel).getPagerAdapter();
        // Steps forward by one page from the current index; ViewPager clamps an index past its
        // adapter's last page, so the request then leaves the last page shown.
        if (currentItem < 5) {
            ((WizardComfortBinding) binding).comfortBinding.viewPager.setCurrentItem(((WizardComfortBinding) binding).comfortBinding.viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public final void showPreviousPage() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if ((focus != null) && (manager != null)) {
            // Hides the keyboard in the same way as showNextPage, so it does not stay open over
            // the previous page.
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        // On page 0 nothing happens, so going back never leaves the range of the pager.
        if (((WizardComfortBinding) binding).comfortBinding.viewPager.getCurrentItem() > 0) {
            ((WizardComfortBinding) binding).comfortBinding.viewPager.setCurrentItem(((WizardComfortBinding) binding).comfortBinding.viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public final int getCurrentPage() {
        // The presenter reads this value before and after each move, so it must reflect the pager
        // immediately after setCurrentItem.
        return ((WizardComfortBinding) binding).comfortBinding.viewPager.getCurrentItem();
    }

    @Override
    public final Presenter getViewModel() {
        // The presenter gets the serviceId read in onInitialize, which the base onCreate runs
        // before this.
        return new TriggerWizardComfortPresenter(this, new ActivityNavigator(this), this.getSupportFragmentManager(), this.serviceId);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_trigger_wizard_comfort;
    }
}
