package com.video.lizhi.server.entry;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ImageView;
import android.widget.TextView;

public class MovieViewBean {
    private LinearLayout bottom_ll;
    private ProgressBar bottom_progressbar;
    private ImageView pause_play;
    private TextView title;

    public LinearLayout getBottom_ll() { return bottom_ll; }
    public void setBottom_ll(LinearLayout bottom_ll) { this.bottom_ll = bottom_ll; }
    public ProgressBar getBottom_progressbar() { return bottom_progressbar; }
    public void setBottom_progressbar(ProgressBar bottom_progressbar) { this.bottom_progressbar = bottom_progressbar; }
    public ImageView getPause_play() { return pause_play; }
    public void setPause_play(ImageView pause_play) { this.pause_play = pause_play; }
    public TextView getTitle() { return title; }
    public void setTitle(TextView title) { this.title = title; }
}
