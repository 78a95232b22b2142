/*
 * Asks the board's main activity to maybe show an interstitial; DelayedEffect posts this task 500
 * ms after it runs.
 */
package com.Seltanor.Memory.scenes;

import com.Seltanor.Memory.MainActivity;

final class EffectTask implements Runnable
{

	private DelayedEffect parent;
	
	EffectTask(final DelayedEffect parent)
	{
		this.parent=parent;
	}
	
	@Override
	public final void run()
	{
        ((MainActivity)parent.screen.sceneManager.getScene().getActivity()).
        	  maybeShowInterstitial(70);
	}

}
