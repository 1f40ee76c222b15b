/*
 * Connects CameraPairingActivityFragment's annotated fields and its two click handlers to views in
 * the inflated layout, and undoes this on unbind. The constructor looks up the list and the two
 * panels by id, then attaches click listeners on the retry and Wi-Fi buttons that forward to
 * onRetry and onWifiSettingsClick. unbind clears the fields and both listeners, and a second call
 * throws.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class CameraPairingActivityFragment_ViewBinding implements Unbinder
{
    private CameraPairingActivityFragment target;

    /**
     * Kept only so that unbind can detach the retry listener.
     */
    private View retryView;

    /**
     * Kept only so that unbind can detach the Wi-Fi settings listener.
     */
    private View wifiSettingsView;

    public CameraPairingActivityFragment_ViewBinding(final CameraPairingActivityFragment target, View source)
    {
        this.target = target;

        View view;
        target.mCameraList = Utils.findRequiredViewAsType(source, R.id.camera_list, "field 'mCameraList'", RecyclerView.class);
        target.mWifiContainer = Utils.findRequiredViewAsType(source, R.id.no_wifi_container, "field 'mWifiContainer'", LinearLayout.class);
        target.mNoCameraContainer = Utils.findRequiredViewAsType(source, R.id.no_cameras_found_container, "field 'mNoCameraContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.retry, "method 'onRetry'");
        retryView = view;
        // ButterKnife's DebouncingOnClickListener drops a second tap that comes before the first
        // has been handled, so a double tap does not call onRetry twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onRetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_wifi, "method 'onWifiSettingsClick'");
        wifiSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                // Passes the clicked view on, since onWifiSettingsClick takes a View parameter.
                target.onWifiSettingsClick(clicked);
            }
        });
    }

    @Override
    public void unbind()
    {
        CameraPairingActivityFragment target = this.target;
        // A null target means unbind has already run, so the bindings can be released only once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraList = null;
        target.mWifiContainer = null;
        target.mNoCameraContainer = null;

        retryView.setOnClickListener(null);
        retryView = null;
        wifiSettingsView.setOnClickListener(null);
        wifiSettingsView = null;
    }
}
