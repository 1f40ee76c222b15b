/*
 * A shared dialog click listener that only dismisses its dialog. It is the OK button of the "no
 * conditions available" alert.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general;

import android.content.DialogInterface;

final class DismissConditionDialogListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener DISMISS_LISTENER = new DismissConditionDialogListener();

    private DismissConditionDialogListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
