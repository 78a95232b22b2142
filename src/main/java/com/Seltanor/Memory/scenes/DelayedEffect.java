package com.Seltanor.Memory.scenes;

import android.os.Handler;

final class DelayedEffect implements Runnable
{

	final BoardScreen screen;
	
	DelayedEffect(final BoardScreen screen)
	{
		this.screen=screen;
	}
	
	/**
	 * This runs on the UI thread, so the Handler posts there, 500 ms later.
	 */
	@Override
	public final void run()
	{
        // Run the effect after a short delay.
        new Handler().postDelayed(new EffectTask(this),500L);
	}

}
