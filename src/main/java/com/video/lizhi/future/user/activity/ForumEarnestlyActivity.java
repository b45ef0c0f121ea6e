/*
 * Lets the user ask for a video by entering a title, an optional person name and a category picked
 * from a three-column grid. The grid's categories are fetched from the server on every resume into
 * a list shared with the adapter. Picking a category copies its text into et_type, which is what
 * gets submitted. Submitting sends all fields. On success it closes the screen and posts event
 * 10351; on failure it restores the button so the user can retry.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.TypeSelectAdapter;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.VideoStyleInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumEarnestlyActivity extends BaseActivity {
    /**
     * Backing list handed to TypeSelectAdapter. It is never reassigned, only cleared and refilled,
     * so the adapter keeps reading the same instance.
     */
    private ArrayList<String> names = new ArrayList<>();
    private EditText video_name;
    private EditText video_person_name;
    private TextView commit;
    private TextView remind;
    private TextView et_type;
    private WrapRecyclerView rl_type_select;
    private TypeSelectAdapter earnestlyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.earnestyle_layout;
    }

    /**
     * Starts the screen with no "title" extra, so the title field opens blank.
     */
    public static void statrt(Context context) {
        Intent intent = new Intent(context, ForumEarnestlyActivity.class);
        context.startActivity(intent);
    }

    /**
     * The title is carried as the "title" extra; initView copies it into the title field only when
     * it is non-empty.
     */
    public static void statrt(Context context, String title) {
        Intent intent = new Intent(context, ForumEarnestlyActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_qpjl).setOnClickListener(this);
        video_name = (EditText) findViewById(R.id.video_name);
        video_person_name = (EditText) findViewById(R.id.video_person_name);
        remind = (TextView) findViewById(R.id.remind);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            video_name.setText(getIntent().getStringExtra("title"));
        }
        rl_type_select = findViewById(R.id.rl_type_select);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rl_type_select.setLayoutManager(gridLayoutManager);
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        et_type = findViewById(R.id.et_type);
        // The selected category travels through et_type. When the adapter reports an empty or null
        // selection, the field is blanked, so the submit sends an empty type.
        earnestlyAdapter = new TypeSelectAdapter(this, names, new TypeSelectAdapter.TypeSelectListener() {
            @Override
            public void onSelectionChanged(String category) {
                if (TextUtils.isEmpty(category)) {
                    et_type.setText("");
                } else {
                    et_type.setText(category);
                }
            }
        });
        rl_type_select.setAdapter(earnestlyAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The fast-click guard runs after super.onClick and covers every button here, including
        // back.
        if (ClickUtil.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isFinishing())
                    finish();
                break;
            case R.id.tv_qpjl:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "我要求片");
                UMUpLog.upLog(this, "enter_qiupianjilu", map1);

                ForumRecordActivity.statrt(this);
                break;
            case R.id.commit:
                // Only the title is required; the person name and type may go out as empty
                // strings.
                if (TextUtils.isEmpty(video_name.getText().toString())) {
                    ToastUtil.showBottomToast("片名不能为空");
                    return;
                }

                // The button is disabled while the request is in flight to stop duplicate submits.
                // Only the failure branch re-enables it, because success closes the screen.
                commit.setText("提交中...");
                commit.setEnabled(false);


                API_SeekVideo.ins().askSubmit("", video_name.getText().toString(), video_person_name.getText().toString(), et_type.getText().toString(),
                        new StringResponseCallback() {

                            @Override
                            public boolean onStringResponse(String result, int errorNo, String message, int totalPages, boolean fromCache) {
                                if (errorNo == 200) {
                                    ToastUtil.showBottomToast("提交成功");
                                    if (!isFinishing())
                                        finish();
                                    // finish() does not end this method, so the event is still
                                    // posted after the screen starts closing.
                                    EventManager.getInstance().sendEvent(10351, 0, 0, null);
                                } else {
                                    ToastUtil.showBottomToast(message + "");
                                    commit.setText("提交");
                                    commit.setEnabled(true);
                                }
                                return false;
                            }
                        });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first means each resume reloads the categories instead of appending a second
        // copy to the previous ones.
        names.clear();
        API_SeekVideo.ins().newstReplyCount("", "0", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int errorNo, String message, int totalPages, boolean fromCache) {
                if (errorNo == 200) {
                    // A non-200 code or an empty body leaves the grid without categories until the
                    // next resume.
                    if (!TextUtils.isEmpty(result)) {
                        VideoStyleInfo videoStyleInfo = new Gson().fromJson(result, VideoStyleInfo.class);
                        names.addAll(videoStyleInfo.getAsk_type());
                        earnestlyAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
    }
}
