package com.aldevo.bdvsdk.repackage;

/**
 * Settings of the landscape player; the player page keeps a slot for them.
 */
public class PlayerSettings {
}
