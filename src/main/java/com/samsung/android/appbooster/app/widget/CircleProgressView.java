/*
 * Draws a gauge of six 40-degree arc segments separated by 6-degree gaps, starting at 135 degrees
 * and running clockwise to 405. Each frame draws every segment in the background paint, then
 * overlays progress in the progress paint. progress is read as a percentage: 0 to 100 maps onto 0
 * to 240 degrees of segment, gaps excluded. setProgress stores the value and invalidates, so the
 * next onDraw shows it.
 */
package com.samsung.android.appbooster.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    public final Paint backgroundPaint = new Paint();
    public final Paint progressPaint = new Paint();
    public float progress = 0;

    /**
     * Both paints share the same stroke setup; only their colours, read from two colour resources,
     * differ.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupPaint(backgroundPaint);
        setupPaint(progressPaint);

        backgroundPaint.setColor(context.getColor(2131099681));
        progressPaint.setColor(context.getColor(2131099674));
    }

    private void setupPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = this.getWidth();
        float height = this.getHeight();
        float radius;

        // The radius is 42 percent of the shorter side; for example, a 300x200 view gives radius
        // 84 centred at (150, 100).
        if (width > height) {
            radius = height * 0.42f;
        } else {
            radius = width * 0.42f;
        }
        float x = width / 2F;
        float y = height / 2F;
        float drawStartPoint = 135F;
        float drawRange = 240F;
        float drawArcRange = 40F;

        RectF rectF = new RectF(x - radius, y - radius, x + radius, y + radius);

        // Canvas angles are degrees clockwise from the 3 o'clock direction; each segment starts 46
        // degrees after the previous one (40 drawn plus a 6-degree gap), so 365 points the same
        // way as 5.
        canvas.drawArc(rectF, 135, 40, false, backgroundPaint);
        canvas.drawArc(rectF, 181, 40, false, backgroundPaint);
        canvas.drawArc(rectF, 227, 40, false, backgroundPaint);
        canvas.drawArc(rectF, 273, 40, false, backgroundPaint);
        canvas.drawArc(rectF, 319, 40, false, backgroundPaint);
        canvas.drawArc(rectF, 365, 40, false, backgroundPaint);

        // For example, progress 30 gives 72 degrees: 72 lies in [40, 80), so the first segment is
        // drawn full and the second gets the remainder 32. Progress 50 gives exactly 120, which
        // lies in [120, 160) with remainder 0, so three segments are full and the fourth is empty.
        float progressValue = progress * 240F / 100F;
        float progressRemain = progressValue % drawArcRange;
        // Each branch covers one 40-degree band of progressValue, drawing the segments below it
        // full and the current one with progressRemain; 240 or more, that is progress 100 or
        // above, fills all six.
        if (progressValue < drawArcRange) {
            canvas.drawArc(rectF, drawStartPoint, progressRemain, false, progressPaint);
        } else if (progressValue >= drawArcRange && progressValue < drawArcRange * 2) {
            canvas.drawArc(rectF, drawStartPoint, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 181, progressRemain, false, progressPaint);
        } else if (progressValue >= drawArcRange * 2 && progressValue < drawArcRange * 3) {
            canvas.drawArc(rectF, drawStartPoint, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 181, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 227, progressRemain, false, progressPaint);
        } else if (progressValue >= drawArcRange * 3 && progressValue < drawArcRange * 4) {
            canvas.drawArc(rectF, drawStartPoint, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 181, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 227, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 273, progressRemain, false, progressPaint);
        } else if (progressValue >= drawArcRange * 4 && progressValue < drawArcRange * 5) {
            canvas.drawArc(rectF, drawStartPoint, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 181, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 227, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 273, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 319, progressRemain, false, progressPaint);
        } else if (progressValue >= drawArcRange * 5 && progressValue < drawArcRange * 6) {
            canvas.drawArc(rectF, drawStartPoint, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 181, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 227, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 273, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 319, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 365, progressRemain, false, progressPaint);
        } else if (progressValue >= drawRange) {
            canvas.drawArc(rectF, drawStartPoint, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 181, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 227, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 273, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 319, drawArcRange, false, progressPaint);
            canvas.drawArc(rectF, 365, drawArcRange, false, progressPaint);
        }
    }

    /**
     * Negative values are ignored here, while setProgress itself accepts any float.
     */
    public void setAdProgress(int value) {
        if (value >= 0) {
            this.setProgress(value);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

}
