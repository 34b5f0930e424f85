package ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One ripple ring of RippleBackground: a filled circle as large as the view.
 */
public class RippleView extends View {
    public final Paint paint;

    public RippleView(Context context, Paint paint) {
        super(context);
        this.paint = paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, this.paint);
    }
}
