package text;

import android.content.Context;

import java.text.NumberFormat;

/**
 * Formats 0–100 as a percent in the context's locale, e.g. "45%".
 */
public final class PercentFormatter {
    private PercentFormatter() {
    }

    public static String format(Context context, int percent) {
        return NumberFormat.getPercentInstance(context.getResources().getConfiguration().getLocales().get(0)).format(percent / 100.0);
    }
}
