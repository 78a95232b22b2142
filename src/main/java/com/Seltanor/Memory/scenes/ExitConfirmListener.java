/*
 * Handles the exit dialog's positive button by leaving the board: it sets the board to state 4,
 * resets both timers, moves the ad to the top and sets the "selector" sprite's state to 0.
 */
package com.Seltanor.Memory.scenes;

import android.content.DialogInterface;
import android.view.Gravity;

import com.Seltanor.Memory.MainActivity;

/** Listener for exit dialog clicks. */
final class ExitConfirmListener implements DialogInterface.OnClickListener
{
	private ExitDialogTask parent;

	ExitConfirmListener(final ExitDialogTask parent)
	{
		this.parent=parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog,final int which)
	{
		parent.screen.setState(4);
		parent.screen.gameTimer.reset();
		parent.screen.memorizeTimer.reset();
		((MainActivity)parent.screen.sceneManager.getScene().getActivity())
			  .setAdGravity(Gravity.TOP);
		parent.screen.sceneManager.findSprite("selector").
			  setState(0);
	}
}
