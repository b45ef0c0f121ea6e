/*
 * Loads and shows a video's comments page by page and lets a logged-in user post a new one.
 * Pull-to-refresh, auto load-more and the constructor all send the same list request, and one
 * shared callback merges each response into the comments list. page is state shared by all three
 * paths: refresh resets it to 1, load-more raises it before asking, and a failed later page lowers
 * it again. Clicks on the input triggers go to login or open an input popup, and a posted comment
 * is put at the top of the list without a reload.
 */
package com.video.lizhi.detail.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.video.lizhi.R;
import com.video.lizhi.comment.adapter.CommentAdapter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.LiveInputPop;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPresenter implements LoadMoreHandler, PtrHandler, View.OnClickListener {
    private Context context;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private WrapRecyclerView recyclerView;
    /**
     * Backing list for every adapter built here; each new CommentAdapter wraps this same instance,
     * so clearing or adding here and then notifying updates what is shown.
     */
    private ArrayList<CommentNewBean> comments = new ArrayList<>();
    /**
     * 1-based number of the last page requested; the callback reads it to decide whether to
     * replace the list (page 1) or append to it.
     */
    private int page = 1;
    private TextView countView;
    private LiveInputPop inputPop;
    private String videoId;
    /**
     * Stays null until the first response or a placeholder call; it is rebuilt on every page-1
     * answer and whenever the list ends up empty.
     */
    private CommentAdapter adapter;
    private View emptyView;
    private View hostView;

    /**
     * view must contain refresh_layout, load_coment, rv_comment and tv_not_comment, and header
     * must contain et_pop_input; foot_rel is optional and only wired if found.
     */
    public CommentPresenter(Context context,TextView countView,View view,View header,String videoId) {
        this.hostView=view;
        this.context = context;
        this.countView=countView;
        this.videoId=videoId;
        header.setOnClickListener(this);
        header.findViewById(R.id.et_pop_input).setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
        loadMoreContainer = (LoadMoreRecycleViewContainer) view.findViewById(R.id.load_coment);
        loadMoreContainer.setFooterVisibility(8);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        loadMoreContainer.loadMoreFinish(true, true);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        refreshLayout.setPullToRefreshEnabled(true);
        refreshLayout.setPtrHandler(this);

        recyclerView = (WrapRecyclerView) view.findViewById(R.id.rv_comment);
        emptyView = view.findViewById(R.id.tv_not_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        emptyView.setOnClickListener(this);
        View footView = view.findViewById(R.id.foot_rel);
        if (footView != null) {
            footView.setOnClickListener(this);
        }
        // The first page is requested while the constructor is still running, so the callback can
        // fire once this object exists.
        API_Comment.ins().getCommentList("", videoId, page, commentCallback);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With page back at 1, the callback clears the list and builds a new adapter instead of
        // appending.
        page = 1;
        API_Comment.ins().getCommentList("", videoId, page, commentCallback);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the recycler itself is scrolled to its top; the content
        // view passed in is not used for this check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }


    /**
     * One handler for the initial load, refreshes and load-more, with three cases: code 200 with a
     * body, no body but the success message, and any other failure.
     */
    StringResponseCallback commentCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int code, String msg, int state, boolean invokeError) {

            // Called on every response, including load-more ones where no refresh is running.
            refreshLayout.refreshComplete();
            if (!TextUtils.isEmpty(result) && code == 200) {
                ArrayList<CommentNewBean> newBeans = GsonUtils.jsonToList(result, CommentNewBean.class);
                // A first page drops the old entries and gets a fresh adapter over the same list.
                if (page == 1) {
                    comments.clear();
                    adapter = new CommentAdapter(context, comments, hostView,videoId,true);
                    recyclerView.setAdapter(adapter);

                }
                comments.addAll(newBeans);
                adapter.notifyDataSetChanged();
                // Example: 10 items on page 1 gives 10 < 15 and 10 >= 4, so loadMoreFinish(false,
                // false); 3 items gives (true, false); 20 items gives (true, true). The 15 test
                // counts all loaded comments, so once 15 are loaded only an empty later page takes
                // the first branch.
                if (newBeans == null || newBeans.size() == 0 || comments.size() < 15) {
                    if (comments.size() < 4) {
                        loadMoreContainer.loadMoreFinish(true, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }
                } else {
                    loadMoreContainer.loadMoreFinish(true, true);
                }

            } else if (!TextUtils.isEmpty(msg) && msg.equals("成功")) {
                if (page == 1) {
                    comments.clear();
                    adapter = new CommentAdapter(context, comments, hostView,videoId,true);
                    recyclerView.setAdapter(adapter);
                    loadMoreContainer.loadMoreFinish(true, false);
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            } else {
                // Any other failure shows msg and leaves the list unchanged. A failed later page
                // is asked for again on the next load-more.
                ToastUtil.showBottomToast(msg);
                // A failed first page leaves page at 1, so the next refresh or load-more starts
                // from there.
                if (page > 1) {
                    page--;
                    loadMoreContainer.loadMoreFinish(false, true);
                }
            }

            // Runs after every branch; an empty list always ends with an adapter set and the empty
            // view shown, even after a failed first load.
            if (comments.size() == 0) {
                adapter = new CommentAdapter(context, comments, hostView,videoId,true);
                recyclerView.setAdapter(adapter);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            return false;
        }
    };


    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // Load-more is ignored until at least one comment is shown; page is raised before the
        // request so the callback sees the new number.
        if (comments != null && comments.size() > 0) {
            page++;
            API_Comment.ins().getCommentList("", videoId, page, commentCallback);
        }
    }

    @Override
    public void onClick(View v) {
        // All four triggers act the same way: login when logged out, the input popup otherwise.
        switch (v.getId()) {
            case R.id.tv_not_comment:
            case R.id.et_pop_input:
            case R.id.foot_rel:
            case R.id.rl_input_touch:
                if (!UserManager.ins().isLogin()) {
                    LoginActivity.start(context);
                } else {
                    showInputDialog();
                }

                break;
        }
    }


    private void showInputDialog() {
        if (!UserManager.ins().isLogin()) {
            LoginActivity.start(context);
            return;
        }
        // The popup is created once and reused, but its send listener is replaced on every show.
        if (inputPop == null) {
            inputPop = new LiveInputPop(this.context);
        }
        inputPop.setOnSendListener(new LiveInputPop.OnSendListener() {
            @Override
            public void sendMessage(final String str) {
                // Both checks return before any request, so the popup stays open for another try.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showBottomToast(context.getResources().getString(R.string.net_error));
                    return;
                }
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.showBottomToast("请填写评论哦");
                    return;
                }
                API_User.ins().issueComment("", String.valueOf(videoId), str, "", new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String result, int code, String msg, int state, boolean invokeError) {
                        // The popup closes on every response, success or failure.
                        inputPop.dismiss();
                        if (code == 200) {
                            try {
                                // result must be a JSON object with a comment_id; if that key is
                                // missing a JSONException is caught and nothing is added or shown.
                                JSONObject object = new JSONObject(result);
                                // Builds the new entry locally from the user's profile and the
                                // typed text, so it appears without fetching the list again.
                                final CommentNewBean bean = new CommentNewBean();
                                bean.setComment_id(object.getString("comment_id"));
                                bean.setHeaderimage_bz(UserManager.ins().getHeaderimage());
                                bean.setNickname(UserManager.ins().getNickname());
                                bean.setContent(str);
                                bean.setComment_count(0);
                                // Time is stored as whole seconds in a string; for example 123456
                                // ms becomes "123".
                                bean.setComment_time(System.currentTimeMillis() / 1000 + "");
                                bean.setFirm_finish(UserManager.ins().getFirm_finish());
                                bean.setIdcard_finish(UserManager.ins().getIdcard_finish());
                                // Index 0 puts the new comment at the top of the list.
                                comments.add(0, bean);
                                recyclerView.removeFootView();
                                loadMoreContainer.loadMoreFinish(false, false);

                                // A non-empty note is shown instead of the success toast, and the
                                // visible count is then left as it is.
                                String note = object.optString("note");
                                if (TextUtils.isEmpty(note)) {
                                    ToastUtil.showToast("发布成功");
                                    // countView must hold plain integer text, e.g. "12" becomes
                                    // "13"; any other text throws NumberFormatException, which the
                                    // JSONException catch does not handle.
                                    int count = Integer.parseInt(countView.getText().toString()) + 1;
                                    countView.setText(count + "");
                                } else {
                                    ToastUtil.showCenterToast("" + note);
                                }
                                emptyView.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast("发布失败，请稍候重试！");
                        }

                        return false;
                    }
                });


            }

        });

        // context must be an Activity for this cast; the popup is shown over its window's decor
        // view.
        inputPop.show(((Activity) this.context).getWindow().getDecorView());

    }

    /**
     * Appends one entry with fixed field values and rebuilds the layout manager and adapter; page
     * and load-more state are not changed.
     */
    public void addPlaceholderComment(){
        CommentNewBean bean = new CommentNewBean();
        bean.setComment_count(1);
        bean.setComment_id("1");
        bean.setComment_time("123456789");
        bean.setContent("12");
        bean.setNickname("1221");
        bean.setUid("12");
        bean.setIdcard_finish(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        comments.add(bean);
        adapter = new CommentAdapter(context, comments, hostView,videoId,true);
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
    }
}
