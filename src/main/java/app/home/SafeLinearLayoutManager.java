package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import e0.S_2;
import e0.Z_2;

import logging.AppBoosterLog;

/**
 * C0 always returns false. d0 swallows an IndexOutOfBoundsException from the superclass and only
 * logs it, so the exception never reaches the caller.
 */
public final class SafeLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean C0() {
        return false;
    }

    @Override
    public final void d0(S_2 recyclerView, Z_2 recyclerState) {
        try {
            super.d0(recyclerView, recyclerState);
        } catch (IndexOutOfBoundsException e) {
            AppBoosterLog.i("AppBoosterHomeActivity", "meet a IOOBE in RecyclerView");
        }
    }

    public SafeLinearLayoutManager(int vertical) {
        super(vertical);
    }
}
