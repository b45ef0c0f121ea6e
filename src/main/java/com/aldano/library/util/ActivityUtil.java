package com.aldano.library.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 前台任务栈顶 Activity 的类名，取不到时为 ""
 */
public class ActivityUtil {

    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
