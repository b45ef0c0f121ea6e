package com.fenvenex.shadow.mediation.source;

public class LoadMaterialError extends Exception {
    public int code;

    public LoadMaterialError(int code, String message) {
        super(message);
        this.code = code;
    }

    public LoadMaterialError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
