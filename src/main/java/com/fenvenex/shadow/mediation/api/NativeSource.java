package com.fenvenex.shadow.mediation.api;

/**
 * A source of materials; IMaterialLoader is the kind every source offers.
 */
public interface NativeSource {
}
