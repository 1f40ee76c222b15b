package nl.dorrivik.dorrivik.activities.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SosAlarmDialogTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void maydaySendsTheAlarmAndTheServerConfirmsIt() throws Exception {
        server = AlarmTestSupport.startServer();
        shadowOf(AlarmTestSupport.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AlarmTestSupport.logIn();
        SyncService.startSync(AlarmTestSupport.app());
        AlarmTestSupport.waitFor(() -> AlarmTestSupport.app().getWebsocketService() != null && AlarmTestSupport.app().getWebsocketService().authenticated);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SosAlarmDialog dialog = new SosAlarmDialog();
        dialog.show(host.getSupportFragmentManager(), "sos");
        AlarmTestSupport.waitFor(() -> dialog.mMaydayButton != null);
        dialog.mMaydayButton.performClick();

        String confirmed = host.getString(R.string.sos_alarm_dialog_title);
        AlarmTestSupport.waitFor(() -> confirmed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }
}
