package com.video.lizhi.server.entry;

public interface UserDataCall {
    void succeed();
}
