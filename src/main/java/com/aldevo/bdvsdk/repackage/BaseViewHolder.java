/*
 * Keeps a list item's root view for subclasses that look up its child views.
 */
package com.aldevo.bdvsdk.repackage;

import android.view.View;

public abstract class BaseViewHolder {

    public View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

}
