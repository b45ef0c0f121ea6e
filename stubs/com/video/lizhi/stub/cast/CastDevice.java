// Stands in for a DLNA renderer on the local network (a TV or a box): a search answers it, and it takes play, stop, seek and volume.
package com.video.lizhi.stub.cast;

import java.util.ArrayList;
import java.util.List;

public class CastDevice {
    public final String name;
    public String url;
    public boolean playing;
    public int position;
    public int volume = 50;

    public CastDevice(String name) {
        this.name = name;
    }

    /** The devices a search finds on the network. */
    public static List<CastDevice> search() {
        List<CastDevice> list = new ArrayList<>();
        list.add(new CastDevice("客厅的电视"));
        return list;
    }

    public void play(String url) {
        this.url = url;
        position = 0;
        playing = true;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void seek(int seconds) {
        position = seconds;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
