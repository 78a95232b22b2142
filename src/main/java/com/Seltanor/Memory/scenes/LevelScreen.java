/*
 * Level-score screen that slides in from the right, lets the user step through levels 1 to 10 with
 * minus and plus buttons, and slides out on Back. The phase field drives update: 1 slides left a
 * fifth of the view width per frame, 2 slides right the same way, 3 finishes arrival, and 4 or the
 * initial 0 do nothing. Button presses pass the level to the child score table and the level
 * label.
 */
package com.Seltanor.Memory.scenes;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.R;
import com.SelbeVex.graphics.BitmapSprite;
import com.SelbeVex.graphics.ButtonEffect;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.GameView;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.TextSprite;

public final class LevelScreen extends Screen implements View.OnKeyListener,
	  ButtonListener
{

	private BitmapSprite background;
	private GameView sceneManager;
	/** Minus button for decreasing level number. */
	private ButtonSprite minusButton;
	/** Plus button for increasing level number. */
	private ButtonSprite plusButton;
	/** Score list table, one level at a time. */
	private ScoreListScene scoreTable;
	private TextSprite levelText;
	private TextSprite titleText;
	
	/** Animation phase. */
	private int phase;

	/** Level selected. */
	private int level=1;
	
	public LevelScreen(final GameView sceneManager,final String name)
	{
		super(sceneManager,name);
		this.sceneManager=sceneManager;
		setKeyListener(this);
	}

	/** Starts the slide-in animation. */
	public final void show()
	{
    	phase=1;
    	// Starting one pixel past the right edge keeps the screen out of view. With viewWidth 500,
    	// update moves x through 401, 301, 201, 101, 1 and -99, so it reaches x<=0 after six
    	// frames and is clamped to 0.
    	setX(viewWidth+1);
    	setState(2); 
	}
	
    @Override
    public final void init()
    {
    	super.init();
    	// Background.
    	background=MemoryApplication.getScoreBackground(); 
    	setBackground(background);
    	// Minus button.
    	minusButton=new ButtonSprite(resources,R.drawable.iz,null,
    		  ButtonEffect.Bigger,null);
    	// Layers 1 and 2 double as button ids, since onButtonEvent switches on getLayer to tell
    	// minus from plus.
    	minusButton.setLayer(1);
    	minusButton.setListener(this);
    	minusButton.setWidth(viewWidth/4);
    	minusButton.setHeight(minusButton.getWidth());
    	// Buttons are square, a quarter of the view wide, and the plus button sits just past the
    	// minus button's right edge at the same y.
    	minusButton.setPosition((viewWidth/2)*0.9f,(viewHeight/2)*1.25f);
    	// Plus button.
    	plusButton=new ButtonSprite(resources,R.drawable.der,null,
    		  ButtonEffect.Bigger,null);
    	plusButton.setLayer(2);
    	plusButton.setListener(this);
    	plusButton.setWidth(viewWidth/4);
    	plusButton.setHeight(plusButton.getWidth());
    	plusButton.setPosition(minusButton.getRight()*1.05f,
    		  minusButton.getRelativeY());
    	// Title text.
    	titleText=new TextSprite(
    		  MemoryApplication.typeface,viewWidth/6,null);
    	titleText.setColor(Color.WHITE);
    	titleText.setShadow(8,8,8,Color.BLACK);
    	titleText.setText(MemoryApplication.recordLabel);
    	titleText.setPosition((viewWidth/2)*0.8f,viewHeight/2-(titleText.
    		  getHeight()*2));
    	// Score table.
    	enablePropagation(0);
    	scoreTable=new ScoreListScene(sceneManager,"scoretable");
    	addChild(minusButton);
    	addChild(plusButton);
    	addChild(titleText);
    	addChild(scoreTable);
    	// Level number.
    	levelText=new TextSprite(MemoryApplication.typeface,
    		  viewWidth/13,null);
    	levelText.setText(MemoryApplication.levelLabel+" "+1);
    	// Placed relative to the score table's y, so the table must already exist.
    	levelText.setPosition(viewWidth-(levelText.getWidth()*1.4f),
    		  scoreTable.getRelativeY()-(levelText.getHeight()*2));
    	levelText.setColor(Color.BLACK);
    	levelText.setShadow(5,7,7,Color.WHITE);
    	addChild(levelText);
    }
	
	@Override
	public final void update(final float timeDelta)
	{
		super.update(timeDelta);
		switch(phase)
		{
			case 1:
			{
				// Hasn't finished coming in.
				setX(this.getRelativeX()-viewWidth/5);
				if(getRelativeX()<=0) 
				{
					// Done moving.
					setX(0);
					phase=3;
				}	
				break;
			}
			case 2:
			{
				// Hasn't finished going out.
				setX(this.getRelativeX()+viewWidth/5);
				if(getRelativeX()>viewWidth)
				{
					setX(viewWidth);
					sceneManager.findSprite("menu").
    				  setState(0);
					setState(4);
					phase=4;
				}
				break;
			}
			// Done moving in.
			case 3: 
			{
				// Phase 3 lasts exactly one frame, because it moves straight on to the idle phase
				// 4.
				setState(0);
				phase=4;
				// Refresh the table for the current level.
				scoreTable.setLevel(scoreTable.getLevel());
				break;
			}
		}
	}
	
	@Override
	public final boolean onButtonEvent(final ButtonSprite sprite,
		  final MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			switch(sprite.getLayer())
			{
				case 2: // Plus.
				{
					// Plus wraps from 10 to 1 and minus from 1 to 10, so level stays within 1 to
					// 10.
					if(level<10) level++;
					else level=1;
					break;
				}
				case 1: //Minus. 
				{
					if(level>1) level--;
					else level=10;
					break;
				}
			} 
		}
		// Runs for every touch action, not only ACTION_UP, so the table and label are set again
		// even when the level is unchanged.
		scoreTable.setLevel(level);
		levelText.setText(MemoryApplication.levelLabel+" "+level);
		return true;
	}
	
	/** Registers key presses for this scene (mainly Back). */
	@Override
	public final boolean onKey(final View sender, final int key,
		  final KeyEvent event)
	{
		// Only react on key release.
		if(event.getAction()==KeyEvent.ACTION_UP)
		{	
			switch(key)
			{
				// Back key.
				case KeyEvent.KEYCODE_BACK:
				{
					phase=2;
					setState(2);
					break;
				}
			}
		}
		// Every key event is consumed, including key-down events and keys other than Back.
		return true;
	}
	
}
