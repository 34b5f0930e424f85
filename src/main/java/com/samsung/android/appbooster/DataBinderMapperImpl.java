/*
 * Maps this module's three data-binding layouts to their generated binding classes. layoutIdMap
 * turns a layout resource id into a small index (1 home, 2 tips, 3 checking), and getDataBinder
 * uses that index plus the view's root tag to pick and build a binding. getLayoutId maps the same
 * tags back to layout ids. Layouts not in the map fall through to null, and collectDependencies
 * names the other mappers the data-binding runtime can consult for those.
 */
package com.samsung.android.appbooster;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.appbooster.app.widget.CircleProgressView;
import com.samsung.android.appbooster.app.widget.RippleBackground;
import com.samsung.android.appbooster.app.widget.RoundCornerContentView;
import com.samsung.android.utilityapp.common.GGCommonButton;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityHomeBinding;
import databinding.ActivityTipsBinding;
import databinding.LayoutCheckingBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sized for the three entries added below; SparseIntArray.get returns 0 for an absent key, and
     * 0 is kept out of the index range so it means "not this module's layout".
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(3);

    static {
        layoutIdMap.put(R.layout.activity_home, 1);
        layoutIdMap.put(R.layout.activity_tips, 2);
        layoutIdMap.put(R.layout.layout_checking, 3);
    }

    @Override
    public final List collectDependencies() {
        // Mappers from the base adapters library and the shared utility module; this mapper itself
        // builds only the three bindings below.
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.samsung.android.utilityapp.common.DataBinderMapperImpl());

        return mappers;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, a layout id not put in the static block yields 0, skips every branch and
        // returns null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Each generated root view carries a "layout/<name>_0" tag, so a missing tag is an
            // error rather than an unknown layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            if (localizedLayoutId == 1) {
                if ("layout/activity_home_0".equals(tag)) {
                    // mapBindings walks the view tree and fills 19 slots with the views and the
                    // included binding it finds; the constructor takes them by fixed slot index,
                    // so the indices must match the layout.
                    Object[] bindings =
                            ActivityHomeBinding.mapBindings(
                                    bindingComponent, view, 19, ActivityHomeBinding.sIncludes, ActivityHomeBinding.sViewsWithIds);
                    ActivityHomeBinding binding =
                            new ActivityHomeBinding(
                                    null,
                                    view,
                                    (RoundCornerContentView) bindings[16],
                                    (LinearLayout) bindings[14],
                                    (GGCommonButton) bindings[10],
                                    (CollapsingToolbarLayout) bindings[4],
                                    (LinearLayout) bindings[7],
                                    (LayoutCheckingBinding) bindings[2],
                                    (LinearLayout) bindings[9],
                                    (LinearLayout) bindings[15],
                                    (LinearLayout) bindings[12],
                                    (RelativeLayout) bindings[6],
                                    (RecyclerView) bindings[18],
                                    (NestedScrollView) bindings[8],
                                    (AppCompatCheckBox) bindings[13],
                                    (RoundCornerContentView) bindings[17],
                                    (Toolbar) bindings[5],
                                    (LinearLayout) bindings[1],
                                    (TextView) bindings[11]);
                    // -1 sets every dirty bit while the binding is being wired up, before the
                    // initial flags are written below.
                    binding.mDirtyFlags = -1L;
                    ViewDataBinding includedBinding = binding.compilingLayout;
                    if (includedBinding != null) {
                        // Registers the included layout_checking binding as a child of this one.
                        binding.setContainedBinding(includedBinding);
                    }
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.headerLayout.setTag(null);
                    binding.setRootTag(view);

                    // Mark this binding and the included one dirty, then rebind both
                    synchronized (binding) {
                        // The initial dirty bits are 2 for the home binding and 1 for the included
                        // checking binding, each written under that binding's own lock;
                        // requestRebind then schedules execution, child first.
                        binding.mDirtyFlags = 2L;
                    }
                    LayoutCheckingBinding checkingBinding = binding.compilingLayout;
                    synchronized (checkingBinding) {
                        checkingBinding.mDirtyFlags = 1L;
                    }
                    checkingBinding.requestRebind();
                    binding.requestRebind();
                    return binding;
                } else {
                    String message = "The tag for activity_home is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
            } else if (localizedLayoutId == 2) {
                if ("layout/activity_tips_0".equals(tag)) {

                    // activity_tips has five mapped slots and no includes; only slot 0, the root,
                    // is used, and the binding holds no view references.
                    Object[] bindings = ActivityTipsBinding.mapBindings(bindingComponent, view, 5, null, ActivityTipsBinding.sViewsWithIds);

                    ActivityTipsBinding binding = new ActivityTipsBinding(null, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);

                    synchronized (binding) {
                        // Same initial-dirty-then-rebind sequence as above, with a single flag
                        // bit.
                        binding.mDirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                } else {
                    String message = "The tag for activity_tips is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }
            } else if (localizedLayoutId == 3) {
                if ("layout/layout_checking_0".equals(tag)) {
                    // Ten slots for layout_checking; the constructor takes them in an order that
                    // differs from slot order, for example slot 6 first and slot 0 fifth.
                    Object[] bindings = LayoutCheckingBinding.mapBindings(bindingComponent, view, 10, null, LayoutCheckingBinding.sViewsWithIds);
                    LayoutCheckingBinding binding =
                            new LayoutCheckingBinding(
                                    null,
                                    view,
                                    (ImageView) bindings[6],
                                    (ImageView) bindings[2],
                                    (CircleProgressView) bindings[3],
                                    (RelativeLayout) bindings[1],
                                    (RelativeLayout) bindings[0],
                                    (RippleBackground) bindings[4],
                                    (RelativeLayout) bindings[5],
                                    (TextView) bindings[9],
                                    (TextView) bindings[8]);
                    binding.mDirtyFlags = -1L;

                    binding.compilingFrame.setTag(null);
                    // Stores the binding on the root view under R.id.dataBinding directly instead
                    // of through setRootTag.
                    view.setTag(R.id.dataBinding, binding);

                    synchronized (binding) {
                        binding.mDirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                } else {
                    String message = "The tag for layout_checking is invalid. Received: " + tag;
                    throw new IllegalArgumentException(message);
                }

            }
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Multi-root overload: an empty array returns null, and a known layout still requires the
        // first view to carry a tag, but no binding is built for any layout, so the result is
        // always null.
        if (views.length == 0) {
            return null;
        }

        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // The root tags that getDataBinder checks.
        if ("layout/activity_home_0".equals(tag)) {
            return R.layout.activity_home;
        } else if ("layout/activity_tips_0".equals(tag)) {
            return R.layout.activity_tips;
        } else if ("layout/layout_checking_0".equals(tag)) {
            return R.layout.layout_checking;
        }
        // Any other tag, including null, gives 0.
        return 0;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // The layouts declare no variables; 0 is the data-binding library's "all fields" id.
        return id == 0 ? "_all" : null;
    }
}
