/*
 * Runs on the UI thread when Back is released on the board: it pauses the game timer and shows a
 * yes/no dialog. Its buttons go to ExitConfirmListener and ExitCancelListener, which reach the
 * board through screen.
 */
package com.Seltanor.Memory.scenes;

import com.Seltanor.Memory.MainActivity;
import com.Seltanor.Memory.MemoryApplication;

final class ExitDialogTask implements Runnable
{

	final BoardScreen screen;

	ExitDialogTask(final BoardScreen screen)
	{
		this.screen=screen;
	}
	
	@Override
	public final void run()
	{
		screen.gameTimer.pause();
		((MainActivity)screen.sceneManager.getScene().getActivity())
			  .getDialogBuilder().
			  setNegativeButton(
			  MemoryApplication.noLabel,new ExitCancelListener(this)).
			  setPositiveButton(
			  MemoryApplication.yesLabel,new ExitConfirmListener(this)).
			  setTitle(MemoryApplication.dialogTitle).show();
	}
	
}
