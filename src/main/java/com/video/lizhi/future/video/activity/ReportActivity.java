/*
 * Collects a content report for the item whose id arrives in the "newsid" extra. The user picks
 * one of four category buttons, types a description, may attach a picture, and submits through
 * HttpUtils.uploadImage. Every tap goes through onClick, which changes the selected category,
 * opens the picture chooser after a permission request, or validates and sends. A chosen picture
 * arrives later as an event handled by eventListener, which stores its path in localPath for the
 * next submit. The uploading flag is shared by the submit callbacks and the text watcher, so
 * typing cannot re-enable the button while a request is in flight.
 */
package com.video.lizhi.future.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.video.lizhi.R;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.compress.CompressUtils;
import com.video.lizhi.utils.logic.ImagePickerManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.views.SelectPicPop;

import java.io.File;

public class ReportActivity extends BaseActivity {
    private String TAG = "ReportActivity";
    /**
     * Trimmed text of the tapped category button; while it is null or empty, submit stops with a
     * toast.
     */
    private String reportTag;
    private ImageView showImage;
    private ProgressBar progress;
    private TextView seqing;

    private TextView baoli;
    private TextView qinquan;
    private TextView qita;

    private EditText edit;
    private TextView editcount;
    private TextView commit; //提交举报
    /**
     * Path from the last picture event; when null or empty the report is sent with a null file.
     */
    private String localPath;
    private boolean uploading;
    private RelativeLayout back;//返回

    /**
     * The id is read back at submit time under the same "newsid" key, so the two keys must stay
     * equal.
     */
    public static void startActivity(Context context, String newsId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("newsid", newsId);
        context.startActivity(intent);
    }

