/*
 * Holds one process-wide int through an eagerly created singleton; the value starts at -1, changes
 * only through setIndex and uses no synchronization.
 */
package com.video.lizhi.detail.support;

public class SelectedIndexHolder {
    private static SelectedIndexHolder instance = new SelectedIndexHolder();
    private int index = -1;

    private SelectedIndexHolder() {
    }

    public static SelectedIndexHolder getInstance() {
        if (instance == null) {
            instance = new SelectedIndexHolder();
        }

        return instance;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
