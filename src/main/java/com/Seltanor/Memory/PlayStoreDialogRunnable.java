/*
 * Builds and shows a yes/no dialog from the activity's shared builder, titled with the
 * mensajeplaystore string. Yes is handled by PlayStoreConfirmClickListener, and no dismisses the
 * dialog.
 */
package com.Seltanor.Memory;

final class PlayStoreDialogRunnable implements Runnable {
	
	final MainActivity activity;
	
	PlayStoreDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Because activity.dialogBuilder is reused, the title and buttons set here stay on that
		// builder for any later dialog created from it.
		activity.dialogBuilder.setTitle(activity.getString(R.string.mensajeplaystore))
			.setPositiveButton(activity.getString(R.string.si), new PlayStoreConfirmClickListener(this))
			.setNegativeButton(activity.getString(R.string.no), new DismissClickListener(this)).create().show();
	}
}
