package com.fenvenex.shadow.mediation.source;

public class RewardVideoError extends Exception {
    public int code;

    public RewardVideoError(int code, String message) {
        super(message);
        this.code = code;
    }
}
