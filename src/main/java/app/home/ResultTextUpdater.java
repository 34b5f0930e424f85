/*
 * Writes the two card subtitles from the activity's card values times scaleFactor, with at most
 * one decimal digit: "0.#" prints 7 × 0.5 as "3.5" and 8 × 0.5 as "4".
 */
package app.home;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.app.widget.RoundCornerContentView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class ResultTextUpdater implements Runnable {
    public final HomeActivity activity;

    @Override
    public final void run() {
        NumberFormat decimalFormat = new DecimalFormat("0.#");
        RoundCornerContentView contentView = activity.binding.cardA;
        String scaledValue = decimalFormat.format(activity.cardAValue * scaleFactor);
        contentView.setSubtitle(activity.getString(2131820582, scaledValue));
        contentView = activity.binding.cardB;
        scaledValue = decimalFormat.format(activity.cardBValue * scaleFactor);
        contentView.setSubtitle(activity.getString(2131820847, scaledValue));
    }

    public final float scaleFactor;
    public ResultTextUpdater(HomeActivity activity, float scaleFactor) {
        this.activity = activity;
        this.scaleFactor = scaleFactor;
    }
}
