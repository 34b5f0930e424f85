/*
 * Maps three ids of activity_tips to slots 1 to 3 after the root's slot 0 and keeps no view
 * fields. The constructor passes localFieldCount straight through to AppDataBinding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.samsung.android.appbooster.R;

/**
 * Binding of activity_tips; TipActivity finds its views itself, so it keeps none.
 */
public class ActivityTipsBinding extends AppDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.collapse_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tip_app_booster_usage, 3);
    }

    public ActivityTipsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
