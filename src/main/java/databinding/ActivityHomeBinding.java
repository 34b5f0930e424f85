/*
 * Holds the views of activity_home that HomeActivity reads, plus the nested binding of the
 * included gauge. Static tables tell mapBindings which slot of its result array each tagged or
 * id-bearing view fills. The constructor stores those slots as fields. executeBindings clears this
 * binding's flags and then runs the included binding's, so both stay in step.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.appbooster.R;
import com.samsung.android.appbooster.app.widget.RoundCornerContentView;
import com.samsung.android.utilityapp.common.GGCommonButton;

/**
 * Binding of activity_home: the views HomeActivity uses, and the included layout_checking.
 */
public class ActivityHomeBinding extends AppDataBinding {
    /**
     * 19 slots cover binding indices 0 to 18, the highest id slot below being 18.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(19);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view in slot 1 contains the include of layout_checking; its binding fills slot 2,
        // which becomes compilingLayout.
        sIncludes.setIncludes(1, new String[] {"layout_checking"}, new int[] {2}, new int[] {R.layout.layout_checking});
        // Each layout id maps to the slot its view fills in the array mapBindings returns; ids
        // take slots 4 to 18.
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.left_panel, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.content_layout, 9);
        sViewsWithIds.put(R.id.statusButton, 10);
        sViewsWithIds.put(R.id.status_text, 11);
        sViewsWithIds.put(R.id.right_panel, 12);
        sViewsWithIds.put(R.id.recent_only_check_box, 13);
        sViewsWithIds.put(R.id.recommend_layout, 14);
        sViewsWithIds.put(R.id.optimize_button, 15);
        sViewsWithIds.put(R.id.card_a, 16);
        sViewsWithIds.put(R.id.card_b, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
    }

    /**
     * cardA and cardB expose subtitleView, the text printed for each card.
     */
    public final RoundCornerContentView cardA;
    public final LinearLayout recommendLayout;
    public final GGCommonButton statusButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout leftPanel;
    /**
     * The nested binding created from the include, not a view.
     */
    public final LayoutCheckingBinding compilingLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout optimizeButton;
    public final LinearLayout rightPanel;
    public final RelativeLayout progressBar;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final AppCompatCheckBox recentOnlyCheckBox;
    public final RoundCornerContentView cardB;
    public final Toolbar toolbar;
    public final LinearLayout headerLayout;
    public final TextView statusText;

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root, RoundCornerContentView cardA,
            LinearLayout recommendLayout, GGCommonButton statusButton, CollapsingToolbarLayout collapsingToolbar,
            LinearLayout leftPanel, LayoutCheckingBinding compilingLayout, LinearLayout contentLayout,
            LinearLayout optimizeButton, LinearLayout rightPanel, RelativeLayout progressBar,
            RecyclerView recyclerView, NestedScrollView scrollView, AppCompatCheckBox recentOnlyCheckBox,
            RoundCornerContentView cardB, Toolbar toolbar, LinearLayout headerLayout, TextView statusText) {
        // One local field slot is reserved, though AppDataBinding's onFieldChange reports no
        // change for any field.
        super(bindingComponent, root, 1);
        this.cardA = cardA;
        this.recommendLayout = recommendLayout;
        this.statusButton = statusButton;
        this.collapsingToolbar = collapsingToolbar;
        this.leftPanel = leftPanel;
        this.compilingLayout = compilingLayout;
        this.contentLayout = contentLayout;
        this.optimizeButton = optimizeButton;
        this.rightPanel = rightPanel;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.recentOnlyCheckBox = recentOnlyCheckBox;
        this.cardB = cardB;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.statusText = statusText;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Also clears the included layout's pending flags, so hasPendingBindings on the nested
        // binding does not stay true after this one binds.
        executeBindingsOn(compilingLayout);
    }
}
