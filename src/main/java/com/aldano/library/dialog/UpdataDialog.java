/*
 * Shows an update dialog that downloads an APK from a given URL with the Aria download library and
 * then opens the system installer for it. The constructor works out the local file path, registers
 * the dialog with Aria and binds the views. dismiss unregisters it again, so download callbacks
 * reach the dialog only while it is showing its lifecycle. The first button either starts the
 * download or, if the file is already on disk, installs it at once. Aria's running and complete
 * callbacks, routed through the nested proxy, update the progress views and start installation
 * when the task key equals the URL.
 */
package com.aldano.library.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.annotations.Download;
import com.aldano.library.R;
import com.aldano.library.log.Logger;
import com.aldano.library.util.StorageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class UpdataDialog extends Dialog implements View.OnClickListener {

    private ImageView btn_1;
    private Button    btn_2;
    private TextView  tv_des;
    private TextView  tv_title;

    private String[] mPermissionList = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};              // 安装应用的权限

    // 下载进度
    private final TextView    download_size;
    private final ProgressBar download_progress;

    public interface ButtonCallback {
        void onClick();
    }

    private long   mTaskId;
    private String upload;
    private Context context;
    /**
     * Built once from the URL and shared by the download, the existence check and every install
     * call, so all of them point at the same file.
     */
    private final String localPath;

    public UpdataDialog(Context ctx, String url) {
        super(ctx, R.style.NormalDialog);
        this.upload = url;
        // Keeps the URL's last segment, slash included: a URL ending in "/app.apk" gives the
        // download directory path plus "/app.apk". A URL with no slash makes lastIndexOf return
        // -1, and substring then throws.
        localPath = StorageUtil.getDownloadDir(ctx).getPath() + url.substring(url.lastIndexOf("/"), url.length());
        // Registration is what lets Aria deliver the annotated onTaskRunning and onTaskComplete
        // callbacks to this dialog.
        Aria.download(this)
                .register();
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().setAttributes(getWindow().getAttributes());
        if (ctx instanceof Activity) setOwnerActivity((Activity) ctx);
        this.context = ctx;
        setContentView(R.layout.dialog_updata);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_1 = (ImageView) findViewById(R.id.update_iv_btn);
        btn_2 = (Button) findViewById(R.id.up_not_btn);
        download_size = (TextView) findViewById(R.id.download_size);
        download_progress = (ProgressBar) findViewById(R.id.download_progress);
        download_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下载完成后点击进度文字即可安装
                if (download_size.getText().toString().contains("100")) {
                    startInstallActivity(ctx, new File(localPath));
                }
            }
        });

    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // Null or empty names and any exception all end in an empty string, because
            // versionName starts as "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Logger.d("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering after dismissal stops Aria from calling back into a dialog whose views are
        // no longer shown.
        Aria.download(this).unRegister();
    }




    @Override
    public void onClick(View v) {

    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        // Aria's task key is the URL that was loaded, so comparing it with upload ignores other
        // downloads running in the app.
        if (task.getKey().equals(upload)) {
            Logger.d("task.getPercent11()=" + task.getPercent());
            download_progress.setProgress(task.getPercent());
            download_size.setText("正在升级中..." + task.getPercent() + "%");
            // Installation starts automatically here. The progress-text tap is the way to retry
            // it.
            startInstallActivity(context, new File(localPath));
        }
    }

    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        if (task.getKey().equals(upload)) {
            download_progress.setProgress(task.getPercent());
            download_size.setText("正在升级中..." + task.getPercent() + "%");
            Logger.d("task.getPercent()=" + task.getPercent());
        }
    }


    public void setButton1(final ButtonCallback callback) {
        btn_1.setVisibility(View.VISIBLE);
        btn_1.setOnClickListener(this);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing file at localPath counts as already downloaded, and no size or
                // integrity check is made.
                if (!new File(localPath).exists()) {
                    // Locks the dialog so it can't be dismissed mid-download, which would
                    // unregister the progress callbacks.
                    setCanceledOnTouchOutside(false);
                    setCancelable(false);
                    btn_1.setVisibility(View.INVISIBLE);
                    btn_2.setVisibility(View.INVISIBLE);
                    download_size.setVisibility(View.VISIBLE);
                    download_progress.setVisibility(View.VISIBLE);
                    mTaskId = Aria.download(this).load(upload)
                            .setFilePath(localPath).create();
                    callback.onClick();
                    HashMap<String, String> arg = new HashMap<String, String>();
                    // The "" prefix turns a null URL into the text "null" instead of failing.
                    arg.put("updata_url", "" + upload);
                    MobclickAgent.onEvent(context, "dowload_updata_click", arg);

                } else {
                    startInstallActivity(context, new File(localPath));
                }


            }
        });
    }

    public void setButton2(boolean isHide, final ButtonCallback callback) {
        // GONE removes the button from the layout. A listener is still attached either way.
        if (isHide) {
            btn_2.setVisibility(View.GONE);
        }
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
    }


    public void setTextDes(String text, String version) {
        tv_title.setText("" + version);
        // Converts the two-character sequence backslash-n, as it arrives in server text, into real
        // line breaks.
        text = text.replace("\\n", "\n");
        tv_des.setText(text);
        tv_des.setTextColor(ContextCompat.getColor(context, R.color.black_90));
    }

    /**
     * 安装APP
     */
    public void startInstallActivity(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when the passed context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Aria 注册时按 "类名$$DownloadListenerProxy" 找注解回调的代理，把回调交给对话框
     */
    public static class $DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
        /**
         * Set by setListener before Aria calls either callback, so both forward to the registered
         * dialog.
         */
        private UpdataDialog obj;

        @Override
        public void setListener(Object obj) {
            this.obj = (UpdataDialog) obj;
        }

        @Override
        public void onTaskRunning(DownloadTask task) {
            obj.onTaskRunning(task);
        }

        @Override
        public void onTaskComplete(DownloadTask task) {
            obj.onTaskComplete(task);
        }
    }
}
