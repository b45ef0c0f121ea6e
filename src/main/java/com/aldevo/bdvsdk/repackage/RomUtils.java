/*
 * Detects the device ROM from system properties and build fields and caches the name in static
 * fields, so later calls skip the probing. The isX helpers compare against that cache, except
 * isSamsung and isGionee, which read Build.BRAND and Build.BOARD directly.
 */
package com.aldevo.bdvsdk.repackage;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ROM版本号工具类
 */
public class RomUtils {
	
	private static String romVersion;
	private static String romName;
	
	public static boolean isEmui() {
		return isRom("EMUI");
	}
	
	public static boolean isMiui() {
		return isRom("MIUI");
	}

	public static boolean isVivo() {
		return isRom("VIVO");
	}
	
	public static boolean isOppo() {
		return isRom("OPPO");
	}
	
	public static boolean isFlyme() {
		return isRom("FLYME");
	}
	
	public static boolean isSamsung() {
		return "samsung".equalsIgnoreCase(android.os.Build.BRAND);
	}
	
	public static boolean isGionee() {
		return "gionee".equalsIgnoreCase(android.os.Build.BOARD);
	}
	
	/**
	 * 检测是否包含对应ROM名称
	 * @param rom 
	 * @return 当前ROM是否为该名称
	 */
	public static boolean isRom(final String rom) {
		if (romName != null)
			return romName.equals(rom);
		// Properties are tried in this order and the first non-empty one wins, its value becoming
		// romVersion. With none set, FLYME is looked for in Build.DISPLAY; failing that, the
		// upper-cased manufacturer is used. So a device made by "Xiaomi" with no MIUI property
		// gets "XIAOMI", and isMiui is false.
		if (!TextUtils.isEmpty(romVersion = readSystemProperty("ro.miui.ui.version.name"))) {
			romName = "MIUI";
		} else if (!TextUtils.isEmpty(romVersion = readSystemProperty("ro.build.version.emui"))) {
			romName = "EMUI";
		} else if (!TextUtils.isEmpty(romVersion = readSystemProperty("ro.build.version.opporom"))) {
			romName = "OPPO";
		} else if (!TextUtils.isEmpty(romVersion = readSystemProperty("ro.vivo.os.version"))) {
			romName = "VIVO";
		} else if (!TextUtils.isEmpty(romVersion = readSystemProperty("ro.smartisan.version"))) {
			romName = "SMARTISAN";
		} else {
			romVersion = android.os.Build.DISPLAY;
			if (romVersion.toUpperCase().contains("FLYME")) {
				romName = "FLYME";
			} else {
				romVersion = "unknown";
				romName = android.os.Build.MANUFACTURER.toUpperCase();
			}
		}
		return romName.equals(rom);
	}

	public static String readSystemProperty(String propName) {
	    BufferedReader reader = null;
	    Process process = null;
	    try {
	        // Runs getprop as a child process and returns only its first output line, or null when
	        // it cannot start; the reader is closed and the process destroyed in every case.
	        process = Runtime.getRuntime().exec("getprop " + propName);
	        reader = new BufferedReader(
	        		new InputStreamReader(process.getInputStream()), 1024);
	        return reader.readLine();
	    } catch (IOException ex) {
	        android.util.Log.e("Rom", "Unable to read prop " + propName, ex);
	        return null;
	    } finally {
	    	try {
	    		if(reader != null) 
	    			reader.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
	    	if (process != null)
	    		process.destroy();
	    }
	}
}
