package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

import logging.AppBoosterLog;

/**
 * supportsPredictiveItemAnimations always returns false. onLayoutChildren swallows an IndexOutOfBoundsException from the superclass and only
 * logs it, so the exception never reaches the caller.
 */
public final class SafeLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recyclerView, RecyclerView.State recyclerState) {
        try {
            super.onLayoutChildren(recyclerView, recyclerState);
        } catch (IndexOutOfBoundsException e) {
            AppBoosterLog.info("AppBoosterHomeActivity", "meet a IOOBE in RecyclerView");
        }
    }

    public SafeLinearLayoutManager(int vertical) {
        super(null, vertical, false);
    }
}
