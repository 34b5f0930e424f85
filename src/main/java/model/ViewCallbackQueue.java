package model;

import android.view.View;

import java.util.LinkedList;

import callback.ViewConsumer;

/**
 * A view and the listeners queued to add to its touch delegate (CallbackRunnable kind 4).
 */
public final class ViewCallbackQueue {
    public final View view;
    public final LinkedList<ViewConsumer> listeners = new LinkedList<>();

    public ViewCallbackQueue(final View view) {
        this.view = view;
    }
}
