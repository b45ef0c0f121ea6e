package com.video.lizhi.utils;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadGroupTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * 分段视频下载（Aria 任务组）：各段存到 bean 的目录，文件名 vmname_1、vmname_2 …；
 * 任务回调由 MainActivity 转给 running、taskComplete、onError
 */
public class DowloadSectionUtils {
    private final Activity activity;
    private final HashMap<String, Long> taskIds = new HashMap<>();
    private long taskId = -1;
    private DCallBack callBack;
    private final HashMap<Long, DCallBack> callBacks = new HashMap<>();

    public interface DCallBack {
        void onFinish();

        void onError();

        /**
         * progress 0..1
         */
        void onProgress(float progress);
    }

    public DowloadSectionUtils(Activity activity) {
        this.activity = activity;
    }

    public void Dowload(List<String> urls, DownBean bean, DCallBack callBack) {
        this.callBack = callBack;
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= urls.size(); i++) {
            names.add(bean.getVmname() + "_" + i);
        }
        // Aria 只收可写的文件夹（它或它的上级已存在）
        new File(bean.getPath()).mkdirs();
        taskId = Aria.download(activity).loadGroup(urls).setDirPath(bean.getPath()).setSubFileName(names)
                .unknownSize().ignoreFilePathOccupy().create();
        taskIds.put(bean.getWurl(), taskId);
        callBacks.put(taskId, callBack);
    }

    private DCallBack callBackOf(DownloadGroupTask task) {
        return task.getEntity() == null ? null : callBacks.get(task.getEntity().getId());
    }

    public void running(DownloadGroupTask task) {
        DCallBack callBack = callBackOf(task);
        if (callBack != null) {
            callBack.onProgress(task.getPercent() / 100f);
        }
    }

    public void taskComplete(DownloadGroupTask task) {
        DCallBack callBack = callBackOf(task);
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    public void onError(DownloadGroupTask task, DownloadEntity subEntity) {
        DCallBack callBack = callBackOf(task);
        if (callBack != null) {
            callBack.onError();
        }
    }

    public void DStop() {
        if (taskId != -1) {
            Aria.download(activity).loadGroup(taskId).stop();
        }
    }

    /**
     * 取消并删除全部分段任务
     */
    public void Dremove() {
        Aria.download(activity).removeAllTask(true);
        taskIds.clear();
        taskId = -1;
    }

    public void Dremove(DownBean bean) {
        Long id = taskIds.remove(bean.getWurl());
        if (id != null) {
            Aria.download(activity).loadGroup(id).cancel(true);
        }
    }
}
