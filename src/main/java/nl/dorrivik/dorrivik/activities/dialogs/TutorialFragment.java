/*
 * A dialog fragment that loads an HTML tutorial file from the app's assets and offers buttons to
 * close it, call the helpdesk or email it. The asset name comes from the "html_template" argument
 * or from saved state and is read in onCreate. onCreateView inflates the tutorial layout only if
 * that read produced text. onCreateDialog places the window at the bottom of the screen and sizes
 * it.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import nl.malert.mobile.R;

/**
 * A tutorial dialog, whose layout is only shown when its HTML template
 * could be loaded from the assets
 */
public class TutorialFragment extends AppCompatDialogFragment {

    /**
     * Asset file name under tutorials/nl; stays null when neither saved state nor arguments supply
     * one.
     */
    private String htmlTemplate;
    /**
     * Text of the loaded asset, or null if loading failed or never happened; checked in
     * onCreateView.
     */
    private String htmlContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments. Only the name is saved, so a recreated
        // fragment reads the asset again.
        if (savedInstanceState != null) {
            htmlTemplate = savedInstanceState.getString("html_template");
            if (htmlTemplate == null) {
                return;
            }

            htmlContent = loadAssetHtml(htmlTemplate);
        } else if (this.getArguments() != null) {
            if (htmlTemplate == null) {
                htmlTemplate = this.getArguments().getString("html_template");
            }

            // With no name, htmlContent stays null and onCreateView returns an empty view.
            if (htmlTemplate == null) {
                return;
            }

            htmlContent = loadAssetHtml(htmlTemplate);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        savedInstanceState.putString("html_template", htmlTemplate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The bare View has none of the tutorial buttons and is not bound, so no click method can
        // run.
        if (htmlContent == null) {
            return new View(getActivity());
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();

        // Without a window the dialog keeps its default placement and size.
        if (window == null) {
            return dialog;
        }

        // Show at the bottom, full width and 70% of the visible height
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.Tutorial_Animation;

        Rect rectangle= new Rect();
        // The visible frame excludes the system bars. For example, a visible height of 1800 px
        // gives a dialog height of 1260 px.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int)(rectangle.height() * 0.7F);
        window.setAttributes(params);

        return dialog;
    }

    @OnClick(R.id.call_helpdesk)
    public void onHelpdeskClicked() {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission granted at run
        // time; without it the call is refused and the click does nothing.
        Intent emailIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.tutorial_helpdesk_phone)));
        try {
            startActivity(emailIntent);
        } catch (SecurityException exception) {
            // The refused call is only reported to Crashlytics; the user sees no message.
            com.crashlytics.android.Crashlytics.logException(exception);
        }
    }

    @OnClick(R.id.email_helpdesk)
    public void onEmailHelpdeskClicked() {
        Intent emailIntent = new Intent(
                Intent.ACTION_SENDTO, Uri.parse("mailto:"
            + getString(R.string.tutorial_email_send_to))
        );
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tutorial_email_subject));
        // SENDTO with a mailto: address limits the choices to email apps, and createChooser shows
        // the picker with the given title.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.tutorial_email_select)));
    }

    private String loadAssetHtml(String htmlTemplate) {
        BufferedReader reader = null;
        try {
            // Example: template "intro.html" becomes the asset path "tutorials/nl/intro.html".
            String filename = String.format(
                "%s/%s/%s",
                "tutorials",
                "nl",
                htmlTemplate
            );
            AssetManager manager = this.getActivity().getAssets();
            reader = new BufferedReader(
                new InputStreamReader(manager.open(filename), Charset.forName("UTF-8")));

            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators, so the lines are joined with nothing between them.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } catch (IOException e){
            // A missing file or a read error is logged and falls through to the final return null.
            com.crashlytics.android.Crashlytics.logException(e);
        } finally {
            // reader stays null when opening the asset failed, leaving nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            }
        }

        return null;
    }

    @OnClick(R.id.tutorial_close_button)
    public void ontutorialCloseClick() {
        this.dismiss();
    }
}
