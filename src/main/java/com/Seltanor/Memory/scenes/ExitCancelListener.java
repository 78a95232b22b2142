/*
 * Handles the exit dialog's negative button: it dismisses the dialog and restarts the game timer
 * that ExitDialogTask paused before showing it.
 */
package com.Seltanor.Memory.scenes;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener
{
	private ExitDialogTask parent;
	
	ExitCancelListener(final ExitDialogTask parent)
	{
		this.parent=parent;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		parent.screen.gameTimer.start();
	}
}
