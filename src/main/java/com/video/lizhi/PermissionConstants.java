/*
 * Groups permission name strings as constants in one nested class: one is a platform permission,
 * and the other four are prefixed with the package id set in AppConfig.
 */
package com.video.lizhi;

public final class PermissionConstants {

	public static final class Permission {
		public static final String INTERACT_ACROSS_USERS_FULL_PERMISSION = "android.permission.INTERACT_ACROSS_USERS_FULL";
		public static final String TT_PANGOLIN_PERMISSION = "com.aldano.fanqie.openadsdk.permission.TT_PANGOLIN";
		public static final String PUSH_MESSAGE_PERMISSION = "com.aldano.fanqie.push.permission.MESSAGE";
		public static final String C2D_MESSAGE_PERMISSION = "com.aldano.fanqie.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE_PERMISSION = "com.aldano.fanqie.permission.MIPUSH_RECEIVE";

	}

}
