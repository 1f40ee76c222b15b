package nl.dorrivik.dorrivik;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The build and device facts the developer screen shows: app version, Android version and device.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getInfoText() {
        Dorrivik app = Dorrivik.getInstance();
        String version = "?";
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // the running package is always installed
        }
        return "App " + version + "\nAndroid " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
