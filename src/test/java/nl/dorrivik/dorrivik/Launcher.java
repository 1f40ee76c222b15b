package nl.dorrivik.dorrivik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import nl.dorrivik.host.AndroidKeyStoreProvider;
import nl.dorrivik.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: builds the manifest's launcher activity (or -Dactivity=...) in the manifest's application
 * under Robolectric, follows the activities the app starts until the screen settles, prints what that
 * screen shows and saves a PNG of it. JUnit's runner is only the way into Robolectric's sandbox.
 * The server stand-in is started first on the ports the app names, unless -Dserver=false.
 * Run: mvn -q test-compile exec:java [-Dactivity=nl.dorrivik.dorrivik.activities.MainActivity] [-Dserver=false]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) throws Exception {
        if (!"false".equals(System.getProperty("server"))) {
            try {
                ServerStandIn.start();
                System.out.println("server stand-in: " + ServerStandIn.EMAIL + ", system " + ServerStandIn.SYSTEM_NUMBER + ", password " + ServerStandIn.PASSWORD);
            } catch (java.net.BindException e) {
                System.out.println("server stand-in not started: ports " + ServerStandIn.REST_PORT + "/" + ServerStandIn.WS_PORT + " in use (another stand-in?)");
            }
        }
        // Failures are printed as stack traces, since JUnitCore collects them rather than
        // throwing.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        File log = new File(System.getProperty("logcat", "target/screenshots/launcher-log.txt"));
        log.getParentFile().mkdirs();
        // android.util.Log output goes to the file, flushed on each line, so what was logged
        // before a later step throws is still kept.
        ShadowLog.stream = new PrintStream(new FileOutputStream(log), true);
        // The key store provider is put in before any activity is built, as the tests do.
        AndroidKeyStoreProvider.install();
        String name = System.getProperty("activity", "nl.dorrivik.dorrivik.ui.loader.LoaderActivity");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Follow what the app starts, as the phone would, until nothing new is started.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName());
        printTexts(root);
        // The size is the decor view's size after setup; a view never laid out would give 0 and
        // make createBitmap throw. NATIVE graphics mode makes draw fill real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/screenshots/launcher.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        System.out.println("log: " + log.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint stands in only while the text is empty; views with neither are not printed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
