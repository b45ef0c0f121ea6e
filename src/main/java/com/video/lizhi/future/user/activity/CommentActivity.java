/*
 * Shows the user's comments in a paged list with pull-to-refresh and automatic load-more, and lets
 * the user select and delete them. The page field drives paging: refresh and delete reset it to 1,
 * and load-more increments it. Every list request goes to the shared callback, which replaces the
 * list on page 1 and appends otherwise, then sets the load-more state and picks the empty, error
 * or content view. Selected comment ids live in the static arrayList, and delete sends them as one
 * comma-joined string before reloading from page 1.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.Logger;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.callback.ObjectResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.CommentListAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CommentInformation;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class CommentActivity extends BaseActivity implements LoadMoreHandler, PtrHandler {

    private EmptyLayout emptyLayout;
    private RelativeLayout his_back;
    private TextView his_edit;
    private PtrClassicFrameLayout refresh_layout;
    private CommentListAdapter adapter;
    private LoadMoreRecycleViewContainer load_more;
    private WrapRecyclerView rv_community;
    private LinearLayoutManager linearLayoutManager;

    private RelativeLayout line;
    private TextView all, detele;

    /**
     * Static, so the selection outlives this activity instance; initView clears it so each new
     * screen starts with nothing selected, and it is cleared again when edit mode ends and after a
     * delete response.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();


    ArrayList<CommentInformation> dataList = new ArrayList<CommentInformation>();
    String TAG = "CommentActivity";
    /**
     * Current page number, starting at 1; the callback reads it through CommentActivity.this.page
     * because its own page parameter shadows this field.
     */
    int page = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CommentActivity.class));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when rv_community itself is scrolled to its top, whatever
        // content view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_community, header);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        AppHelper.isActivityTop(this);
        arrayList.clear();
        his_edit = findViewById(R.id.his_edit);
        // The edit button stays hidden until the callback has some content to show.
        his_edit.setVisibility(View.GONE);
        his_edit.setOnClickListener(this);
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(R.color.white));
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);
        load_more = findViewById(R.id.load_more);

        rv_community = findViewById(R.id.rv_community);
        rv_community.setHasFixedSize(false);
        rv_community.setOverScrollMode(WrapRecyclerView.OVER_SCROLL_NEVER);

        his_back = findViewById(R.id.his_back);
        line = findViewById(R.id.line);
        all = findViewById(R.id.all);
        detele = findViewById(R.id.detele);

        his_back.setOnClickListener(this);
        all.setOnClickListener(this);
        detele.setOnClickListener(this);

        // 8 is the value of View.GONE, so the load-more footer is hidden.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more.loadMoreFinish(true, false);
        //设置EmptyLayout的占位布局
        emptyLayout = new EmptyLayout(this, rv_community);
        emptyLayout.setBgColor(ContextCompat.getColor(this, R.color.white));
        emptyLayout.showLoading();
        emptyLayout.setEmptyImage(R.drawable.no_comment);
        emptyLayout.setEmptyText("暂无评论");
        // Retry requests the current value of page, not necessarily page 1.
        emptyLayout.setOnRetryClickListener(new View.OnClickListener() {//网络异常布局点击重新加载事件
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                API_User.ins().getCommentList(TAG, page, callback);
            }
        });
        // The adapter receives isRemove's value at this moment, which is false; later edit-mode
        // changes reach it through setEditMode.
        adapter = new CommentListAdapter(this, dataList, isRemove);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(linearLayoutManager);
        rv_community.setAdapter(adapter);
        // First load uses page 1, and emptyLayout keeps showing loading until the callback
        // answers.
        API_User.ins().getCommentList(TAG, page, callback);
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.his_back:
                finish();
                break;
            case R.id.his_edit:
                // The label toggles between "编辑" and "取消", and edit mode is on exactly when the
                // label reads "取消" after the toggle.
                if (TextUtils.equals("编辑", his_edit.getText().toString())) {
                    his_edit.setText("取消");
                } else {
                    his_edit.setText("编辑");
                }

                setRemoveHis(TextUtils.equals("取消", his_edit.getText().toString()) ? true : false);
                break;
            case R.id.all:
                // The contains check keeps each comment id only once, so pressing "all" twice adds
                // no duplicates; only comments already loaded get selected.
                for (int i = 0; i < dataList.size(); i++) {
                    if (!arrayList.contains(dataList.get(i).getComment_id())) {
                        arrayList.add(dataList.get(i).getComment_id());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                // With nothing selected no request is sent, which also means the builder below
                // always ends with a comma for substring to remove.
                if (arrayList.size() == 0) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < arrayList.size(); i++) {
                    builder.append(arrayList.get(i)).append(",");
                }

                // Ids are joined with a trailing comma that substring then drops, so for ids "a"
                // and "b" the builder holds "a,b," and the request gets "a,b".
                API_User.ins().getDeteleCommentList(TAG, builder.toString().substring(0, builder.toString().length() - 1), new ObjectResponseCallback() {
                    @Override
                    public boolean onResponse(Object result, int page, String errInfo, int type, boolean isEncrypt) {
                        // Runs for any response, whatever errInfo says: paging restarts at 1, the
                        // list reloads, and the selection is cleared.
                        CommentActivity.this.page = 1;
                        API_User.ins().getCommentList(TAG, CommentActivity.this.page, callback);
                        arrayList.clear();
                        return super.onResponse(result, page, errInfo, type, isEncrypt);
                    }
                });
                break;
        }
    }

    JsonArrayResponseCallback callback = new JsonArrayResponseCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray result, int page, String errInfo, int type, boolean isEncrypt) {
            // This page parameter is compared with 200 as the success status and is separate from
            // the field; only a non-null result with that status is merged.
            if (result != null && page == 200) {
                Logger.d(result.toString());
                // On page 1 the list is replaced, so a refresh or a reload after deleting does not
                // duplicate rows, while later pages append.
                if (CommentActivity.this.page == 1) {
                    dataList.clear();
                }
                dataList.addAll(GsonUtils.jsonToList(result.toString(), CommentInformation.class));
                // This first check counts the new page alone, and an empty page ends load-more.
                // The next check uses the whole list, and fewer than 6 rows in total also ends it.
                // A first page of 4 rows stops there, while a second page of 3 after 10 rows
                // leaves 13 and keeps load-more on.
                if (GsonUtils.jsonToList(result.toString(), VideoModel.class).size() == 0) {//没有数据
                    load_more.loadMoreFinish(false, false);
                } else if (dataList.size() < 6) {
                    load_more.loadMoreFinish(false, false);//没有更多数据
                } else {
                    load_more.loadMoreFinish(false, true);//能加载更多
                }
            } else {
                load_more.loadMoreFinish(true, false);//加载失败
            }
            // The empty view depends on the whole list; a failed load with nothing listed shows
            // the error layout.
            if (dataList.size() == 0 && (result == null || page != 200)) {
                emptyLayout.showError();
            } else if (dataList.size() == 0) {
                emptyLayout.showEmpty();
            } else {
                emptyLayout.showContent();
                his_edit.setVisibility(View.VISIBLE);
            }
            // These run on every outcome, so the pull-to-refresh header is released even after a
            // failure.
            adapter.notifyDataSetChanged();
            refresh_layout.refreshComplete();
            return false;
        }
    };

    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // The page advances before the request, so the callback appends the response because page
        // is no longer 1.
        page++;
        API_User.ins().getCommentList(TAG, page, callback);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        page = 1;
        API_User.ins().getCommentList(TAG, page, callback);
    }

    boolean isRemove = false;

    /**
     * Entering edit mode shows the line view; leaving it hides that view and clears the selection.
     */
    public void setRemoveHis(boolean removeHis) {
        isRemove = removeHis;
        adapter.setEditMode(removeHis);

        if (removeHis) {
            line.setVisibility(View.VISIBLE);
        } else {
            arrayList.clear();
            line.setVisibility(View.GONE);
        }
    }

}
