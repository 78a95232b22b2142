/*
 * Builds the board's two countdown timers for the chosen level: a game timer with id 1 and a
 * memorize timer with id 2. Both report to the owning board screen, and level indexes each array
 * as level-1.
 */
package com.Seltanor.Memory.scenes;

import com.SelbeVex.timer.CountdownTimer;

final class BoardSetup implements Runnable
{
	private BoardScreen owner;
	private int[] memorizeTime;
	private int[] timeLimit;
	private int level;
	private boolean retentive;
	
	BoardSetup(BoardScreen owner,int[] timeLimit,int level,
		  boolean retentive, int[] memorizeTime)
	{
		this.owner=owner;
		this.timeLimit=timeLimit;
		this.level=level;
		this.retentive=retentive;
		this.memorizeTime=memorizeTime;
	}

	@Override
	public final void run()
	{
		owner.gameTimer=new CountdownTimer(timeLimit[level-1],1);
		owner.gameTimer.setListener(owner);
		// In retentive mode the game timer is left unscheduled, and the board schedules it when
		// the memorize timer finishes.
		if(!retentive) owner.gameTimer.schedule();
		owner.memorizeTimer=new CountdownTimer(
			  memorizeTime[level-1],2);
		owner.memorizeTimer.setListener(owner);
	}
	
}
