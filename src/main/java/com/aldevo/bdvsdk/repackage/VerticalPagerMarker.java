package com.aldevo.bdvsdk.repackage;

/**
 * Marks a container that pages the portrait player vertically, so the player keeps playing when
 * its page is left by back.
 */
public interface VerticalPagerMarker {
}
