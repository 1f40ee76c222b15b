/*
 * Tests the camera part of the device detail screen. Removing the camera with the right password
 * deletes its camera-cloud entry and leads to a service refresh. A wrong password shows a
 * snackbar, leaves the camera registered and keeps the Wi-Fi settings reachable. Setup builds a
 * CameraSession, loads the camera template, stores the seeded devices and opens the detail
 * activity, then waits for the first access answer before any test clicks. removeWithPassword
 * drives the removal dialog, and passwordField finds the dialog's text field.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import nl.dorrivik.dorrivik.activities.hardware.cameramanager.CameraSession;
import nl.dorrivik.dorrivik.activities.hardware.cameramanager.SettingsActivity;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The camera part of the device detail screen: Wi-Fi settings and removing the camera from the camera cloud. */
@RunWith(RobolectricTestRunner.class)
public class MyHardwareDetailCameraTest {

    /**
     * Holds the app, the server, the access-answer counter and the recorded service actions the
     * tests wait on; it is stopped after each test.
     */
    private CameraSession session;
    private MyHardwareDetailActivity activity;

    @Before
    public void open() throws Exception {
        session = new CameraSession();
        session.loadTemplates("cameramanager\\camera.json");
        // the stand-in's camera, as the camera cloud registered it: its hardware id is the cloud's camera id
        session.storeDevices(CameraSession.seed().getAsJsonObject("config"));
        Intent intent = new Intent(session.app, MyHardwareDetailActivity.class).putExtra("hardware_id", "C100_cam1_12");
        activity = session.open(MyHardwareDetailActivity.class, intent);
        // Setup holds until the server has answered at least one access request, so no test clicks
        // before that first exchange.
        session.await(() -> session.accessAnswers > 0);
    }

    @After
    public void stop() throws Exception {
        session.stop();
    }

    private void removeWithPassword(String password) {
        activity.findViewById(R.id.hardware_unpair).performClick();
        // The unpair click opens a dialog rather than a new activity, and the latest dialog shown
        // is taken to be that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        passwordField(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search of the view tree: it returns the view itself if it is an EditText, the
     * first EditText found among its descendants otherwise, and null if there is none. Because the
     * field is found by type, an EditText placed earlier in the dialog's tree would be filled
     * instead.
     */
    private static EditText passwordField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition also guards the casts: a view that is not a
        // ViewGroup runs no iterations and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = passwordField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cameraIsRemovedFromTheCameraCloudWithItsPassword() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hardware_unpair).getVisibility());

        removeWithPassword("s3cret");
        // The detail screen finishing marks the removal as done; only then is the camera cloud
        // checked.
        session.await(activity::isFinishing);

        // cloudCamera gives null because camera 12's entry is gone from the server's camera cloud.
        assertNull(session.server.cloudCamera(12));
        // The cloud service is run here so the actions it handles are recorded in serviceActions,
        // where the refresh request must then appear.
        session.runCloudService();
        assertTrue(session.serviceActions.contains(CloudServiceIntentService.ACTION_REFRESH_SERVICES));
    }

    @Test
    public void wrongPasswordKeepsTheCameraAndWifiSettingsOpenForTheCamera() throws Exception {
        removeWithPassword("wrong");
        // The snackbar text view appearing is the sign that the wrong password was rejected.
        session.await(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);

        activity.findViewById(R.id.hardware_wifi_settings).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen gets the bare cloud id 12 as a string, not the full hardware id
        // C100_cam1_12.
        assertEquals("12", settings.getStringExtra("camera_id"));
        assertFalse(activity.isFinishing());
        // The camera still has its seeded name, so the failed removal left its cloud entry
        // untouched.
        assertEquals("Front camera", session.server.cloudCamera(12).get("Name").getAsString());
    }
}
