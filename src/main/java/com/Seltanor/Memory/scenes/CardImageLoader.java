/*
 * Sets the bitmap on every button sprite of a board screen, either back to the covered image or to
 * each card's face, read by its pair id.
 */
package com.Seltanor.Memory.scenes;

import android.graphics.Bitmap;

import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.Node;

import java.util.Iterator;

final class CardImageLoader implements Runnable
{
	
	private boolean reset;
	private Iterator cards;
	private BoardScreen screen;
	
	private Bitmap image;

	CardImageLoader(final BoardScreen screen,final boolean reset)
	{
		this.screen=screen;
		this.reset=reset;
		// The child iterator is taken here, on the constructing thread, and walked later in run.
		cards=screen.childIterator();
	}

	@Override
	public final void run()
	{
		while(cards.hasNext())
		{
			final Node node=(Node)cards.next();
			if(node instanceof ButtonSprite) 
			{

				if(reset) image=screen.coveredImage.getBitmap();
				else image=screen.loadCardBitmap(
					  screen.board.getPairId(node.getLayer()));
				((ButtonSprite)node).setBitmap(image);
			}
		}
		// Only after showing faces does the memorize countdown begin, so it starts once every card
		// is drawn.
		if(!reset) screen.memorizeTimer.schedule();
	}

}
