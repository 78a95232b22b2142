/*
 * Results screen for a finished board: setResults fills the three labels and sets the next
 * button's selection, and releasing any of the three buttons sets state 1 and stores that button's
 * layer number as the chosen action. Each update moves the screen right by a fifth of the view
 * width. Once it passes viewWidth, it is clamped there and the stored action runs against the
 * board screen found as "memory": 1 starts the next level, 2 repeats the level, and 3 returns to
 * "menu" and moves the ad to the top. Key events are all swallowed.
 */
package com.Seltanor.Memory.scenes;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Seltanor.Memory.MainActivity;
import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.R;
import com.SelbeVex.graphics.ButtonEffect;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.GameView;
import com.SelbeVex.graphics.TextSprite;

/**
 * init creates the buttons and labels once and adds them as children.
 */
public final class EndScreen extends Screen implements View.OnKeyListener,
                                                      ButtonListener
{
    private GameView sceneManager;

    private ButtonSprite nextButton;
    private ButtonSprite repeatButton;
    private ButtonSprite homeButton;

    private TextSprite titleLabel;
    private TextSprite timeLabel;
    private TextSprite tapsLabel;

    /**
     * Action code copied from a button's layer. It starts at 0, which matches no case, so update
     * runs nothing until a button is released.
     */
    private int selectedAction;


    public EndScreen(GameView engine, String layerName)
    {
        super(engine, layerName);
        // The engine is kept to look up sibling screens by name and to reach the activity.
        sceneManager = engine;
        setKeyListener(this);
    }

    @Override
    public final void init()
    {
        super.init();

        setBackground(MemoryApplication.getScoreBackground());

        nextButton = new ButtonSprite(resources, R.drawable.der, null,
                                      ButtonEffect.Bigger, null);
        // Layers 1, 2 and 3 double as the action codes read in update.
        nextButton.setLayer(1);
        nextButton.setListener(this);
        nextButton.setWidth(viewWidth / 4);
        nextButton.setHeight(nextButton.getWidth());
        // Buttons are square and a quarter of the width: with viewWidth 720 each is 180 wide, and
        // the next button's x is 360 - 180 = 180.
        nextButton.setPosition((viewWidth / 2) - nextButton.getWidth(),
                               (viewHeight / 2));

        repeatButton = new ButtonSprite(resources, R.drawable.repetir, null,
                                        ButtonEffect.Bigger, null);
        repeatButton.setLayer(2);
        repeatButton.setListener(this);
        repeatButton.setWidth(viewWidth / 4);
        repeatButton.setHeight(repeatButton.getWidth());
        // The repeat and home buttons are placed from the previous button's edges, so they must be
        // built in this order.
        repeatButton.setPosition(nextButton.getRight() * 0.9f,
                                 nextButton.getRelativeY() * 1.25f);

        homeButton = new ButtonSprite(resources, R.drawable.home, null,
                                      ButtonEffect.Bigger, null);
        homeButton.setLayer(3);
        homeButton.setListener(this);
        homeButton.setWidth(viewWidth / 4);
        homeButton.setHeight(homeButton.getWidth());
        homeButton.setPosition(repeatButton.getRight() * 1.05f,
                               repeatButton.getRelativeY() * 1.08f);

        titleLabel = new TextSprite(MemoryApplication.typeface,
                                   viewWidth / 10, null);
        titleLabel.setColor(Color.WHITE);
        titleLabel.setShadow(8, 8, 8, Color.BLACK);
        titleLabel.setPosition((viewWidth/2) * 1.10f, (viewHeight/2) * 0.4f);

        timeLabel = new TextSprite(MemoryApplication.typeface,
                                  viewWidth / 15, null);
        timeLabel.setColor(Color.WHITE);
        timeLabel.setShadow(8, 8, 8, Color.BLACK);
        // Each label is placed below the previous one through getBottom, so the title must exist
        // first. The title is built with viewWidth/10 and the others with viewWidth/15, which is
        // 72 and 48 at width 720.
        timeLabel.setPosition(viewWidth / 2,
                              titleLabel.getBottom()+ (timeLabel.getHeight() * 2f));

        tapsLabel = new TextSprite(MemoryApplication.typeface,
                                  viewWidth / 15, null);
        tapsLabel.setColor(Color.WHITE);
        tapsLabel.setShadow(8, 8, 8, Color.BLACK);
        tapsLabel.setPosition(viewWidth / 2, timeLabel.getBottom()
                + tapsLabel.getHeight());

        addChild(nextButton);
        addChild(repeatButton);
        addChild(homeButton);
        addChild(titleLabel);
        addChild(timeLabel);
        addChild(tapsLabel);
    }

    @Override
    public final void update(float deltaTime)
    {
        super.update(deltaTime);
        // Slide out to the right; once off screen run the chosen action
        setX(getRelativeX() + viewWidth / 5);

        if (getRelativeX() > viewWidth)
        {
            setX(viewWidth);
            final BoardScreen boardScreen = (BoardScreen)sceneManager
                .findSprite("memory");

            switch (selectedAction)
            {
                case 1:
                // The level is taken from the board, and the next one is capped at 10: 9
                // becomes 10, and 10 stays 10.
                int oldLevel = boardScreen.getBoard().getLevel();
                int nextLevel = oldLevel < 10 ? oldLevel + 1 : 10;
                boardScreen.startLevel(nextLevel);
                setState(4);
                break;

                case 2:
                boardScreen.startLevel(boardScreen.getBoard().getLevel());
                setState(4);
                break;

                case 3:
                // Home sets the board and this screen to state 4 and the menu to state 0, then
                // moves the ad to the top.
                boardScreen.setState(4);
                sceneManager.findSprite("menu").setState(0);
                setState(4);
                ((MainActivity)sceneManager.getScene().getActivity())
                    .setAdGravity(Gravity.TOP);
                break;
            }
        }
    }

    public final void setResults(
            boolean won,
            String message,
            String timeMessage,
            String tapsMessage)
    {
        // A win deselects the next button; a loss selects it, so it ignores touches.
        if (won)
        {
            nextButton.setSelected(false);
        }
        else
        {
            nextButton.setSelected(true);
        }

        titleLabel.setText(message);
        timeLabel.setText(timeMessage);
        tapsLabel.setText(tapsMessage);
    }

    @Override
    public final boolean onButtonEvent(
            ButtonSprite button,
            MotionEvent event)
    {
        // Only the release records a choice; every event is reported handled.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            setState(1);
            selectedAction = button.getLayer();
        }

        return true;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Every key is reported handled, back included, without any action.
        return true;
    }

}
