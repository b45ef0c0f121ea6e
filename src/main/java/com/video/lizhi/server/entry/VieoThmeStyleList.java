/*
 * Wraps a list of VideoThmeStyleModel items, which stays null until setList is called.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VieoThmeStyleList {

    ArrayList<VideoThmeStyleModel> list;

    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }

    public void setList(ArrayList<VideoThmeStyleModel> list) {
        this.list = list;
    }
}
