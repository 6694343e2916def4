package com.brivibex.view;

import android.view.MotionEvent;
import android.view.View;

final class HomeTouchListener implements View.OnTouchListener {

  final Home home;

    HomeTouchListener(Home h) {
        home = h;
    }

    /* Resets the back press counter of Home on touch
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        home.backPressCount = 0;
        
        // Returning true consumes the touch, so this view's click handling does not receive it.
        return true;
    }
}