    /**
     * All three are requested together; the chooser opens only in onGranted.
     */
    private String[] mPermissionList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initData() {
        super.initData();
        // Uses edit, commit and editcount, so initView must have assigned them before this runs.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "hello" shows "5/400" and a blue button; clearing the field shows
                // "0/400", a grey button and disables it.
                if (!TextUtils.isEmpty(s.toString())) {
                    commit.setBackgroundResource(R.drawable.shape_report_commit_blue);
                    editcount.setText("" + s.length() + "/400");
                    // Keeps the button disabled during an upload even when the text changes.
                    commit.setEnabled(!uploading);
                } else {
                    commit.setBackgroundResource(R.drawable.shape_report_commit_grey);
                    editcount.setText("0/400");
                    commit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        progress = findViewById(R.id.progress);
        showImage = findViewById(R.id.showImage);
        seqing = findViewById(R.id.seqing);
        baoli = findViewById(R.id.baoli);
        qinquan = findViewById(R.id.qinquan);
        qita = findViewById(R.id.qita);
        edit = findViewById(R.id.edit);
        editcount = findViewById(R.id.editcount);
        commit = findViewById(R.id.commit);
        back = findViewById(R.id.back);

        showImage.setOnClickListener(this);
        commit.setOnClickListener(this);
        back.setOnClickListener(this);
        seqing.setOnClickListener(this);
        baoli.setOnClickListener(this);
        qinquan.setOnClickListener(this);
        qita.setOnClickListener(this);
        // Starts disabled; only the text watcher turns it on once there is input.
        commit.setEnabled(false);
        // The listener registered here is removed in onDestroy, and the event sent here is paired
        // with the one sent there.
        EvtRunManager.Companion.startEvent(eventListener);
        EventManager.getInstance().sendEvent(2359, 0, 0, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                if (!isFinishing())
                    finish();
                break;
            case R.id.commit:
                // Checks run in order: category, then non-blank text, then length, and each
                // failure returns before any request or UI change.
                if (TextUtils.isEmpty(reportTag)) {
                    ToastUtil.showCenterToast("请选择举报类型");
                    return;
                }
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    ToastUtil.showCenterToast("请输入内容");
                    return;
                }
                // Length is measured after trimming, so "   abc   " counts as 3 and is rejected.
                if (edit.getText().toString().trim().length() < 10) {
                    ToastUtil.showCenterToast("内容过短");
                    return;
                }
                // Spinner, disabled button and flag are set before the call, so a second tap
                // cannot send a duplicate while the first is pending.
                progress.setVisibility(View.VISIBLE);
                commit.setEnabled(false);
                uploading = true;
                // Any failure building the File leaves it null, and the report is still sent
                // without a picture.
                File file = null;
                try {
                    if (!TextUtils.isEmpty(localPath)) {
                        file = new File(localPath);
                    }
                } catch (Exception e) {
                }

                HttpUtils.ins().uploadImage(
                        getIntent().getStringExtra("newsid"),
                        reportTag,
                        edit.getText().toString().trim(),
                        file,
                        new CompressUtils.UploadImageCallBack() {
                            @Override
                            public void error() {
                                // Undoes the three changes made before the request so the user can
                                // retry; the button is re-enabled without rechecking the text.
                                progress.setVisibility(View.GONE);
                                uploading = false;
                                commit.setEnabled(true);
                                ToastUtil.showCenterToast("举报失败,请稍后重试");
                            }

                            @Override
                            public void success() {
                                // Leaves the spinner and disabled state in place because the
                                // screen closes right after.
                                ToastUtil.showCenterToast("举报成功");
                                if (!isFinishing())
                                    finish();
                            }
                        }
                );
                break;
            case R.id.seqing:
                // Each category case follows one pattern: the tapped button turns white on blue,
                // the other three turn grey, and its visible label becomes reportTag, so the sent
                // category is the button text.
                seqing.setTextColor(Color.parseColor("#ffffffff"));
                seqing.setBackgroundResource(R.drawable.shape_report_blue);
                baoli.setTextColor(Color.parseColor("#ff999999"));
                baoli.setBackgroundResource(R.drawable.shape_report_grey);
                qinquan.setTextColor(Color.parseColor("#ff999999"));
                qinquan.setBackgroundResource(R.drawable.shape_report_grey);
                qita.setTextColor(Color.parseColor("#ff999999"));
                qita.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = seqing.getText().toString().trim();
                break;
            case R.id.baoli:
                baoli.setTextColor(Color.parseColor("#ffffffff"));
                baoli.setBackgroundResource(R.drawable.shape_report_blue);
                seqing.setTextColor(Color.parseColor("#ff999999"));
                seqing.setBackgroundResource(R.drawable.shape_report_grey);
                qinquan.setTextColor(Color.parseColor("#ff999999"));
                qinquan.setBackgroundResource(R.drawable.shape_report_grey);
                qita.setTextColor(Color.parseColor("#ff999999"));
                qita.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = baoli.getText().toString().trim();
                break;
            case R.id.qinquan:
                qinquan.setTextColor(Color.parseColor("#ffffffff"));
                qinquan.setBackgroundResource(R.drawable.shape_report_blue);
                baoli.setTextColor(Color.parseColor("#ff999999"));
                baoli.setBackgroundResource(R.drawable.shape_report_grey);
                seqing.setTextColor(Color.parseColor("#ff999999"));
                seqing.setBackgroundResource(R.drawable.shape_report_grey);
                qita.setTextColor(Color.parseColor("#ff999999"));
                qita.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = qinquan.getText().toString().trim();
                break;
            case R.id.qita:
                qita.setTextColor(Color.parseColor("#ffffffff"));
                qita.setBackgroundResource(R.drawable.shape_report_blue);
                baoli.setTextColor(Color.parseColor("#ff999999"));
                baoli.setBackgroundResource(R.drawable.shape_report_grey);
                qinquan.setTextColor(Color.parseColor("#ff999999"));
                qinquan.setBackgroundResource(R.drawable.shape_report_grey);
                seqing.setTextColor(Color.parseColor("#ff999999"));
                seqing.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = qita.getText().toString().trim();
                break;
            case R.id.showImage:
                try {
                    // A thrown exception or a denial both end silently, with no chooser and no
                    // message.
                    PermissionUtil.requestPermission(this, mPermissionList, new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            SelectPicPop selectPicPop = new SelectPicPop(ReportActivity.this);
                            selectPicPop.setSelectPicListener(new SelectPicPop.ISelectPicListener() {
                                @Override
                                public void onSelect(int position) {
                                    // Position 0 opens the camera and 1 the gallery; any other
                                    // position does nothing.
                                    if (position == 0) {
                                        ImagePickerManager.ins().takePhoto(ReportActivity.this, false);
                                    } else if (position == 1) {
                                        ImagePickerManager.ins().pickPhoto(ReportActivity.this, false);
                                    }
                                }
                            });
                            selectPicPop.show(getWindow().getDecorView());
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                } catch (Exception e) {
                }

                break;
        }
    }

    private EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(
                int eventId,
                int msgId,
                int errorCode,
                Object obj
        ) {
            // Other event ids are ignored; a null payload leaves the current picture and path
            // unchanged.
            if (eventId == 6145) {
                if (obj != null) {
                    // strip the leading scheme prefix to get a local file path
                    String path = obj.toString().substring(6, obj.toString().length());
                    // BitmapFactory.decodeFile returns null for an unreadable file, which leaves
                    // the view with no bitmap while the path is still stored.
                    showImage.setImageBitmap(BitmapFactory.decodeFile(path));
                    localPath = path;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops picture events from reaching views of a destroyed screen.
        EventManager.getInstance().sendEvent(2360, 0, 0, null);
        EvtRunManager.Companion.delect(eventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard each time the screen leaves the foreground, including when the
        // chooser or camera opens.
        SoftKeyboardUtil.hideSoftKeyboard(edit);
    }
}
