/*
 * Binding of the included gauge layout. The static table assigns id-bearing views to slots 1 to 6,
 * 8 and 9; slot 0 is the root and slot 7 has no id entry. The constructor stores the views as
 * fields, and zero local fields means this binding observes nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.android.appbooster.R;
import com.samsung.android.appbooster.app.widget.CircleProgressView;
import com.samsung.android.appbooster.app.widget.RippleBackground;

/**
 * Binding of layout_checking, the gauge included in activity_home.
 */
public class LayoutCheckingBinding extends AppDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.compiling_container, 1);
        sViewsWithIds.put(R.id.compiling_image, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
        sViewsWithIds.put(R.id.ripple, 4);
        sViewsWithIds.put(R.id.ripple_margin_view, 5);
        sViewsWithIds.put(R.id.compiling_icon, 6);
        sViewsWithIds.put(R.id.count_label, 8);
        sViewsWithIds.put(R.id.count_text, 9);
    }

    public final ImageView compilingIcon;
    public final ImageView compilingImage;
    /**
     * CircleProgressView draws the gauge's ring.
     */
    public final CircleProgressView progressView;
    public final RelativeLayout compilingContainer;
    public final RelativeLayout compilingFrame;
    /**
     * The ripple whose animatorSet the home screen starts once the rings are shown.
     */
    public final RippleBackground ripple;
    public final RelativeLayout rippleMarginView;
    /**
     * Holds the app count; CheckedChangeHandler sets it to the recent or the total count.
     */
    public final TextView countText;
    public final TextView countLabel;

    public LayoutCheckingBinding(DataBindingComponent bindingComponent, View root, ImageView compilingIcon,
            ImageView compilingImage, CircleProgressView progressView, RelativeLayout compilingContainer,
            RelativeLayout compilingFrame, RippleBackground ripple, RelativeLayout rippleMarginView,
            TextView countText, TextView countLabel) {
        // Zero local fields: nothing observable is watched, so only invalidateAll marks this
        // binding dirty.
        super(bindingComponent, root, 0);
        this.compilingIcon = compilingIcon;
        this.compilingImage = compilingImage;
        this.progressView = progressView;
        this.compilingContainer = compilingContainer;
        this.compilingFrame = compilingFrame;
        this.ripple = ripple;
        this.rippleMarginView = rippleMarginView;
        this.countText = countText;
        this.countLabel = countLabel;
    }
}
