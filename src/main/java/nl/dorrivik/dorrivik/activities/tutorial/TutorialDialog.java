/*
 * Shows a title-less, bottom-anchored dialog whose body is an HTML tutorial asset rendered to
 * styled text by TutorialHtmlRenderer, with rows to call or email a helpdesk and a close button.
 * show() builds a new Dialog whenever none is visible and registers the brand and app name
 * replacements before rendering. It then wires three listeners that read the dialog and context
 * fields. closeListener therefore works only after show() has created the dialog.
 */
package nl.dorrivik.dorrivik.activities.tutorial;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import javax.inject.Inject;

import nl.malert.mobile.R;

public class TutorialDialog {

    private static final String TAG = "a";
    public Dialog dialog;
    public TextView bodyView;
    public Context context;

    @Inject
    public TutorialDialog(Context context) {
        this.context = context;
    }

    public final void show(String filename) {
        // Re-entry guard: a second call while the dialog is visible does nothing, so repeated
        // triggers never stack dialogs; after dismissal a fresh Dialog replaces the field.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // Without a window nothing can be styled or shown, so the call returns before any view is
        // inflated.
        if (window == null) {
            return;
        }
        // Android requires window features to be requested before setContentView, which is why
        // this precedes inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_tutorial, null, false);
        dialog.setContentView(dialogView);

        bodyView = (TextView) dialogView.findViewById(R.id.htmlview);
        ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scroll_container);
        LinearLayout callHelpdesk = (LinearLayout) dialogView.findViewById(R.id.call_helpdesk);
        LinearLayout emailHelpdesk = (LinearLayout) dialogView.findViewById(R.id.email_helpdesk);
        Button closeButton = (Button) dialogView.findViewById(R.id.tutorial_close_button);

        // The call row stays visible unless the permission is explicitly denied, matching
        // hasCallPermission's test.
        if (!hasCallPermission()) {
            callHelpdesk.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        Rect gr = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(gr);
        // The scroll area takes half the visible display frame, e.g. a 1800 px tall frame gives
        // 900 px, leaving room for the buttons below.
        params.height = (int) (gr.height() * .5f);

        TutorialHtmlRenderer htmlRenderer = new TutorialHtmlRenderer(context);
        // These go into a static map shared by every renderer, so they must be registered before
        // render(); adding the same key again overwrites the value.
        TutorialHtmlRenderer.addReplacement("%brandname%", context.getString(R.string.brand_name));
        TutorialHtmlRenderer.addReplacement("%appname%", context.getString(R.string.app_name));
        Spanned htmlBody = htmlRenderer.render(filename);
        bodyView.setText(htmlBody);

        closeButton.setOnClickListener(closeListener);
        callHelpdesk.setOnClickListener(callListener);
        emailHelpdesk.setOnClickListener(emailListener);

        // Bottom gravity plus the animation style make the dialog animate in from the screen's
        // lower edge.
        WindowManager.LayoutParams wlmp = window.getAttributes();
        wlmp.windowAnimations = R.style.Tutorial_Animation;
        wlmp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlmp);
        dialog.show();
    }

    private boolean hasCallPermission() {
        // Any result other than PERMISSION_DENIED counts as granted.
        return (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED);
    }

    public final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    private final View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // From API 23 the permission can be revoked at runtime, so it is rechecked at click
            // time; below that it is granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasCallPermission()) {
                return;
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getString(R.string.tutorial_helpdesk_phone)));
            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException; a SecurityException is logged to Crashlytics instead of
            // crashing.
            if (context.getPackageManager().queryIntentActivities(callIntent, 0).size() > 0) {
                try {
                    context.startActivity(callIntent);
                } catch (SecurityException exception) {
                    com.crashlytics.android.Crashlytics.logException(exception);
                }
            }
        }
    };

    private final View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the chooser
            // lets the user pick one.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.tutorial_email_send_to)));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.tutorial_email_subject));
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.tutorial_email_select)));
        }
    };

}
