package com.aldevo.bdvsdk.repackage;

/**
 * Helps PlayerController with what its callback asks for; the controller's callback asks for
 * nothing yet.
 */
public class PlayerAssistant {
    private final Callback callback;

    public PlayerAssistant(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
