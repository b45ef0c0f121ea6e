package com.aldevo.bdvsdk.repackage;

/**
 * Why an image did not load: the error that stopped it, or none when the address gave no image.
 */
public class FailReason {
    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
