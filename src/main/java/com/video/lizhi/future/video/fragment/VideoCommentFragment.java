/*
 * Shows a paged list of comments for the item whose newsId is passed in through the fragment
 * arguments, and lets a logged-in user post a new one. onCreateView builds the view once, and
 * initData asks for page 1; onLoadMore asks for each later page. Every page response goes to
 * commentListCallback, which fills commentList and switches the EmptyLayout between loading, empty
 * and content. commentList and page are shared by these paths. A posted comment is built locally
 * and put at the top of the list instead of reloading.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.comment.adapter.CommentAdapter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.OffsetLinearLayoutManager;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.LiveInputPop;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommentFragment extends BaseFragment implements LoadMoreHandler, View.OnClickListener {

    /**
     * Footer shown when there are no comments; it is hidden once a page with items arrives and
     * removed after a successful post.
     */
    private View footView;
    /**
     * Kept across onCreateView calls so a recreated view reuses the loaded list instead of
     * inflating and fetching again.
     */
    View rootView;
    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private EmptyLayout emptyLayout;
    private CommentAdapter adapter; //评论内容
    private String newsId;
    private OffsetLinearLayoutManager layoutManager;
    /**
     * The adapter is built around this same list object, so it is cleared and appended in place,
     * never replaced, and notifyDataSetChanged then redraws it.
     */
    private ArrayList<CommentNewBean> commentList = new ArrayList<>();
    private LiveInputPop inputPop;
    // request tag
    String tag = "VideoCommentFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and starts loading; later calls return the cached view
        // unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comment, null);
            // Fragment.getArguments() is null unless arguments were set, so the fragment must be
            // created through newInstance.
            newsId=getArguments().getString("newsId");
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // 8 is View.GONE, so the load-more footer starts hidden.
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            emptyLayout = new EmptyLayout(getActivity(), recyclerView);
            emptyLayout.setBgColor(ContextCompat.getColor(getActivity(), R.color.white));
            // Stays in the loading state until the first response calls showEmpty or showContent.
            emptyLayout.showLoading();
            emptyLayout.setEmptyImage(R.drawable.no_comment);
            emptyLayout.setEmptyText("暂无评论");
            emptyLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyLayout.showLoading();
                    // Retry always asks for page 1 again, which makes the callback clear the list
                    // and rebuild the adapter.
                    API_Comment.ins().getCommentList(tag, newsId, 1, commentListCallback);
                }
            });
            // Runs after recyclerView is assigned, because it sets the layout manager on it before
            // the first request.
            initData();
        }
        return rootView;
    }

    private void initData() {
        layoutManager = new OffsetLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OffsetLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        API_Comment.ins().getCommentList(tag, newsId, 1, commentListCallback);
    }


    @Override
    public void onLoadMore(LoadMoreEvent event) {
        // No paging while the list is empty, so an empty or pending first page never triggers a
        // request for page 2.
        if (commentList.size() == 0) {
            return;
        }
        // page moves ahead before the request; the callback reads it to tell a first page from a
        // later one and moves it back on failure. Example: after page 1, load-more sets page to 2,
        // and if that request fails it returns to 1 so the next load-more asks for page 2 again.
        page++;
        API_Comment.ins().getCommentList(tag, newsId, page, commentListCallback);
    }

    /**
     * Number of the most recently requested page, starting at 1.
     */
    int page=1;
    StringResponseCallback commentListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int stateCode, String note, int time_consume, boolean isBackup) {
            if (!TextUtils.isEmpty(response) && stateCode == 200) {
                ArrayList<CommentNewBean> list = GsonUtils.jsonToList(response, CommentNewBean.class);
                // A first page replaces earlier data: the list is cleared and a fresh adapter is
                // attached, so a retry does not append duplicates.
                if (page == 1) {
                    commentList.clear();
                    adapter = new CommentAdapter(getActivity(), commentList, rootView.findViewById(R.id.mask), newsId, true);
                    recyclerView.setAdapter(adapter);
                }
                if (list != null) {
                    commentList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // An empty or unparsable page tells the container false and false, while a page
                // with items hides the no-comment footer and reports true and true.
                if (list == null || list.size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    if (footView != null) {
                        footView.setVisibility(View.GONE);
                    }
                    loadMoreContainer.loadMoreFinish(true, true);
                }
            } else if (!TextUtils.isEmpty(note) && note.equals("成功")) {
                loadMoreContainer.loadMoreFinish(false, false);
            } else {
                // Only later pages roll page back; a failed first page leaves page at 1. The note
                // is shown as a toast in both cases.
                if (page > 1) {
                    page--;
                    loadMoreContainer.loadMoreFinish(false, true);
                }
                ToastUtil.showBottomToast(note);
            }
            // Checked after every response: an empty list gets the no-comment footer, a new
            // adapter and the empty view. Example: page 1 returning no items leads here and shows
            // the "暂无评论" image.
            if (commentList.size() == 0) {
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.cell_comment_foot,
                        null);
                recyclerView.addFootView(footView);
                adapter = new CommentAdapter(getActivity(), commentList, rootView.findViewById(R.id.mask), newsId, true);
                recyclerView.setAdapter(adapter);
                emptyLayout.showEmpty();
            } else {
                emptyLayout.showContent();
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Stores newsId in the arguments, where onCreateView reads it.
     */
    public static VideoCommentFragment newInstance(String newsId) {
        VideoCommentFragment capitalFragment = new VideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        capitalFragment.setArguments(bundle);
        return capitalFragment;
    }

    /**
     * Entry point for the host screen to open the comment input.
     */
    public void openCommentInput() {
        showInputPop();
    }

    private void showInputPop() {
        // Users who are not logged in are sent to the login screen and the popup is not shown.
        if (!UserManager.ins().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        // The popup is created once and reused, but its send listener is set again on every open.
        if (inputPop == null) {
            inputPop = new LiveInputPop(getActivity());
        }
        inputPop.setOnSendListener(new LiveInputPop.OnSendListener() {
            @Override
            public void sendMessage(String content) {
                // Checks the network first, then empty content, each with its own toast and no
                // request.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.net_error));
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showBottomToast("请填写评论哦");
                    return;
                }
                API_User.ins().issueComment(tag, String.valueOf(newsId), content, "", new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject response, int stateCode, String note, int time_consume, boolean isBackup) {
                        // The popup closes whatever the response.
                        inputPop.dismiss();
                        if (stateCode == 200) {
                            // Broadcasts a numbered event through EventManager before the comment
                            // is built.
                            EventManager.ins().sendEvent(21795, 0, 0, null);
                            try {
                                CommentNewBean itemBannerBean = new CommentNewBean();
                                // getString throws if comment_id is missing, jumping to the catch,
                                // so nothing is inserted and the later steps are skipped.
                                itemBannerBean.setComment_id(response.getString("comment_id"));
                                itemBannerBean.setHeaderimage_bz(UserManager.ins().getHeaderimage());
                                itemBannerBean.setNickname(UserManager.ins().getNickname());
                                itemBannerBean.setContent(content);
                                itemBannerBean.setComment_count(0);
                                // Seconds since the epoch as text, e.g. 1700000000123 ms becomes
                                // "1700000000".
                                itemBannerBean.setComment_time("" + System.currentTimeMillis() / 1000);
                                itemBannerBean.setFirm_finish(UserManager.ins().getFirm_finish());
                                itemBannerBean.setIdcard_finish(UserManager.ins().getIdcard_finish());
                                // Index 0 puts the new comment first without a reload.
                                commentList.add(0, itemBannerBean);
                                EventManager.ins().sendEvent(12337, 0, 0, null);
                                // The list now has at least one item, so the no-comment footer is
                                // removed and loading is reported finished.
                                recyclerView.removeFootView();
                                loadMoreContainer.loadMoreFinish(false, false);
                                // A non-empty server note replaces the default "发布成功" toast.
                                String note_str = response.optString("note");
                                if (TextUtils.isEmpty(note_str)) {
                                    ToastUtil.showToast("发布成功");
                                } else {
                                    ToastUtil.showCenterToast(note_str + "");
                                }
                                adapter.notifyDataSetChanged();
                                emptyLayout.showContent();
                                EventManager.ins().sendEvent(65559, 0, 0, null);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // On failure the server note is shown if present, otherwise a generic
                            // retry message.
                            if (!TextUtils.isEmpty(note)) {
                                ToastUtil.showToast(note);
                            } else {
                                ToastUtil.showToast("发布失败，请稍候重试！");
                            }
                        }
                        return false;
                    }
                });
            }
        });
        // Shown anchored to the activity's decor view.
        inputPop.show(getActivity().getWindow().getDecorView());
    }



}
