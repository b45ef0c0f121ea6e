/*
 * Declares an empty public class with no fields or methods.
 */
package com.aldevo.bdvsdk.repackage;

public class EmptyFeedPlaceholder {}
