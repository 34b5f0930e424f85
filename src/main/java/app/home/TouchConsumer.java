/*
 * Consumes every touch event on the view it is set on, so that view's own touch handling never
 * runs.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    public TouchConsumer() {}

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
