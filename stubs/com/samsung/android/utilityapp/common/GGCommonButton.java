// Stand-in for the button of the maker's common UI library.
package com.samsung.android.utilityapp.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class GGCommonButton extends AppCompatButton {
    public GGCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
