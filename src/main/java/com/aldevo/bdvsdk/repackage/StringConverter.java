/*
 * Single-method contract for turning one string into another.
 */
package com.aldevo.bdvsdk.repackage;

public abstract interface StringConverter {
	public abstract String convert(String paramString);
}
