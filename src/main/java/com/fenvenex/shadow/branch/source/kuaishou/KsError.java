package com.fenvenex.shadow.branch.source.kuaishou;

/**
 * An error the Kuaishou SDK reported, with its code.
 */
public class KsError extends Exception {
    public int code;

    public KsError(int code, String message) {
        super(code + ": " + message);
        this.code = code;
    }
}
