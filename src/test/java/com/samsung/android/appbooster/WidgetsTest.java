/*
 * Draws and inspects the app's custom views directly, without an activity. The gauge test records
 * onDraw's arcs through a Canvas subclass, and the card test builds its attributes by hand. The
 * ripple test pauses the choreographer and steps the main looper, so the animation advances only
 * by the time given.
 */
package com.samsung.android.appbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.appbooster.app.widget.CircleProgressView;
import com.samsung.android.appbooster.app.widget.RippleBackground;
import com.samsung.android.appbooster.app.widget.RoundCornerContentView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gaugeFillsSixSegmentsAndIgnoresNegativeProgress() {
        CircleProgressView gauge = new CircleProgressView(context, null);
        gauge.layout(0, 0, 200, 100);
        // Six 40-degree segments from 135 degrees, each starting 46 degrees after the last, which
        // leaves a 6-degree gap.
        String full = "135/40 181/40 227/40 273/40 319/40 365/40 ";
        assertEquals(full, arcs(gauge, gauge.backgroundPaint));
        // 60 percent of the 240 degrees gives 144: three full segments and 24 degrees of the
        // fourth; the negative value that follows is ignored, so the drawing keeps 60.
        gauge.setAdProgress(60);
        gauge.setAdProgress(-5);
        assertEquals("135/40 181/40 227/40 273/24 ", arcs(gauge, gauge.progressPaint));
        gauge.setAdProgress(100);
        assertEquals(full, arcs(gauge, gauge.progressPaint));
    }

    /**
     * Collects rounded start/sweep pairs, each followed by a space, for arcs drawn with exactly
     * the given Paint object.
     */
    private static String arcs(CircleProgressView gauge, Paint paint) {
        StringBuilder out = new StringBuilder();
        gauge.onDraw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint used) {
                if (used == paint) {
                    out.append(Math.round(start)).append('/').append(Math.round(sweep)).append(' ');
                }
            }
        });
        return out.toString();
    }

    @Test
    public void cardTakesItsContentFromAttributesAndKeepsSubtitleOnEmptyText() {
        RoundCornerContentView card = new RoundCornerContentView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardIcon, "@drawable/scan_icon").addAttribute(R.attr.cardTitle, "Title")
                .addAttribute(R.attr.cardSubtitle, "Sub").addAttribute(R.attr.cardDetail, "Detail").build());
        ImageView icon = card.findViewById(R.id.icon);
        assertEquals(R.drawable.scan_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Title", card.titleView.getText().toString());
        assertEquals("Detail", card.detailView.getText().toString());
        // Empty and null text both leave the subtitle from the attribute in place.
        card.setSubtitle("");
        card.setSubtitle(null);
        assertEquals("Sub", card.subtitleView.getText().toString());
        card.setSubtitle("New");
        assertEquals("New", card.subtitleView.getText().toString());
    }

    @Test
    public void ripplesAnimateOneAfterAnotherWhileRunning() {
        // With the choreographer paused, frames come only when the looper clock advances, so 100
        // steps of 15 ms give 1.5 seconds of animation.
        ShadowChoreographer.setPaused(true);
        RippleBackground ripple = new RippleBackground(context, null);
        ripple.animatorSet.start();
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
        View first = (View) ripple.rippleViews.get(0);
        assertEquals(0.7f, first.getScaleX(), 0.05f);
        assertEquals(0.5f, first.getAlpha(), 0.05f);
        // The second ripple starts later than the first, so it is still smaller at the same
        // moment.
        assertTrue(((View) ripple.rippleViews.get(1)).getScaleX() < 0.5f);
        // Cancels the set so no animation is left running after the test.
        ripple.animatorSet.cancel();
    }
}
