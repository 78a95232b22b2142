/*
 * Runnable that hands one captured MotionEvent from HelpScreen to its scroll view when run on the
 * UI thread.
 */
package com.Seltanor.Memory.scenes;

import android.view.MotionEvent;

final class TouchDispatcher implements Runnable
{
    private HelpScreen screen;
    private MotionEvent event;

    TouchDispatcher(HelpScreen newScreen, MotionEvent e)
    {
        screen = newScreen;
        event = e;
    }

    @Override
    public final void run()
    {
        screen.scrollView.dispatchTouchEvent(event);
    }
}
