package com.video.lizhi.server.entry;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
