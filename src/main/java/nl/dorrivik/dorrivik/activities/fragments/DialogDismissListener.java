/*
 * When the dialog is dismissed, this removes the pending runnable from its handler, so the delayed
 * auto-close callback cannot run after the dialog has already closed.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import android.content.DialogInterface;
import android.os.Handler;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final Handler handler;
	private final Runnable runnable;

	DialogDismissListener(Handler handler, Runnable runnable) {
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		HardwareLauncherFragment.removeRunnable(handler, runnable);
	}
}
