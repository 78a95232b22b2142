package com.Seltanor.Memory.scenes;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.R;
import com.SelbeVex.graphics.ButtonEffect;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.GameView;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.TextSprite;
import com.SelbeVex.graphics.ToggleButton;

/** Options screen used to set game preferences. */
public final class OptionsScreen extends Screen implements ButtonListener,
	  View.OnKeyListener
{
	/** Toggle switch in charge of sound. */
	private ToggleButton soundToggle;
	
	private GameView sceneManager;
	private TextSprite title;
	private SharedPreferences.Editor prefsEditor;
	
	/** Current animation phase.  */
	private int phase;
	
    public OptionsScreen(final GameView sceneManager,final String name)
    {
    	super(sceneManager,name); 
    	this.sceneManager=sceneManager;
    	setKeyListener(this);
    }
    
    /** Starts the slide-in animation. */
    public final void show()
    {
    	// Phase 1 slides in from just past the right edge, a fifth of the width per frame. Phase 3
    	// then sets the scene state once, and phase 4 does nothing.
    	phase=1;
    	setX(viewWidth+1);
    	setState(2); 
    }
    
    @Override
    public final void init()
    {
    	super.init();
    	// Background and sound toggle.
    	setBackground(MemoryApplication.getScoreBackground());
    	soundToggle=new ToggleButton(resources,R.drawable.son,R.drawable.soff,
    		  null,ButtonEffect.Bigger,null);
    	// Options title text.
    	title=new TextSprite(MemoryApplication.
    		  typeface,viewWidth/11,null);
    	
    	// Size and position.
    	final int size=viewWidth/4,
    			  positionY=viewHeight/2-size/2;
    	// The toggle's top edge lands half a button below the middle of the screen.
    	soundToggle.setListener(this);
    	soundToggle.setLayer(1);
    	soundToggle.setHeight(size);
    	soundToggle.setWidth(size);
    	soundToggle.setPosition(viewWidth-(soundToggle.getWidth()*1.2f),
    		  positionY+soundToggle.getHeight());
    	// Apply current state.
    	soundToggle.setToggled(MemoryApplication.preferences.
    		  getBoolean("prefs_sound",false));
    	// The stored flag means muted: sounds are enabled only when the toggle is off.
    	MemoryApplication.sounds.setEnabled(!soundToggle.isToggled());
    	
    	// Set up title.
    	title.setText(MemoryApplication.optionsLabel);
    	title.setPosition(viewWidth-(title.getWidth()*1.1f),(viewHeight/2)*0.4f);
    	title.setShadow(8.0f,8.0f,8.0f,Color.BLACK);
    	
    	// Add sprites to scene.
    	addChild(title);
    	addChild(soundToggle);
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
				// Once fully past the right edge, the scene hands control back to the menu.
				if(getRelativeX()>viewWidth)
				{
					setX(viewWidth);
					setState(4);
					sceneManager.findSprite("menu").
	    				  setState(0);
					phase=4;
				}
				break;
			}
			// Done moving in.
			case 3: 
			{
				setState(0);
				phase=4;
				break;
			}
		}
	}

	@Override
	public final boolean onButtonEvent(final ButtonSprite button,
		  final MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			switch(button.getLayer())
			{
				// Sound toggle.
				case 1: 
				{
					
					// The click plays before the new setting is applied, so it follows the
					// previous sound state.
					MemoryApplication.sounds.play(2); 
					prefsEditor=MemoryApplication.preferences.edit();
					
					final Boolean toggled=
						  ((ToggleButton)button).isToggled();
					MemoryApplication.sounds.setEnabled(!toggled);
					// This is stored as the raw toggle state, and init reads it back the same
					// way.
					prefsEditor.putBoolean("prefs_sound",toggled);
					prefsEditor.commit();
					break;
				}
			}
		}
		return true;
	}
	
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
					return true;
				}
			}
		}
		// Only Back is consumed here; other keys pass on.
		return false;
	}

}
