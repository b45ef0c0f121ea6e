package com.video.lizhi.server.entry;

public class Recharge {
}
