/*
 * Hosts the secure-trigger wizard: a ViewPager of steps with a page indicator, driven by
 * TriggerWizardSecurePresenterImpl. The service id and alarm type arrive as intent extras read in
 * onInitialize, and getViewModel passes them and the Realm to the presenter, so they must already
 * be read when it runs. The Realm opened here is closed in onDestroy. The presenter calls nextPage
 * and previousPage, which hide the soft keyboard and move the pager one step within its bounds,
 * and reads getCurrentPage to choose labels and detect the final step.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.WizardSecureBinding;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.AlarmType;
import nl.malert.mobile.R;

public class TriggerWizardSecureActivity
    extends BaseActivity
    implements ViewPager.OnPageChangeListener,
    TriggerWizardSecureView {

  /**
   * The extra keys match those read in onInitialize; alarmType travels as a Serializable extra.
   */
  public static Intent createIntent(Context context, String serviceId, AlarmType alarmType) {
    Intent intent = new Intent(context, TriggerWizardSecureActivity.class);
    intent.putExtra("service_id", serviceId);
    intent.putExtra("alarm_type", alarmType);
    return intent;
  }

  private Realm      realm;
  private String  serviceId;
  private AlarmType alarmType;

  @Override
  protected final void onInitialize(Bundle savedInstanceState) {
    super.onInitialize(savedInstanceState);
    // Opened here and closed in onDestroy; the same instance goes to the presenter.
    realm = Dorrivik.getRealm();

    // Without an intent, serviceId and alarmType stay null.
    if (getIntent() != null) {
        serviceId = getIntent().getStringExtra("service_id");
        alarmType = (AlarmType) getIntent().getSerializableExtra("alarm_type");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // binding and viewModel are used right below, so this call must come first.
    super.onCreate(savedInstanceState);

    ((WizardSecureBinding) binding).secureBinding.pager.addOnPageChangeListener(this);
    ((WizardSecureBinding) binding).secureBinding.pager.setAdapter(
        ((TriggerWizardSecurePresenterImpl) viewModel).getPagerAdapter());
    ((WizardSecureBinding) binding).secureBinding.pageIndicator.setupWithViewPager(((WizardSecureBinding) binding).secureBinding.pager,
        false);
  }

  @Override
  protected void onDestroy() {
    realm.close();
    super.onDestroy();
  }

  @Override
  public void nextPage() {
    // Hide the keyboard before switching pages
    View view = getCurrentFocus();
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    // With no focused view or no input service, the keyboard is left as it is.
    if (view != null && imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    int currentPagePosition = ((WizardSecureBinding) binding).secureBinding.pager.getCurrentItem();
    ((TriggerWizardSecurePresenterImpl) viewModel).getPagerAdapter();
    // Advances only from pages 0 to 2, so the pager never passes index 3; at page 1 it moves to 2.
    if (currentPagePosition < 3) {
        ((WizardSecureBinding) binding).secureBinding.pager.setCurrentItem(((WizardSecureBinding) binding).secureBinding.pager.getCurrentItem() + 1);
    }
  }

  @Override
  public void previousPage() {
    // Hide the keyboard before switching pages
    View view = getCurrentFocus();
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    if (view != null && imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    int currentPagePosition = ((WizardSecureBinding) binding).secureBinding.pager.getCurrentItem();
    // At page 0 nothing happens, so back on the first step keeps the pager in place.
    if (currentPagePosition > 0) {
      ((WizardSecureBinding) binding).secureBinding.pager.setCurrentItem(((WizardSecureBinding) binding).secureBinding.pager.getCurrentItem() - 1);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int position) {
  }

  @Override
  public void onPageSelected(int state) {
  }

  /**
   * The presenter reads this to pick the next-button label and detect the last step.
   */
  @Override
  public final int getCurrentPage() {
    return ((WizardSecureBinding) binding).secureBinding.pager.getCurrentItem();
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_trigger_wizard_secure;
  }

  /**
   * Each call builds a new presenter, which creates a fresh trigger with a new random id.
   */
  @Override
  public final Presenter getViewModel() {
    return new TriggerWizardSecurePresenterImpl(
        this, getHardwareManager(), realm, getAppState(),
        new ActivityNavigator(this),getSupportFragmentManager(), serviceId, alarmType);
  }
}
