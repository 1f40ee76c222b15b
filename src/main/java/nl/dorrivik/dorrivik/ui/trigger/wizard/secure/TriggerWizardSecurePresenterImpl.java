/*
 * Drives the secure-trigger wizard and owns the CustomAlarm being built. The constructor seeds the
 * alarm with a random id and default settings and, for any alarm type other than CUSTOM, adds one
 * condition per matching sensor hardware, filled with the positive values of its switch sensors.
 * Each step fragment works on the trigger: before the page changes, pullAlarmFromStep copies it
 * back from the current fragment, and after the view moves, pushAlarmToStep hands it to the newly
 * shown one. On page index 2 a validated next passes the alarm to updateCustomAlarm and finishes.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.alarm.HardwareFilter;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.SwitchProperty;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.ScheduleWizardView;
import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.pager.SecureWizardPagerAdapter;
import nl.dorrivik.dorrivik.views.BooleanCallback;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.dorrivik.data.models.customalarm.AlarmCondition;
import nl.malert.mobile.R;

public final class TriggerWizardSecurePresenterImpl
    extends BasePresenter<TriggerWizardSecureView>
    implements TriggerWizardSecurePresenter {

  private final Realm realm;
  public        final View.OnClickListener nextClickListener =
      new NextClickListener(this);

  public final View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * Created lazily by getPagerAdapter; onNextPressed and onBackPressed dereference it, so
     * getPagerAdapter must be called first.
     */
    private SecureWizardPagerAdapter pagerAdapter;
  private final FragmentManager fragmentManager;
  private final Context context;

  private final HardwareManager          hardwareRepository;
  /**
   * Replaced by pullAlarmFromStep and onRestoreState; the pager adapter keeps the instance it was
   * created with.
   */
  private       CustomAlarm     trigger = new CustomAlarm();
  private final Navigator                navigator;
  private final AccountSettings    connectionManager;
  private final AlarmType alarmType;

  public TriggerWizardSecurePresenterImpl(
      Context applicationContext,
      HardwareManager hardwareRepository,
      Realm realm,
      AccountSettings connectionManager,
      Navigator navigator,
      FragmentManager supportFragmentManager, String serviceId, AlarmType selectedAlarmType) {

    this.hardwareRepository = hardwareRepository;
    this.fragmentManager = supportFragmentManager;
    this.context = applicationContext;
    this.realm = realm;
    this.alarmType = selectedAlarmType;
    this.connectionManager = connectionManager;

    // A fresh UUID per presenter makes each wizard run produce a new alarm.
    trigger.setId(UUID.randomUUID().toString());
    trigger.getSettings().setEntryExitDelaySignal(true);
    trigger.getSettings().setSilentAlarm(false);
    trigger.getSettings().setServiceId(serviceId);
    trigger.getSettings().setAlarmType(alarmType);

      // Only BURGLARY and CUSTOM start with always-on off; every other type, such as SMOKE or
      // FLOOD, starts always on.
      if (this.alarmType == AlarmType.BURGLARY || this.alarmType == AlarmType.CUSTOM) {
          trigger.getSettings().setAlwaysOn(false);
      } else {
          trigger.getSettings().setAlwaysOn(true);
      }

    trigger.setActive(true);

    this.navigator = navigator;

    // Generate the default alarm conditions
    HardwareFilter alarmHardwareFinder = new HardwareFilter(this.connectionManager, this.hardwareRepository, this.realm);

    // CUSTOM alarms start with no generated conditions.
    if (!this.alarmType.equals(AlarmType.CUSTOM)) {
      // Fetch the hardware which has these type of alarms
      ArrayList<String> actionHardwareIds = new ArrayList<String>();
      // Collects the ids of hardware already used in actions, as strings, for findHardware.
      if (trigger.getActions() != null) {
          for (Action action : trigger.getActions()) {
              actionHardwareIds.add(String.valueOf(action.getHardwareId()));
          }
      }
      String[] primitiveHardwareIdsArray = new String[actionHardwareIds.size()];
      actionHardwareIds.toArray(primitiveHardwareIdsArray);
      List<Hardware> alarmHardware = alarmHardwareFinder.findHardware(this.alarmType, primitiveHardwareIdsArray, new String[]{"VisibleInTriggers", "VisibleInTriggerConditions"}, null, "sensor");

      for (Hardware hardware : alarmHardware) {
          AlarmCondition condition = new AlarmCondition();
          condition.setHardwareId(hardware.getId());

          HardwareDefinition hdef =
                  this.hardwareRepository.getDefinition(hardware.getDefinition());

          String properties[] = null;
          // Chooses sensor property names per type, e.g. SMOKE gives Smoke and CO; for any other
          // type properties stays null and is passed to getSensors as is.
          switch (alarmType) {
              case BURGLARY:
              case ACTIVITY_MONITORING:
                  properties = new String[] { "Motion", "OpenClose", "KeySentimentPressed" };
                  break;
              case SMOKE:
                  properties =  new String[] { "Smoke", "CO" };
                  break;
              case FLOOD:
                  properties = new String[] { "Flood" };
                  break;
          }

          // hdef is used without a null check, so each found hardware needs a known definition; a
          // copy of the map's values is iterated.
          for (Property hsp : new ArrayList<>(hdef.getClients().getSensors(new String[]{"VisibleInTriggers", "VisibleInTriggerConditions"}, null, properties).values())) {
              // Only switch sensors contribute, each as a name with the switch's positive value.
              if (hsp instanceof SwitchProperty) {
                  HardwareSensorProperty alarmHsp = new HardwareSensorProperty();
                  alarmHsp.setName(hsp.getName());
                  alarmHsp.setValue(((SwitchProperty) hsp).getPositiveValue());

                  condition.getProperties().add(alarmHsp);
              }
          }
          // A hardware with no matching switch sensors still adds a condition with an empty
          // property list.
          trigger.getAlarmConditions().add(condition);
      }
    }
  }

  @Override
  public final void onSaveState(Bundle outState) {
    super.onSaveState(outState);
    // onRestoreState reads the trigger back under the same key.
    outState.putParcelable("trigger", trigger);
  }

  @Override
  protected final void onRestoreState(Bundle savedState) {
    super.onRestoreState(savedState);
    // Replaces the freshly generated trigger, including its id and default conditions, with the
    // saved one.
    trigger = savedState.getParcelable("trigger");
  }

  /**
   * The adapter gets the trigger current at the first call; later replacements reach fragments
   * only through pushAlarmToStep.
   */
  final SecureWizardPagerAdapter getPagerAdapter() {
    if (pagerAdapter == null) {
      pagerAdapter =
          new SecureWizardPagerAdapter(
              trigger, this.fragmentManager);
    }
    return pagerAdapter;
  }

  public final String getNextLabel() {
    // Page index 2 is the last step, so the button reads save there and next elsewhere.
    return context.getString(
        view.getCurrentPage() == 2
            ? R.string.action_save
            : R.string.trigger_wizard_next);
  }

  public final boolean canGoBack() {
      // True on any page after the first.
      if (view.getCurrentPage() > 0) {
          return true;
      } else {
          return false;
      }
  }

  /**
   * A fragment implementing BooleanCallback can block advancing through validate; any other
   * fragment, or no cached fragment, lets the wizard proceed.
   */
  final void onNextPressed() {
    Fragment mCurrentPrimaryItem =
        pagerAdapter.getCachedFragment(view.getCurrentPage());

    // Only proceed when this object approves it
    boolean canProceed = (!(mCurrentPrimaryItem instanceof BooleanCallback) ||
        ((BooleanCallback) mCurrentPrimaryItem).validate());

    if (canProceed) {
      boolean isLastStep = view.getCurrentPage() == 2;
      if (isLastStep) {
        // Pulling first puts the last step's edits into the trigger handed to updateCustomAlarm.
        pullAlarmFromStep();
        UpdateConfigResultHandler.updateCustomAlarm(trigger);
          navigator.finish();
      } else {
        // Go to the next step
          pullAlarmFromStep();
          // Order matters: pull from the old page, move, then push into the page now current,
          // since getCurrentPage changes in between.
          view.nextPage();
          pushAlarmToStep();
          notifyPropertyChanged(49);
          notifyPropertyChanged(39);
      }
    }
  }

  final void onBackPressed() {
      // Back skips validation but keeps the current step's edits; on page 0 previousPage does
      // nothing, so the same fragment is pulled and then pushed.
      pullAlarmFromStep();
      view.previousPage();
      pushAlarmToStep();
      notifyPropertyChanged(49);
      notifyPropertyChanged(39);
  }

    private void pullAlarmFromStep() {
        Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());
        // An uncached page leaves the trigger unchanged.
        if (fragment == null) {
            return;
        }

        // Takes the fragment's trigger as the new current one.
        if (fragment instanceof TriggerWizardHost) {
            TriggerWizardHost host = ((TriggerWizardHost) fragment);
            trigger = (CustomAlarm) host.getTrigger();
        }

        // The step's schedules replace the trigger's schedule list entirely rather than merging.
        if (fragment instanceof ScheduleWizardView) {
            trigger.getSettings().getSchedule().clear();
            trigger.getSettings().getSchedule().addAll(((ScheduleWizardView) fragment).getSchedules());
        }
    }

    private void pushAlarmToStep() {
        Fragment fragment = pagerAdapter.getCachedFragment(view.getCurrentPage());

        // Uncached pages are skipped; the trigger reaches them only on a later push.
        if (fragment == null) {
            return;
        }

        if (fragment instanceof TriggerWizardHost) {
            TriggerWizardHost host = ((TriggerWizardHost) fragment);
            host.setTrigger(trigger);
        }
    }
}
