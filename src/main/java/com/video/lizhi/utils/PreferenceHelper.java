package com.video.lizhi.utils;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用配置存储：一个 SharedPreferences 文件，store 写入编辑器，commit 提交
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private PreferenceHelper() {
        preferences = PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
        editor = preferences.edit();
    }

    public synchronized static PreferenceHelper ins() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public String getStringShareData(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void storeShareStringData(String key, String value) {
        editor.putString(key, value);
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void storeBooleanShareData(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public int getIntShareData(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void storeIntShareData(String key, int value) {
        editor.putInt(key, value);
    }

    public void commit() {
        editor.apply();
    }
}
