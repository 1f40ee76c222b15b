/*
 * Fragment changes the overview presenter asks its activity to make for the detail pane.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview;

import android.support.v4.app.Fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface AppointmentOverviewView extends BaseView
{
  void showListFragment(Fragment fragment);

  void showDetailFragment(Fragment detailFragment);
}
