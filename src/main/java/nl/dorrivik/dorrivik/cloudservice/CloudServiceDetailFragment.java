/*
 * Shows a detail screen whose connect menu item checks a server name and token, then either shows
 * a validation dialog or starts a background save of the account with a registering dialog on
 * screen. The result comes back through the event bus as a CloudServiceAddEvent. The handler
 * closes the registering dialog, reports success or failure with a toast, and finishes the hosting
 * activity on success. Results reach this fragment only between onResume and onPause, because
 * those two methods register it with the bus and unregister it.
 */
package nl.dorrivik.dorrivik.cloudservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.CloudServiceAddEvent;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that shows details of the selected CloudService
 */

public class CloudServiceDetailFragment extends Fragment {
    // statics
    private static final String TAG12 = "a";


    // vars
    private AlertDialog registeringDialog;


  /**
   * Enabling the options menu makes the host call onCreateOptionsMenu, which supplies the connect
   * action handled in onOptionsItemSelected.
   */
  public CloudServiceDetailFragment() {
    // Empty constructor required for fragment subclasses
      setHasOptionsMenu(true);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_cloud_services_detail, container, false);

    getActivity().getIntent();

      return rootView;
  }

  @Override
  public final void onPause() {
      super.onPause();
      // Unregisters from the event bus here; onResume() registers, so results are received while
      // the screen is in the foreground.
      EventBus.getDefault().unregister(this);
  }

  @Override
  public final void onResume() {
      // Registers before the super call.
      EventBus.getDefault().register(this);
      super.onResume();
  }

  //Toolbar
  //We want this fragment to have options menu's (classic, one with an item)
  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_cloud_service_detail, menu);

    super.onCreateOptionsMenu(menu, inflater);
  }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the connect item is handled here. Other items, and the connect item after the save
        // has been started, fall through to the superclass result.
        if (item.getItemId() == R.id.action_connect) {
          //Add Cloud Server
          String cloudServerName = "";
          String token = "";

          // If either value is empty, processing stops here: the dialog explains the validation
          // error, and returning false reports the item as unhandled without starting any request.
          if (cloudServerName.isEmpty() || token.isEmpty()) {

            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.cloud_service_validation_title))
                    .setMessage(getString(R.string.cloud_service_validation_error))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return false;

          } else {
              // Both values are trimmed before they are handed to the service, so leading or
              // trailing whitespace never reaches the request.
              CloudServiceIntentService.startSaveCameraManagerAccount(getActivity(), cloudServerName.trim(), token.trim());
              // The dialog is kept in a field so the result handler can close it when the event
              // arrives.
              registeringDialog = new AlertDialog.Builder(getActivity())
                      .setTitle(getString(R.string.cloud_service_registering_title))
                      .setMessage(getString(R.string.cloud_service_registering))
                      .show();
          }
        }
        return super.onOptionsItemSelected(item);
    }

    //EVENT BUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveCameraManagerResult(CloudServiceAddEvent event) {
      // Success needs both an event code of 200 and a result code of "Ok". Any other combination
      // takes the failure branch.
      if (event.getCode() == 200 && event.result.getResultCode().equals("Ok")) {
        dismissRegisteringDialog();
        Toast.makeText(getActivity(), getString(R.string.cloud_service_registering_success_title), Toast.LENGTH_SHORT).show();
        Log.d(TAG12, "Added cloudserver");
        // Finishing the activity closes the detail screen once the account has been added.
        getActivity().finish();
      } else {
        dismissRegisteringDialog();
        // The throwable carried by the event is passed to the log so the cause of the failure is
        // recorded.
        Log.e(TAG12, "failed to add cloud server ", event.getT());
        Toast.makeText(getActivity(), getString(R.string.cloud_services_connect_failed), Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Dismisses the dialog only if it exists and is still showing, so calling this is harmless
     * when no request was started or the dialog is already closed.
     */
    private void dismissRegisteringDialog() {
        //close registeringDialog
        if (registeringDialog != null && registeringDialog.isShowing()) {
            registeringDialog.dismiss();
        }
    }
}
