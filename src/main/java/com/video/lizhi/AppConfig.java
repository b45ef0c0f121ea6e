/*
 * Build constants for a release build: version name and code, build type, an empty flavor, debug
 * off and the package id.
 */
package com.video.lizhi;

@SuppressWarnings("ALL")
public final class AppConfig {
	public static final String VERSION_NAME = "1.3.6";
	public static final int VERSION_CODE = 36;
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final boolean DEBUG = false;

	public static final String PACKAGE_ID = "com.aldano.fanqie";
}
