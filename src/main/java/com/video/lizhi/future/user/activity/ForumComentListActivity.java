/*
 * Shows one forum post and its comments. initView reads the post id from the start intent and
 * wires the views. initData then sends two separate requests: one for the post header and one for
 * the first comment page. The header reply fills in the title, the counts, the link row and the
 * request-status views, and it may turn commenting off, which hides the input bar and the list.
 * Every comment page, whether from the first load, pull-to-refresh, load-more or the reload after
 * a post, goes through the shared commentList callback. That callback reads page to decide whether
 * to replace the list or append to it. Posting and deleting change the cached commentCount and
 * dispatch event 10350.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.util.NumberUtil;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.ForumCommentAdapter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.ForumCommentInfo;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.MyBehavior;
import com.video.lizhi.utils.views.popup.EditTextViewPopup;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumComentListActivity extends BaseActivity implements View.OnClickListener, LoadMoreHandler, PtrHandler {
    private LoadMoreRecycleViewContainer load_more;
    private PtrClassicFrameLayout refresh_layout;
    private WrapRecyclerView rv_community;
    /**
     * One-based index of the comment page being requested. Refresh and a successful post reset it
     * to 1, and load-more increments it. commentList reads it when the response arrives, so its
     * value at that moment decides whether the list is cleared first.
     */
    private int page = 1;
    private View rl_not_data, rl_input_touch;
    private ForumCommentAdapter forumCommentAdapter;
    /**
     * The same list instance is handed to ForumCommentAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged. Replacing the reference would detach it from the adapter.
     */
    private ArrayList<ForumCommentInfo> commentData = new ArrayList<>();
    /**
     * title holds the default text until the header response replaces it with the post title. The
     * scroll callback switches the title bar between the default text and this value.
     */
    private String ForumId, title = "求片详情";
    private TextView tv_comment_num, tv_look, tv_title, et_input, tv_qc, tv_hd_name, tv_timer, tv_desc;
    private TextView tv_style, tv_qp_ing, tv_hom_name, tv_particulars;
    private View tv_play_video, rl_pant, ll_hom_name, ll_hd, ll_style;
    private View rl_bh;
    private TextView tv_titlebar;
    private ImageView iv_qp_succeed;
    /**
     * isTop gates pull-to-refresh and is updated by the scroll callback. isConetntTop is set for
     * posts of type "2" and freezes the title bar text. isBenCommen is set when commenting is
     * disallowed, and it keeps the empty-state view hidden.
     */
    private boolean isTop = true, isConetntTop = false, isBenCommen = false;
    private EditTextViewPopup editTextViewPopup;
    private View v_shadow;
    /**
     * Both counts stay at 0 until the header response is parsed. After that, posts and deletes
     * change commentCount locally without asking the server again.
     */
    private long commentCount, readCount;

    /**
     * The "id" extra is read back in initView as ForumId.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ForumComentListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forum_comment_activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return isTop && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, rv_community, header);
    }

    @Override
    public void initData() {
        super.initData();
        API_SeekVideo.ins().communityIndex("", ForumId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int status, String errMsg, int id, boolean isSuccess) {
                // A non-200 status or an empty body shows a network toast and closes the activity,
                // unless it is already finishing.
                if (status == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        ForumRecordListInfo forumCommenInfo = new Gson().fromJson(response, ForumRecordListInfo.class);
                        title = forumCommenInfo.getTitle();
                        tv_title.setText(title);
                        // Any value other than "1" turns commenting off: the input bar, the count
                        // row, the list and the empty view are hidden, and the forbid-comment
                        // notice is shown. A null value throws here and lands in the catch below.
                        if (forumCommenInfo.getCan_comment().equals("1")) {
                            rl_input_touch.setVisibility(View.VISIBLE);
                        } else {
                            isBenCommen = true;
                            rl_input_touch.setVisibility(View.GONE);
                            findViewById(R.id.ll_comment_look_num).setVisibility(View.GONE);
                            findViewById(R.id.forbid_comment).setVisibility(View.VISIBLE);
                            refresh_layout.setVisibility(View.GONE);
                            rl_not_data.setVisibility(View.GONE);
                        }
                        // link_type picks what the link row does: "0" hides it, "1" opens the link
                        // in the in-app web view, "2" hands the URL to the system VIEW intent, and
                        // "3" opens the welfare page. Any other value leaves the row in its layout
                        // state.
                        switch (forumCommenInfo.getLink_type()) {
                            case "0":
                                ll_hd.setVisibility(View.GONE);
                                break;
                            case "1":
                                ll_hd.setVisibility(View.VISIBLE);
                                tv_hd_name.setText(forumCommenInfo.getLink_title());
                                // The click listeners capture the parsed header object, so a click
                                // uses the link data from this response.
                                ll_hd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("跳转方式", "外链跳转");
                                        UMUpLog.upLog(ForumComentListActivity.this, "click_link_url", map);
                                        MyVideoPlayActivity.startVideoWebView(ForumComentListActivity.this,
                                                forumCommenInfo.getLink_title(), forumCommenInfo.getLink_url());
                                    }
                                });
                                break;
                            case "2":
                                ll_hd.setVisibility(View.VISIBLE);
                                tv_hd_name.setText(forumCommenInfo.getLink_title());
                                ll_hd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("跳转方式", "内链跳转");
                                        UMUpLog.upLog(ForumComentListActivity.this, "click_link_url", map);
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(forumCommenInfo.getLink_url());
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case "3":
                                ll_hd.setVisibility(View.VISIBLE);
                                tv_hd_name.setText(forumCommenInfo.getLink_title());
                                ll_hd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Login is checked at click time. A logged-out user goes
                                        // to login instead of the target page.
                                        if (UserManager.ins().isLogin()) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("跳转方式", "活动页跳转");
                                            UMUpLog.upLog(ForumComentListActivity.this, "click_link_url", map);
                                            Intent intent = new Intent(ForumComentListActivity.this, WelfareCentreActivity.class);
                                            startActivity(intent);
                                        } else {
                                            LoginActivity.start(ForumComentListActivity.this);
                                        }
                                    }
                                });
                                break;
                        }
                        // A non-numeric count throws NumberFormatException, which is caught below.
                        // By then the title, the comment controls and the link row have already
                        // been updated.
                        readCount = Long.parseLong(forumCommenInfo.getRead_count());
                        commentCount = Long.parseLong(forumCommenInfo.getComment_count());
                        tv_look.setText(NumberUtil.formatCount(readCount));
                        tv_comment_num.setText(NumberUtil.formatCount(commentCount));
                        tv_timer.setText(AppHelper.formatTimeAgo(forumCommenInfo.getAdd_time(), ForumComentListActivity.this));
                        // Type "2" is shown as a plain post: the title bar is fixed to the post
                        // title, the request-status views and the play button are hidden, and the
                        // description is shown. Every other type goes to the request-style branch.
                        if (forumCommenInfo.getType().equals("2")) {
                            isConetntTop = true;
                            tv_titlebar.setText(forumCommenInfo.getTitle());
                            iv_qp_succeed.setVisibility(View.GONE);
                            tv_qp_ing.setVisibility(View.GONE);
                            findViewById(R.id.tv_t_left_1).setVisibility(View.GONE);
                            findViewById(R.id.tv_t_left_2).setVisibility(View.GONE);
                            tv_particulars.setVisibility(View.GONE);
                            tv_play_video.setVisibility(View.GONE);
                            tv_style.setVisibility(View.GONE);
                            tv_desc.setVisibility(View.VISIBLE);
                            tv_desc.setText(forumCommenInfo.getDesc());
                        } else {
                            tv_title.setText(forumCommenInfo.getTitle());
                            // Only "2" shows the success icon and the play button. "1" and any
                            // other value show the in-progress label.
                            switch (forumCommenInfo.getAsk_status()) {
                                case "1":
                                    tv_qp_ing.setVisibility(View.VISIBLE);
                                    iv_qp_succeed.setVisibility(View.GONE);
                                    tv_play_video.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    iv_qp_succeed.setVisibility(View.VISIBLE);
                                    tv_qp_ing.setVisibility(View.GONE);
                                    tv_play_video.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    tv_qp_ing.setVisibility(View.VISIBLE);
                                    iv_qp_succeed.setVisibility(View.GONE);
                                    tv_play_video.setVisibility(View.GONE);
                                    break;
                            }
                            // The act and cat rows are shown only when their text is non-empty.
                            if (!TextUtils.isEmpty(forumCommenInfo.getAct())) {
                                tv_hom_name.setText(forumCommenInfo.getAct());
                                ll_hom_name.setVisibility(View.VISIBLE);
                            } else {
                                ll_hom_name.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(forumCommenInfo.getCat())) {
                                tv_style.setText(forumCommenInfo.getCat());
                                ll_style.setVisibility(View.VISIBLE);
                            } else {
                                ll_style.setVisibility(View.GONE);
                            }
                            // The play button opens the details screen for the news id from this
                            // response.
                            tv_play_video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type", "看正片2");
                                    UMUpLog.upLog(ForumComentListActivity.this, "enter_qiupian_play", map);
                                    TVParticularsActivity.instens(ForumComentListActivity.this, forumCommenInfo.getNews_id());
                                }
                            });
                        }
                    } catch (Exception e) {
                        ToastUtil.showBottomToast("请检查您的网络，稍后重试");
                        finish();
                    }
                } else if (!isFinishing()) {
                    ToastUtil.showBottomToast("请检查您的网络，稍后重试");
                    finish();
                }
                return false;
            }
        });
        // The first comment page is requested right away rather than after the header arrives, so
        // the two callbacks can complete in either order.
        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
    }

    @Override
    public void initView() {
        super.initView();
        ForumId = getIntent().getStringExtra("id");
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        // 8 is the value of View.GONE, so the load-more footer starts hidden.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        // Uses the same arguments that commentList passes after a page of 10 or more items, so
        // load-more starts out enabled.
        load_more.loadMoreFinish(true, true);

        refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(R.color.f6));
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);

        rl_input_touch = findViewById(R.id.rl_input_touch);
        rl_pant = findViewById(R.id.rl_pant);
        et_input = (TextView) findViewById(R.id.et_input);
        final View rlTvi = findViewById(R.id.rl_tvi);
        rl_bh = findViewById(R.id.rl_bh);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        rl_not_data = findViewById(R.id.rl_not_data);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        tv_look = (TextView) findViewById(R.id.tv_look);
        rl_not_data.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_qc = (TextView) findViewById(R.id.tv_qc);
        ll_hd = findViewById(R.id.ll_hd);
        tv_hd_name = (TextView) findViewById(R.id.tv_hd_name);

        v_shadow = findViewById(R.id.v_shadow);
        v_shadow.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_qp_succeed = (ImageView) findViewById(R.id.iv_qp_succeed);
        tv_qp_ing = (TextView) findViewById(R.id.tv_qp_ing);
        tv_hom_name = (TextView) findViewById(R.id.tv_hom_name);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_style = (TextView) findViewById(R.id.tv_style);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_particulars = (TextView) findViewById(R.id.tv_particulars);
        tv_particulars.setVisibility(View.GONE);
        tv_play_video = findViewById(R.id.ll_look_video);
        ll_hom_name = findViewById(R.id.ll_hom_name);
        ll_style = findViewById(R.id.ll_style);
        // paddTop is the height of the rl_tvi bar plus the status bar. For example, with heights
        // of 120 and 60, paddTop is 180. At Y = -200 the sum is -20, which is under 200, so the
        // default title shows. At Y = 50 the sum is 230, so the post title shows. At Y = -180 the
        // sum is exactly 0, so isTop becomes true.
        MyBehavior behavior = new MyBehavior(new MyBehavior.MyScollCallBack() {
            @Override
            public void ScollCallY(int Y) {
                int paddTop = rlTvi.getHeight() + StatusBarUtil.getStatusBarHeight((Context) ForumComentListActivity.this);
                if (!isConetntTop) {
                    if (Y + paddTop < 200) {
                        tv_titlebar.setText("求片详情");
                    } else {
                        tv_titlebar.setText(title);
                    }
                }
                // Pull-to-refresh is only allowed while the header is fully expanded
                if (Y + paddTop == 0) {
                    isTop = true;
                } else {
                    isTop = false;
                }
            }
        });
        // The cast needs rl_bh to be a direct child of a CoordinatorLayout; otherwise it throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rl_bh.getLayoutParams();
        layoutParams.setBehavior(behavior);
        rl_input_touch.setOnClickListener(this);
        // A single popup instance serves both top-level comments and replies. Each show call
        // passes the callback that fits.
        editTextViewPopup = new EditTextViewPopup(this);
        rv_community.setLayoutManager(new LinearLayoutManager(this));
        forumCommentAdapter = new ForumCommentAdapter(this, commentData,
                new ForumCommentAdapter.CommentActionListener() {
                    @Override
                    public void onReplyComment(final String id, String nickname) {
                        ForumComentListActivity.this.editTextViewPopup.show(rl_pant, new EditTextViewPopup.EditTextCallback() {
                            public void sendTextReply(String reply) {
                                // Empty text is rejected locally, and no request is sent.
                                if (TextUtils.isEmpty(reply)) {
                                    ToastUtil.showBottomToast("内容不能为空");
                                    return;
                                }
                                API_SeekVideo.ins().commentPublish("", ForumId, reply, id, new StringResponseCallback() {
                                    @Override
                                    public boolean onStringResponse(String response, int status, String errMsg,
                                                                    int id, boolean isSuccess) {
                                        // Success is judged only by status 200; the response body
                                        // is not read.
                                        if (status == 200) {
                                            ToastUtil.showBottomToast("发表成功");
                                            // The new count is the stored count plus one. Event
                                            // 10350 then carries that count, the read count and
                                            // ForumId.
                                            commentCount++;
                                            tv_comment_num.setText(NumberUtil.formatCount(commentCount));
                                            EventManager.getInstance().dispatchEvent(10350,
                                                    (int) commentCount,
                                                    (int) readCount, ForumId);
                                            // Resetting page to 1 makes commentList clear the list
                                            // and reload it from the start, so the new reply
                                            // appears in server order.
                                            page = 1;
                                            API_SeekVideo.ins().commentList("", ForumId, page, commentList);
                                            // This scroll runs at once, before the reload returns,
                                            // so it uses the old list contents.
                                            rv_community.scrollToPosition(0);
                                        } else {
                                            ToastUtil.showBottomToast(errMsg);
                                        }
                                        return false;
                                    }
                                });
                            }

                            // Replies do not mirror their draft into et_input; only the top-level
                            // callback does that.
                            @Override
                            public void changeEditText(String reply) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        }, nickname);
                    }

                    @Override
                    public void onDeleteComment(final String id) {
                        // The delete request is sent only when the dialog is confirmed. Cancelling
                        // does nothing.
                        DialogUtils.privacyDialog(ForumComentListActivity.this, true,
                                new DialogUtils.PrivacyBtCallBack() {
                                    @Override
                                    public void confirm() {
                                        API_SeekVideo.ins().deleteComment("", id, new StringResponseCallback() {
                                            @Override
                                            public boolean onStringResponse(String response, int status, String errMsg,
                                                                            int requestId, boolean isSuccess) {
                                                if (status == 200) {
                                                    ToastUtil.showBottomToast("删除成功");
                                                    // The stored count, minus one, is sent with
                                                    // event 10350.
                                                    commentCount--;
                                                    tv_comment_num.setText(NumberUtil.formatCount(commentCount));
                                                    EventManager.getInstance().dispatchEvent(10350,
                                                            (int) commentCount,
                                                            (int) readCount, ForumId);
                                                    // The deleted item is removed from the adapter
                                                    // locally, with no reload, so page and the other
                                                    // loaded items stay as they are.
                                                    forumCommentAdapter.removeComment(id);
                                                } else {
                                                    ToastUtil.showBottomToast("" + errMsg);
                                                }
                                                return false;
                                            }
                                        });
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "确定要删除吗？");
                    }
                });
        rv_community.setAdapter(forumCommentAdapter);
    }

    /**
     * Callback for top-level comments: it sends "0" as the parent id, where replies send the
     * target comment's id. Its success path matches the reply path.
     */
    EditTextViewPopup.EditTextCallback oneCommentCall = new EditTextViewPopup.EditTextCallback() {
        public void sendTextReply(String reply) {
            if (TextUtils.isEmpty(reply)) {
                ToastUtil.showBottomToast("内容不能为空");
                return;
            }
            API_SeekVideo.ins().commentPublish("", ForumId, reply, "0", new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String response, int status, String errMsg, int id, boolean isSuccess) {
                    if (status == 200) {
                        ToastUtil.showBottomToast("发表成功");
                        commentCount++;
                        tv_comment_num.setText(NumberUtil.formatCount(commentCount));
                        EventManager.getInstance().dispatchEvent(10350,
                                (int) commentCount, (int) readCount, ForumId);
                        page = 1;
                        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
                        rv_community.scrollToPosition(0);
                    } else {
                        ToastUtil.showBottomToast(errMsg);
                    }
                    return false;
                }
            });
        }

        @Override
        public void changeEditText(String reply) {
            // Copies the popup draft into the input bar, so the bar shows the text that was being
            // typed.
            et_input.setText(reply);
        }

        @Override
        public void dismiss() {

        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The empty-state view and the input bar both open the top-level comment popup. Tapping
        // the shadow view only shows the no-comment toast.
        switch (v.getId()) {
            case R.id.rl_not_data:
                editTextViewPopup.show(rl_pant, oneCommentCall);
                break;
            case R.id.rl_input_touch:
                editTextViewPopup.show(rl_pant, oneCommentCall);
                break;
            case R.id.v_shadow:
                ToastUtil.showBottomToast("该页面禁止评论");
                break;
            case R.id.iv_back:
                // The isFinishing check stops finish from being called twice.
                if (!isFinishing())
                    finish();
                break;
        }
    }

    @Override
    public void onLoadMore(LoadMoreEvent loadMoreEvent) {
        // page is incremented before the request, so commentList sees the new value and appends.
        page++;
        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Going back to page 1 makes commentList replace the list rather than append to it.
        page = 1;
        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
    }

    StringResponseCallback commentList = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int status, String errMsg, int id, boolean isSuccess) {
            // Runs on every response, including load-more, so the refresh header always stops
            // spinning.
            refresh_layout.refreshComplete();
            // A 200 status with a non-empty body counts as success even when the parsed list is
            // empty.
            if (status == 200 && !TextUtils.isEmpty(response)) {
                rl_not_data.setVisibility(View.GONE);
                ArrayList<ForumCommentInfo> forumCommentInfos = GsonUtils.jsonToList(response, ForumCommentInfo.class);
                // Page 1 replaces the whole list. Later pages are appended to what is already
                // loaded.
                if (page == 1) {
                    commentData.clear();
                }
                commentData.addAll(forumCommentInfos);
                forumCommentAdapter.notifyDataSetChanged();
                // The threshold counts only the comments in this page. Under 10 passes false as
                // the second flag; 10 or more passes true.
                if (forumCommentInfos.size() < 10) {
                    load_more.loadMoreFinish(true, false);
                } else {
                    load_more.loadMoreFinish(true, true);
                }

            } else {
                // On failure, only a page-1 request empties the list and shows the empty view, and
                // only while commenting is allowed. A failed later page keeps the items already
                // loaded.
                if (page == 1) {
                    commentData.clear();
                    forumCommentAdapter.notifyDataSetChanged();
                    rl_not_data.setVisibility(isBenCommen ? View.GONE : View.VISIBLE);
                }
                load_more.loadMoreFinish(false, false);
                Logger.d("打印长度--" + commentData.size());
                // This also covers a failed later page while the list is empty, for example after
                // a successful page 1 that held no items. The empty view then appears unless
                // commenting is disabled.
                if (commentData.size() < 1) {
                    if (!isBenCommen) {
                        rl_not_data.setVisibility(View.VISIBLE);
                    }
                }
            }
            return false;
        }
    };
}
