/*
 * Assembles the whole screen tree each time update runs: a root "base" screen holding the menu
 * with the help screen beneath it, the board with the end screen beneath it, and the options,
 * LevelScreen and LevelSelectScene screens. It then hands that root to the engine. onResume and
 * onPause add nothing to GameScene's behaviour.
 */
package com.Seltanor.Memory;

import android.content.Context;

import com.Seltanor.Memory.scenes.BoardScreen;
import com.Seltanor.Memory.scenes.EndScreen;
import com.Seltanor.Memory.scenes.HelpScreen;
import com.Seltanor.Memory.scenes.LevelScreen;
import com.Seltanor.Memory.scenes.LevelSelectScene;
import com.Seltanor.Memory.scenes.MainMenuScene;
import com.Seltanor.Memory.scenes.OptionsScreen;
import com.SelbeVex.Generic.GameScene;
import com.SelbeVex.graphics.Screen;

public final class MainScene extends GameScene
{
    /**
     * Root of the tree built by update; replaced by a new screen on every call.
     */
    private Screen baseLayer;

    public MainScene(Context context)
    {
        super(context);
    }

    @Override
    public final void update()
    {
        // Each call rebuilds the whole scene tree and installs it with addScreen. The names given
        // here are the keys other screens pass to findSprite, such as "menu" and "memory".
        baseLayer = new Screen(getEngine(), "base");
        MainMenuScene mainMenu = new MainMenuScene(getEngine(), "menu");
        mainMenu.addChild(new HelpScreen(getEngine(), "about"));
        BoardScreen boardScreen = new BoardScreen(getEngine(), "memory");
        boardScreen.addChild(new EndScreen(getEngine(), "finish"));
        OptionsScreen optionsScreen = new OptionsScreen(getEngine(), "opciones");
        baseLayer.addChild(mainMenu);
        baseLayer.addChild(boardScreen);
        baseLayer.addChild(optionsScreen);
        baseLayer.addChild(new LevelScreen(getEngine(), "puntuaciones"));
        baseLayer.addChild(new LevelSelectScene(getEngine(), "selector"));
        // Every child is added before addScreen, so the engine receives the root already holding
        // all screens.
        getEngine().addScreen(baseLayer);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }
}
