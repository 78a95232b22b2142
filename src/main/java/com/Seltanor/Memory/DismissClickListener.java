/*
 * Closes the dialog whose button was clicked, whatever button index arrives.
 */
package com.Seltanor.Memory;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	DismissClickListener(PlayStoreDialogRunnable playStoreDialogRunnable) {
	
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
