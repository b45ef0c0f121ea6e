package com.aldano.library.widget.refresh;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content is at its top, i.e. it cannot scroll up any more.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
