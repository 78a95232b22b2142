/*
 * Handles a dialog button click by starting a view intent for a market details URI built from the
 * package name of the activity held by the given runnable.
 */
package com.Seltanor.Memory;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PlayStoreConfirmClickListener implements DialogInterface.OnClickListener {

	private PlayStoreDialogRunnable runnable;

	PlayStoreConfirmClickListener(PlayStoreDialogRunnable runnable) {
		this.runnable = runnable;
	}

	/**
	 * Opens this app's page in the store.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both dialog and which are ignored, so any button given this listener opens the page.
		runnable.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + runnable.activity.getPackageName())));
	}
}
