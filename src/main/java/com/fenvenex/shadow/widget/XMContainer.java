package com.fenvenex.shadow.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The container that holds a material view's inflated content.
 */
public class XMContainer extends LinearLayout {
    public XMContainer(Context context) {
        super(context);
    }
}
