package nl.dorrivik.dorrivik.ui.trigger.wizard.care;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import nl.dorrivik.dorrivik.databinding.WizardCareBinding;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

/**
 * Hosts the care alarm wizard pager; the presenter asks it for the current page and to move one
 * page at a time.
 */
public class TriggerWizardCareActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TriggerWizardCareView {

	private String serviceId;

	/**
	 * The service id is read back in onInitialize under the same "service_id" key.
	 */
	public static Intent newIntent(Context context, String serviceId) {
		Intent intent = new Intent(context, TriggerWizardCareActivity.class);
		intent.putExtra("service_id", serviceId);
		return intent;
	}

	/**
	 * The pager gets the presenter's single lazily built adapter, so page lookups in the presenter
	 * see the same fragments.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((WizardCareBinding) binding).careBinding.viewPager.addOnPageChangeListener(this);
		((WizardCareBinding) binding).careBinding.viewPager.setAdapter(((TriggerWizardCarePresenter) presenter).getPagerAdapter());
		((WizardCareBinding) binding).careBinding.pageIndicator.setupWithViewPager(((WizardCareBinding) binding).careBinding.viewPager, false);
	}


	@Override
	protected final void onInitialize(Bundle savedInstanceState) {
		super.onInitialize(savedInstanceState);

		// Without an intent serviceId stays null and is passed as null to the presenter.
		if (getIntent() != null) {
			serviceId = getIntent().getStringExtra("service_id");
		}
	}

	/**
	 * Page-change callbacks are left empty; the current page is read on demand through
	 * getCurrentPage.
	 */
	@Override
	public final void onPageScrollStateChanged(int value) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int value) {
	}

	@Override
	public final int getCurrentPage() {
		return ((WizardCareBinding) this.binding).careBinding.viewPager.getCurrentItem();
	}

	@Override
	public final void nextPage() {
		// Hide the keyboard before switching pages; both the focused view and the service can be
		// null.
		View view = getCurrentFocus();

		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && inputManager != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}


		// Steps forward one page and never past index 5.
		int currentPosition = ((WizardCareBinding) binding).careBinding.viewPager.getCurrentItem();
		((TriggerWizardCarePresenter) presenter).getPagerAdapter();
		// 5 is the index of the last page
		if (currentPosition < 5) {
			((WizardCareBinding) binding).careBinding.viewPager.setCurrentItem(((WizardCareBinding) binding).careBinding.viewPager.getCurrentItem() + 1);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_trigger_wizard_care;
	}

	@Override
	public final void previousPage() {
		View view = getCurrentFocus();

		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && inputManager != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// Steps back one page and never below 0.
		if (((WizardCareBinding) binding).careBinding.viewPager.getCurrentItem() > 0) {
			((WizardCareBinding) binding).careBinding.viewPager.setCurrentItem(((WizardCareBinding) binding).careBinding.viewPager.getCurrentItem() - 1);
		}
	}

	/**
	 * Uses serviceId as held at this point, so it is null if onInitialize has not set it yet.
	 */
	@Override
	public final Presenter createViewModel() {
		return new TriggerWizardCarePresenter(this, new ActivityNavigator(this), getSupportFragmentManager(), serviceId);
	}
}
