// Stands in for the player UI module's play model: what to play and how the callers label it.
package com.tencent.liteav.demo.play;

import java.util.HashMap;

public class SuperPlayerModel {
    public String title;
    public String videoURL;
    public String placeholderImage;
    /** Whole-programme length in seconds, or -1 when the stream's own length applies. */
    public int duration = -1;
    /** Start of this segment on the whole-programme timeline in seconds, or -1. */
    public int indexDuration = -1;
    public int isCollect;
    public int play_load_time;
    public HashMap<String, String> mHeader;
}
