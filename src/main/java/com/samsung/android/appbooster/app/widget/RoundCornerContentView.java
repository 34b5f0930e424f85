/*
 * Row view that inflates a fixed layout into itself and exposes its title, subtitle and detail
 * text views; XML attributes set on the element fill the icon and the three texts at construction.
 */
package com.samsung.android.appbooster.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.appbooster.R;

public class RoundCornerContentView extends LinearLayout {

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;

    public RoundCornerContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = inflate(context, 2131492966, this);
        titleView = rootView.findViewById(R.id.title);
        subtitleView = rootView.findViewById(R.id.subtitle);
        detailView = rootView.findViewById(R.id.detail);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.RoundCornerContentView, 0 /* defStyleAttr */, 0 /* defStyleRes */);

            // getIndexCount and getIndex cover only attributes actually set. attr is an index into
            // R.styleable.RoundCornerContentView.
            for (int i = 0; i < typedArray.getIndexCount(); ++i) {
                int attr = typedArray.getIndex(i);
                // Index 0 sets the icon drawable, falling back to a fixed drawable resource when
                // the attribute has no resource id; indices 1 to 3 set the title, subtitle and
                // detail text, and other indices are ignored.
                if (attr == 0) {
                    int icon = typedArray.getResourceId(attr, 2131230848);
                    ImageView iconView = rootView.findViewById(R.id.icon);
                    iconView.setImageDrawable(context.getDrawable(icon));
                } else if (attr == 1) {
                    titleView.setText(typedArray.getString(attr));
                } else if (attr == 2) {
                    subtitleView.setText(typedArray.getString(attr));
                } else if (attr == 3) {
                    detailView.setText(typedArray.getString(attr));
                }
            }

            // recycle returns the TypedArray to the shared pool, so it must come after the last
            // read.
            typedArray.recycle();
        }
    }

    public final void setSubtitle(String subtitle) {
        // A null or empty subtitle leaves the current text unchanged, so this method cannot clear
        // it.
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setText(subtitle);
        }

    }
}
