/*
 * Help screen that shows a bundled HTML page, picked by the device language, inside a WebView
 * wrapped in a ScrollView that this screen draws on its own canvas. Touches are passed to the
 * scroll view on the UI thread through TouchDispatcher, and the back key returns to "menu". Every
 * state change sets the activity's ad to visible for state 4 and invisible otherwise.
 */
package com.Seltanor.Memory.scenes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.Seltanor.Memory.MainActivity;
import com.Seltanor.Memory.MemoryApplication;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.GameView;

import java.util.Locale;

public final class HelpScreen extends Screen implements View.OnKeyListener,
                                                       ButtonListener
{

    private GameView sceneManager;
    private String helpUrl;
    private Locale locale;
    /**
     * Package-private so TouchDispatcher can dispatch touches to it.
     */
    ScrollView scrollView;
    private WebView webView;

    public HelpScreen(GameView engine, String layerName)
    {
        super(engine, layerName);
        sceneManager = engine;
        // The locale is read once here; init uses it to choose the page.
        locale = resources.getConfiguration().locale;
        setBackground(MemoryApplication.getGameBackground());
        setKeyListener(this);

        scrollView = new ScrollView(engine.getScene().getActivity());
        // Both views get the full view bounds directly through layout, and draw paints them at
        // those bounds.
        scrollView.layout(0, 0, viewWidth, viewHeight);
        scrollView.setBackgroundColor(Color.TRANSPARENT);

        webView = new WebView(engine.getScene().getActivity());
        webView.layout(0, 0, viewWidth, viewHeight);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(true);
        webView.setDrawingCacheEnabled(true);
        scrollView.addView(webView);
    }

    @Override
    public final void init()
    {
        super.init();

        // "es" selects the Spanish page and every other language the English one. loadUrl runs once,
        // in init.
        if (locale.getLanguage().equals("es"))
        {
            helpUrl = "file:///android_asset/html/help_es.html";
        }
        else
        {
            helpUrl = "file:///android_asset/html/help_en.html";
        }

        webView.loadUrl(helpUrl);
    }

    @Override
    public final void update(float deltaTime)
    {
        super.update(deltaTime);
    }

    @Override
    public final void onStateChanged(
            int oldState,
            int newState)
    {
        super.onStateChanged(oldState, newState);

        if (newState == 4)
        {
            ((MainActivity)sceneManager.getScene().getActivity()).setAdVisibility(View.VISIBLE);
        }
        else
        {
            ((MainActivity)sceneManager.getScene().getActivity()).setAdVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);
        // The scroll view is painted after the background, so the page appears on top of it.
        scrollView.draw(canvas);
    }

    @Override
    public final synchronized boolean onTouch(MotionEvent event)
    {
        // Touch events must reach the scroll view on the UI thread
        sceneManager.getScene().getActivity().runOnUiThread(new TouchDispatcher(this,event));
        // Returns true without waiting for the UI thread to process the event.
        return true;
    }

    @Override
    public final boolean onButtonEvent(
            ButtonSprite button,
            MotionEvent event)
    {
        // No buttons are created here, so this callback just returns false.
        return false;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Only a key release acts: back sets "menu" to state 0 and this screen to state 4, and
        // every key is reported handled.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    sceneManager.findSprite("menu").setState(0);
                    setState(4);
                    break;
            }
        }

        return true;
    }
}
