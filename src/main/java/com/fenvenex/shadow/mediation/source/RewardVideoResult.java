package com.fenvenex.shadow.mediation.source;

/**
 * Code 1: the reward is earned; 2: the video was left before its end.
 */
public class RewardVideoResult {
    public int code;

    public RewardVideoResult(int code) {
        this.code = code;
    }

    public boolean isVerified() {
        return code == 1;
    }
}
