/*
 * Builds the main menu: two logo images down the left and five buttons, sized from unit and laid
 * out in a chain where each button's position is taken from the one before it. Each button's
 * layer, 1 to 5, identifies it in onButtonEvent, which on release plays a sound and switches to
 * the level picker, score list, options or about screen looked up by name, or asks the activity to
 * show its rating dialog. The back key finishes the activity.
 */
package com.Seltanor.Memory.scenes;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Seltanor.Memory.MainActivity;
import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.R;
import com.SelbeVex.graphics.BitmapSprite;
import com.SelbeVex.graphics.ButtonEffect;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.GameView;

public final class MainMenuScene extends Screen implements View.OnKeyListener, ButtonListener {
	
	private GameView sceneManager;
	private BitmapSprite logoTop;
	private BitmapSprite logoBottom;
	
	public MainMenuScene(GameView sceneManager, String name) {
		super(sceneManager, name);
		this.sceneManager = sceneManager;
		this.setKeyListener(this);
	}	
	
	/**
	 * Each button's layer (1 to 5) tells onButtonEvent which one was pressed.
	 */
	private ButtonSprite playButton, scoreButton, optionsButton, rateButton, moreButton;
	

	/**
	 * Filled only when their buttons are pressed, and looked up again by name on every press.
	 */
	private LevelSelectScene levelSelectScene;
	private LevelScreen highScoresScene;
	private OptionsScreen optionsScene;
	
	public final void init() {
		super.init();
		
		setBackground(MemoryApplication.getGameBackground());
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 makes BitmapFactory decode the logos at half width and height.
		opts.inSampleSize = 2;
		logoTop = new BitmapSprite(resources, R.drawable.logo, opts, null);
		
		logoBottom = new BitmapSprite(resources, R.drawable.logo2, opts, null);

	
		playButton = new ButtonSprite(resources, R.drawable.play, null, ButtonEffect.Bigger, "botonplay");
		playButton.setListener(this);
		playButton.setHeight(unit / 7);
		playButton.setWidth(unit * 0.6f);
		playButton.setPosition(unit / 3, shortSide * 0.47f);
		playButton.setLayer(1);
		
		scoreButton = new ButtonSprite(resources, R.drawable.score, null, ButtonEffect.Bigger, "botonscore");
		scoreButton.setListener(this);
		scoreButton.setHeight(unit / 7);
		scoreButton.setWidth(unit * 0.6f);
		// Stacks the button below play with a gap of one third of its height; for example, a
		// height of 90 gives a gap of 30.
		scoreButton.setPosition(playButton.getRelativeX(),	playButton.getBottom() + (scoreButton.getHeight() / 3));
		scoreButton.setLayer(2);
		
		optionsButton = new ButtonSprite(resources, R.drawable.options, null, ButtonEffect.Bigger, "botonopciones");
		optionsButton.setListener(this);
		optionsButton.setHeight(unit / 7);
		optionsButton.setWidth(unit * 0.6f);
		optionsButton.setPosition(scoreButton.getRelativeX(), scoreButton.getBottom() + (scoreButton.getHeight() / 3));
		optionsButton.setLayer(3);
		
		rateButton = new ButtonSprite(resources, R.drawable.rate, null, ButtonEffect.Bigger, "botonrate");
		rateButton.setListener(this);
		rateButton.setHeight(unit / 9);
		rateButton.setWidth(unit / 9);
		// Aligns the small rate button's right edge with the options button's right edge, half its
		// own height below it.
		rateButton.setPosition(optionsButton.getRight() - rateButton.getWidth() , optionsButton.getBottom() + (rateButton.getHeight() / 2));
		rateButton.setLayer(4);
		
		moreButton = new ButtonSprite(resources, R.drawable.about, null, ButtonEffect.Bigger, "botonmore");
		moreButton.setListener(this);
		moreButton.setHeight(unit / 9);
		moreButton.setWidth(unit / 9);
		// Places the more button 1.4 widths left of rate, leaving a gap of 0.4 of its width
		// between them.
		moreButton.setPosition(rateButton.getRelativeX() - moreButton.getWidth() * 1.4f , optionsButton.getBottom() + (rateButton.getHeight() / 2));
		moreButton.setLayer(5);

		logoBottom.setHeight(screenHeight / 30);
		logoBottom.setWidth(screenWidth / 2.1f);
		logoBottom.setPosition(20,	screenHeight - (logoBottom.getHeight() * 1.9f));

		logoTop.setHeight(screenHeight * 0.85f);
		logoTop.setWidth(screenWidth / 5.1f);
		// The tall logo ends one logoBottom height above logoBottom, so logoBottom has to be
		// positioned first.
		logoTop.setPosition(20, logoBottom.getRelativeY() - logoTop.getHeight() - logoBottom.getHeight());
		

		this.addChild(logoTop);
		this.addChild(logoBottom);
		this.addChild(moreButton);
		this.addChild(rateButton);
		this.addChild(playButton);
		this.addChild(scoreButton);
		this.addChild(optionsButton);

		this.setState(0);
	}
	
	/**
	 * Layers 1 and 5 move this screen to state 4, layers 2 and 3 show an overlay and move it to
	 * state 3, and layer 4 leaves the state unchanged.
	 */
	public final boolean onButtonEvent(ButtonSprite button, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			MemoryApplication.sounds.play(2);
			switch(button.getLayer()) {
			case 1:
				levelSelectScene = ((LevelSelectScene) sceneManager.findSprite("selector"));
				levelSelectScene.setState(0);
				this.setState(4);
				break;
			
			case 2:
				highScoresScene = (LevelScreen) sceneManager.findSprite("puntuaciones");
				highScoresScene.show();
				this.setState(3);
				break;
			
			case 3:
				optionsScene = (OptionsScreen) sceneManager.findSprite("opciones");
				optionsScene.show();
				this.setState(3);
				break;
				
			case 4:
				((MainActivity) sceneManager.getScene().getActivity()).showRateDialog();
				break;
			
			case 5:
				sceneManager.findSprite("about").setState(1);
				this.setState(4);
				break;
			}
		}
		return true;
	}
	
				
	/**
	 * Back on release closes the activity; other keys return false and pass on.
	 */
	public final boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {
		
    	if (event.getAction() == KeyEvent.ACTION_UP) {
	    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
	    		sceneManager.getScene().getActivity().finish();
	    		return true;
	
	    	}
    	}
		
		return false;
	}
}
