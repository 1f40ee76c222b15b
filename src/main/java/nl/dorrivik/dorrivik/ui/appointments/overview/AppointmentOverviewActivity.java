/*
 * Hosts the appointment overview, with a list container (R.id.fragment) and a detail container
 * (R.id.detail_fragment). It builds an AppointmentOverviewPresenter from its own Realm handle, an
 * ActivityNavigator and the sync manager as tablet config. onCreate attaches or recovers the
 * AppointmentListFragment and points its selection listener at the presenter. The presenter drives
 * the detail pane through showListFragment and showDetailFragment, and the toolbar's add item
 * calls openNewAppointment.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.appointments.overview.list.AppointmentListFragment;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

public class AppointmentOverviewActivity extends BaseActivity
    implements AppointmentOverviewView
{
  //region Static methods

  public static Intent newIntent(Context context)
  {
    return new Intent(context, AppointmentOverviewActivity.class);
  }

  //endregion

  //region Properties

  private Realm realm;

  //endregion

  //region Presenter

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    AppointmentOverviewPresenter vm = (AppointmentOverviewPresenter) this.viewModel;
    FragmentManager fragmentManager = getSupportFragmentManager();
    // This block runs only when the presenter holds no list fragment yet; otherwise the existing
    // fragment and its listener stay as they are.
    if (vm.listFragment == null)
    {
      // On a fresh start the fragment is added. After recreation the FragmentManager has already
      // restored it, so it is looked up instead, which avoids adding a duplicate.
      if (savedInstanceState == null)
      {
        vm.listFragment = AppointmentListFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.fragment, vm.listFragment).commit();
      }
      else
      {
        vm.listFragment = (AppointmentListFragment) fragmentManager.findFragmentById(R.id.fragment);
      }

      // Routes list selections to the presenter's onAppointmentSelected.
      vm.listFragment.listener = vm;
    }
  }

  @Override
  protected final void onInitialize(final Bundle savedInstanceState)
  {
    super.onInitialize(savedInstanceState);
    this.realm = Dorrivik.getRealm();
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.activity_appointment_overview;
  }

  @Override
  public final String getTutorialTopic()
  {
    return "tutorial_mijn afspraken.html";
  }

  @Override
  public final Presenter getViewModel()
  {
    // Uses this.realm, which is still null unless onInitialize has already run.
    return new AppointmentOverviewPresenter(this, this.realm, new ActivityNavigator(this), Dorrivik.getSyncManager());
  }

  @Override
  public final boolean isTutorialsEnabled()
  {
    return true;
  }

  @Override
  protected void onDestroy()
  {
    // Closed before super.onDestroy, pairing with the open in onInitialize.
    this.realm.close();
    super.onDestroy();
  }

  //endregion

  @Override
  public boolean onCreateOptionsMenu(final Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_add_white, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item)
  {
    super.onOptionsItemSelected(item);
    AppointmentOverviewPresenter vm = (AppointmentOverviewPresenter) this.viewModel;
    switch (item.getItemId())
    {
      case R.id.action_add_new:
        vm.openNewAppointment();
        break;
    }
    return false;
  }

  @Override
  public final void showListFragment(final Fragment listFragment)
  {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Removes the given fragment synchronously; the presenter passes the detail fragment here to
    // clear the detail pane.
    fragmentManager.beginTransaction().remove(listFragment).commitNow();
  }

  @Override
  public final void showDetailFragment(final Fragment detailFragment)
  {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // commitNow applies the replace at once, so the detail fragment is in place when this returns.
    fragmentManager.beginTransaction().replace(R.id.detail_fragment, detailFragment).commitNow();
  }
}
