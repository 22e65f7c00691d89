/*
 * Consumes every touch by returning true, so the view's own touch handling never runs.
 */
package app.search.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {


    @Override
    public final boolean onTouch( View v, MotionEvent event ) {
        return true;
    }
}
