/*
 * Converts dp lengths to whole pixels using the display density of the given context's resources,
 * and keeps public static flags and format fields that other code can share.
 */
package com.aldevo.bdvsdk.repackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;

/**
 * Android屏幕尺寸相关接口
 */
public class DisplayUtil {
	public static String[] formats;
	
	/**
	 * 将dip或dp值转换为px值
	 */
	@SuppressLint("FloatMath")
	public static int dpToPx(Context context, float dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		if (Build.VERSION.SDK_INT < 8)
			return (int) Math.ceil(dp * displayMetrics.density);
		else{
			// Math.ceil rounds any fraction up: 10dp at density 1.5 gives 15px, and 10.2dp gives
			// ceil(15.3) = 16px.
			return (int) (float) Math.ceil(dp * displayMetrics.density);
		}
	}
	
	public static boolean debugEnabled = false;
	public static boolean logEnabled = false;
	public static boolean testEnabled = false;
	
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
