/*
 * Turns a numeric camera error code into a localized message shown in the given TextView. Known
 * codes set the text and make the view visible and return false. Any other code hides and clears
 * the view and returns true, so the caller can tell that no message applies.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import nl.malert.mobile.R;

public final class CameraCodeText {

    /**
     * Sets the correct error message based on the received code.
     *
     * @param errorCode type of error
     * @param code      Textview to set the errormessage in
     * @return true if the error code is unknown and the view was hidden
     */
    public static boolean bindCameraCode(final int errorCode, final TextView code) {
        // Resources come from the view's own context, so callers pass nothing but the code and the
        // view.
        final Resources resource = code.getContext().getResources();

        switch (errorCode) {
            case 101:
                code.setText(resource.getString(R.string.camera_code_101));
                break;

            case 102:
                code.setText(resource.getString(R.string.camera_code_102));
                break;

            case 103:
                code.setText(resource.getString(R.string.camera_code_103));
                break;

            case 104:
                code.setText(resource.getString(R.string.camera_code_104));
                break;

            case 105:
                code.setText(resource.getString(R.string.camera_code_105));
                break;

            case 300:
                code.setText(resource.getString(R.string.camera_code_300));
                break;

            case 400:
                code.setText(resource.getString(R.string.camera_code_400));
                break;

            case 500:
                code.setText(resource.getString(R.string.camera_code_500));
                break;

            case 700:
                code.setText(resource.getString(R.string.camera_code_700));
                break;

            // Codes 600 to 604 all fall through to one shared message, while 605 has a message of
            // its own.
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
                code.setText(resource.getString(R.string.camera_code_600));
                break;

            case 605:
                code.setText(resource.getString(R.string.camera_code_605));
                break;

            case 800:
                code.setText(resource.getString(R.string.camera_code_800));
                break;

            case 801:
                code.setText(resource.getString(R.string.camera_code_801));
                break;

            default:
                code.setVisibility(View.GONE);
                // Clearing the text means a stale message from an earlier bind of the same view is
                // not left behind if the view is made visible again later.
                code.setText("");
                // Unknown code, hide the view and return true
                return true;
        }

        // Visibility has to be restored explicitly because an earlier call with an unknown code
        // may have set this same view to GONE.
        code.setVisibility(View.VISIBLE);
        return false;
    }
}
