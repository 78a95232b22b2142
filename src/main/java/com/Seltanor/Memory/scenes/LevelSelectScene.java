/*
 * Shows the level picker: ten level buttons in a centred grid of two columns and five rows, with a
 * title above and a toggle that stores the "prefs_retentiva" preference below. init builds and
 * lays out every sprite, then releasing a level button plays a sound, starts that level on the
 * screen registered as "memory" and moves this screen to state 4. The back key instead sets this
 * screen to state 4 and the "menu" screen to state 0.
 */
package com.Seltanor.Memory.scenes;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.R;
import com.SelbeVex.graphics.ButtonEffect;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.GameView;
import com.SelbeVex.graphics.TextSprite;
import com.SelbeVex.graphics.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public final class LevelSelectScene extends Screen implements View.OnKeyListener, ButtonListener {
	
	/**
	 * Used to look up the other screens by their registered names.
	 */
	private GameView sceneManager;
	private TextSprite titleText;
	private TextSprite subtitleText;
	private ButtonSprite levelButton1;
	private ButtonSprite levelButton2;
	private ButtonSprite levelButton3;
	private ButtonSprite levelButton4;
	private ButtonSprite levelButton5;
	private ButtonSprite levelButton6;
	private ButtonSprite levelButton7;
	private ButtonSprite levelButton8;
	private ButtonSprite levelButton9;
	private ButtonSprite levelButton10;
	/**
	 * Shows and edits the stored "prefs_retentiva" flag; its taps go to its own listener, not to
	 * onButtonEvent.
	 */
	private ToggleButton retentionToggle;
	public LevelSelectScene(GameView sceneManager, String name) {
		super(sceneManager, name);
		this.sceneManager = sceneManager;
		this.setKeyListener(this);
	}
	
	/**
	 * Sizes derive from the screen: for example, with screenWidth 1200, shortSide 720 and
	 * screenHeight 720, padding is 20, buttons are 120 by 60, the left column sits at x 460 and
	 * the right at x 620, and the first row at y 160.
	 */
	public final void init() {
		super.init();
		List buttons = new ArrayList();
		
		setBackground(MemoryApplication.getGameBackground());
		
		levelButton1 = new ButtonSprite(resources, R.drawable.l1, null, ButtonEffect.Bigger, null);
		levelButton2 = new ButtonSprite(resources, R.drawable.l2, null, ButtonEffect.Bigger, null);
		levelButton3 = new ButtonSprite(resources, R.drawable.l3, null, ButtonEffect.Bigger, null);
		levelButton4 = new ButtonSprite(resources, R.drawable.l4, null, ButtonEffect.Bigger, null);
		levelButton5 = new ButtonSprite(resources, R.drawable.l5, null, ButtonEffect.Bigger, null);
		levelButton6 = new ButtonSprite(resources, R.drawable.l6, null, ButtonEffect.Bigger, null);
		levelButton7 = new ButtonSprite(resources, R.drawable.l7, null, ButtonEffect.Bigger, null);
		levelButton8 = new ButtonSprite(resources, R.drawable.l8, null, ButtonEffect.Bigger, null);
		levelButton9 = new ButtonSprite(resources, R.drawable.l9, null, ButtonEffect.Bigger, null);
		levelButton10 = new ButtonSprite(resources, R.drawable.l10, null, ButtonEffect.Bigger, null);
		// The two drawables are the off and on images for the toggle.
		retentionToggle = new ToggleButton(resources, R.drawable.retoff, R.drawable.reton, null, ButtonEffect.Bigger, "");
		
		
		titleText = new TextSprite(MemoryApplication.typeface, screenWidth / 12, null);
		titleText.setShadow(8, 8, 8, Color.BLACK);
		titleText.setText(MemoryApplication.selectLevelText);
		
		subtitleText = new TextSprite(MemoryApplication.typeface, screenWidth / 16, null);
		subtitleText.setShadow(8, 8, 8, Color.BLACK);
		subtitleText.setText(MemoryApplication.retentionText);
		
		buttons.add(levelButton1);
		buttons.add(levelButton2);
		buttons.add(levelButton3);
		buttons.add(levelButton4);
		buttons.add(levelButton5);
		buttons.add(levelButton6);
		buttons.add(levelButton7);
		buttons.add(levelButton8);
		buttons.add(levelButton9);
		buttons.add(levelButton10);
		
		int padding = screenWidth / 60;
		int buttonHeight = shortSide / 12;
		int buttonWidth = buttonHeight * 2;
		
		int col = 0;
		int xPos = (screenWidth / 2) - buttonWidth - padding;
		// Centres the five-row block vertically: 360 - (100 + 300) / 2 = 160 in the example above.
		int yPos = (screenHeight / 2) - ((padding*5) + (buttonHeight*5)) / 2;

		titleText.setPosition((screenWidth / 2) - (titleText.getWidth() / 2), yPos - buttonHeight);
		
		// Two buttons per row, centred horizontally
		for (int i = 0; i < buttons.size(); i++) {
			ButtonSprite s = (ButtonSprite) buttons.get(i);
			// The layer doubles as the level number, so onButtonEvent can start level i + 1
			// without a lookup table.
			s.setLayer(i+1);
			s.setListener(this);
			s.setHeight(buttonHeight);
			s.setWidth(buttonWidth);
			s.setPosition(xPos, yPos);
			
			// After each button the next x moves to the right column; once two are placed, the row
			// advances by padding plus height (80 in the example) and x returns to the left
			// column.
			col++;
			xPos = (screenWidth / 2) + padding;
			
			if (col > 1) {
				col = 0;
				yPos += (padding + s.getHeight());
				xPos = (screenWidth / 2) - buttonWidth - padding;
			}
			
			addChild(s);
		}
		
		// Reads false when the key has never been stored.
		boolean retentionSwitch = MemoryApplication.preferences.getBoolean("prefs_retentiva", false);
	
		// After the loop yPos is one row past the last one (560 in the example), so the subtitle
		// lands at 616, below the grid.
		subtitleText.setPosition((screenWidth / 2) - (subtitleText.getWidth() / 2), yPos*1.1f);
		
		retentionToggle.setListener(new RetentionToggleListener(this));
		retentionToggle.setHeight(buttonHeight);
		retentionToggle.setWidth(buttonWidth);
		retentionToggle.setToggled(retentionSwitch);
		retentionToggle.setLayer(20);
		retentionToggle.setPosition((screenWidth / 2) - (retentionToggle.getWidth() / 2), subtitleText.getBottom() + padding);

		addChild(subtitleText);
		addChild(titleText);
		addChild(retentionToggle);

	}
	
	
	/**
	 * On release, the level comes from the button's layer (1 to 10). Every event returns true,
	 * including ones that are not ACTION_UP.
	 */
	public final boolean onButtonEvent(ButtonSprite button, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			MemoryApplication.sounds.play(2);

			// The screen registered as "memory" must be a BoardScreen or the cast throws.
			BoardScreen bs = (BoardScreen) sceneManager.findSprite("memory");
			int level = button.getLayer();
			bs.startLevel(level);
			
			this.setState(4);

		}
		return true;
	}
	
				
	/**
	 * Only a released back key is handled and reports true; all other keys return false so they
	 * pass on.
	 */
	public final boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {
		
    	if (event.getAction() == KeyEvent.ACTION_UP) {
	    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
	    		this.setState(4);
	    		sceneManager.findSprite("menu").setState(0);
	    		return true;   		
	    	}
    	}
		
		return false;
	}
}
