/*
 * Shows the reply thread of one comment in a PopupWindow: a header describing the parent comment,
 * a paged reply list, and an input bar that opens EditTextViewPopup for typing. The constructor
 * runs initView, which inflates the layout and wires listeners, then initData, which installs a
 * placeholder adapter and requests page 1 of replies; this order matters because initData uses
 * views that initView looks up. Every reply page comes back through stringResponseCallback, which
 * merges it into commentNewBeans and tells the load-more container whether another page may
 * follow, and onLoadMore advances page and reuses that callback. Sending a reply posts it to the
 * server, inserts it at the top of the list, raises the parent comment's reply count and
 * broadcasts events through EventManager. Call show before the input bar is used, because show
 * records the anchor view the editor popup is shown against.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.JsonUtil;
import com.aldano.library.util.KeyboardUtil;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.loadmore.LoadMoreEvent;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.R;
import com.video.lizhi.AppHelper;
import com.video.lizhi.comment.adapter.PopupCommentAdapter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles its own button clicks, load-more requests from the reply list container and keyboard
 * open/close notifications, all registered during construction.
 */
public class CommentPopup extends PopupWindow implements View.OnClickListener, LoadMoreHandler, KeyboardUtil.OnKeyboardListener {

    /**
     * Parent comment whose replies are listed; its reply count and like state are changed in place
     * after successful server calls, so the caller's object sees them too.
     */
    private CommentNewBean mComment;

    private Context mContext;
    private View rootView;

    private RelativeLayout  mask_rel;
    private View            mask;
    private View            ll_title;
    private TextView        tv_reply;
    private RoundedImageView root_iv_avatar2;//父布局的图像
    private RoundedAuthImageView iv_avatar2;
    private TextView             root_tv_hom_name;//父布局的名称
    private ImageView  iv_header_view;//评论者的图像
    private Button     btn_send;
    private TextView   et_input;
    private View       tv_input;
    private View       rl_root;
    private View       ll_bg;
    private View       rl_input_touch;
    private View       vv_heand;
    private PopupCommentAdapter itemCommentAdapter;
    private LoadMoreRecycleViewContainer load_more;
    private WrapRecyclerView             lv_common;
    /**
     * Replies collected across pages for this comment, kept free of duplicates by
     * Utils.removeDuplicateUser; its emptiness decides whether a page response builds a new
     * adapter or appends to the current one.
     */
    private ArrayList<CommentNewBean>    commentNewBeans = new ArrayList<>();
    private EditTextViewPopup            editTextViewPopup;
    /**
     * Anchor view passed to show; it stays null until show runs, and the editor popup is displayed
     * against it.
     */
    private View                         parent;
    private View                         viewFoot;

    /**
     * Both flags gate the discuss-mode branches, which take effect only when isDiscuss and
     * commentbgswitch are both true; the constructor sets isDiscuss to false.
     */
    private boolean isVideo, isDiscuss;
    private String          newsId;
    private int             position;
    private CommentJuBaoPopup commentJuBaoPopup;
    private CommentCountCallBack mCallBack;
    private View refresh_layout;
    private boolean commentbgswitch = false;//是否开启评论框背景

    private View footView;
    /**
     * Shared by the first load in initData and by every onLoadMore call, so each reply page, first
     * or later, goes through the same merge logic.
     */
    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        // Holds the most recently parsed page; it is reassigned on each response, so an adapter
        // built from an earlier page keeps its own list object.
        ArrayList<CommentNewBean> commentNewBean;

        @Override
        public boolean onStringResponse(String response, int errorNo, String strMsg, int indexRow, boolean
                isDataCache) {
            // A non-200 code or an empty body counts as "no more data" and falls through to the
            // empty-state check below.
            if (errorNo == 200 && !TextUtils.isEmpty(response) ) {
                commentNewBean = JsonUtil.parseList(response, CommentNewBean.class);
                if (commentNewBean != null && commentNewBean.size() > 0) {
                   //评论不为空
                    if (commentNewBeans == null || commentNewBeans.size() == 0){
                        // First non-empty page: the adapter is rebuilt with this page's list,
                        // replacing the placeholder adapter from initData that had no context or
                        // data.
                        itemCommentAdapter = new PopupCommentAdapter(mContext, rootView, commentNewBean, newsId);
                        lv_common.setAdapter(itemCommentAdapter);
                        commentNewBeans.addAll(commentNewBean);
                    }else{
                        commentNewBeans.addAll(commentNewBean);
                        // After appending, the combined list is deduplicated and copied back into
                        // the same list object, so other code that holds commentNewBeans still
                        // sees the current contents.
                        ArrayList<CommentNewBean> commentNewBeanArrayList = Utils.removeDuplicateUser(commentNewBeans);
                        commentNewBeans.clear();
                        commentNewBeans.addAll(commentNewBeanArrayList);
                        //刷新操作
                        itemCommentAdapter.getDataList().addAll(commentNewBean);
                        itemCommentAdapter.notifyDataSetChanged();
                    }
                    // A page of 20 or more items is treated as full, so loading stays enabled: for
                    // example, a first page of 20 allows a request for page 2, while a page of 7
                    // ends paging with loadMoreFinish(false,false).
                    if (commentNewBean.size() >= 20 ){
                        load_more.loadMoreFinish(true,true);
                    }else{
                        load_more.loadMoreFinish(false,false);
                    }
                }else{
                    load_more.loadMoreFinish(false,false);
                }
            }else {
                load_more.loadMoreFinish(false,false);
            }
            // Still empty after this response: shows the cell_comment_foot footer and an adapter
            // over a fresh empty list; sendText removes that footer once a reply is posted.
            if (commentNewBeans == null || commentNewBeans.size() == 0){
                //评论为空
                commentNewBean = new ArrayList<>();
                lv_common.addFootView(viewFoot);
                itemCommentAdapter = new PopupCommentAdapter(mContext, rootView, commentNewBean, newsId);
                lv_common.setAdapter(itemCommentAdapter);
            }
            return false;
        }
    };
    /**
     * Page number sent to the server; it starts at 1 for the first request and onLoadMore raises
     * it before each further request.
     */
    int page = 1;

    /**
     * Attached to the header's name and avatar views; its body is empty, so tapping them does
     * nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Links this popup to the separate text-entry popup: draft text is mirrored into et_input, a
     * submitted text goes through sendText, and closing the editor can close this popup in discuss
     * mode.
     */
    EditTextViewPopup.EditTextCallback editTextCallback = new EditTextViewPopup.EditTextCallback() {
        @Override
        public void changeEditText(String cacheMessage) {
            et_input.setText(cacheMessage);
        }

        @Override
        public void sendTextReply(String content) {
            sendText(content);
        }

        @Override
        public void dismiss() {
            if (isDiscuss && commentbgswitch) {
                dissmiss();
            }
        }
    };

    /**
     * context must be an Activity, because initData casts it to one for keyboard observation;
     * footView is only stored.
     */
    public CommentPopup(Context mContext, CommentNewBean mComment, View footView, boolean isVideo, String newsId, int
            position, CommentCountCallBack mCallBack) {
        super(mContext);
        this.mCallBack = mCallBack;
        this.mContext = mContext;
        this.mComment = mComment;
        this.newsId = newsId;
        this.position = position;
        this.isDiscuss = false;
        this.isVideo = isVideo;
        this.footView = footView;
        // initView must come first: initData uses lv_common, tv_reply and load_more, which
        // initView looks up.
        initView();
        initData();
    }

    /**
     * Told the parent comment's new reply total after each reply is sent, so the caller can update
     * its own count display.
     */
    public interface CommentCountCallBack {
        void commentCount(int count);
    }

    private void initData() {
        // Placeholder adapter with no context and no data, so the list has an adapter until the
        // first page response replaces it.
        itemCommentAdapter = new PopupCommentAdapter(null, rootView, null, newsId);
        lv_common.setAdapter(itemCommentAdapter);
        editTextViewPopup = new EditTextViewPopup(mContext);
        // A zero count leaves tv_reply with the text from the layout instead of showing "0条回复".
        if (this.mComment.getComment_count() != 0) {
            tv_reply.setText(this.mComment.getComment_count() + "条回复");
        }
        // Posting to vv_heand defers the editor launch until the view is attached and laid out; in
        // discuss mode this opens the editor at once, or sends a logged-out user to login.
        vv_heand.post(new Runnable() {
            @Override
            public void run() {
                if (isDiscuss) {
                    if (UserManager.ins().isLogin()) {
                        editTextViewPopup.show(parent, editTextCallback);
                    } else {
                        LoginActivity.start(mContext);
                    }
                }
            }
        });
        // Enables loading before the first request; the response callback then sets the real state
        // from the page size.
        load_more.loadMoreFinish(true,true);
        API_User.ins().getCommentListItem("CommentPopup", newsId, String.valueOf(mComment.getComment_id()),page,stringResponseCallback);

        // Registers this popup for keyboard shown/closed callbacks, which only discuss mode acts
        // on.
        KeyboardUtil.observe((Activity) mContext, this);
    }

    private void initView() {
        // Lets the window extend past the screen edges; its width is set to the screen width and
        // its height is set later in show from the anchor's height.
        this.setClippingEnabled(false);
        //设置宽度
        this.setWidth(AppHelper.getScreenWidth());
        //加载动画
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        //touch事件的获取
        this.setFocusable(true);
        //是否能够被touch
        this.setOutsideTouchable(true);

        // Gives the window a transparent background, needed together with outside touch to close
        // it by tapping outside.
        this.setBackgroundDrawable(new ColorDrawable());

        rootView = LayoutInflater.from(mContext).inflate(R.layout.popup_comment_list, null);
        mask = rootView.findViewById(R.id.mask);
        mask_rel = rootView.findViewById(R.id.mask_rel);
        ll_title = rootView.findViewById(R.id.ll_title);
        ll_title.setVisibility(View.INVISIBLE);
        tv_reply = rootView.findViewById(R.id.tv_reply);
        View ib_back = rootView.findViewById(R.id.ib_back);
        et_input = rootView.findViewById(R.id.et_input);
        tv_input = rootView.findViewById(R.id.tv_input);
        iv_header_view = rootView.findViewById(R.id.iv_header_view);
        btn_send = rootView.findViewById(R.id.btn_send);
        rl_root = rootView.findViewById(R.id.rl_root);
        ll_bg = rootView.findViewById(R.id.ll_bg);
        rl_input_touch = rootView.findViewById(R.id.rl_input_touch);
        root_iv_avatar2 = rootView.findViewById(R.id.iv_avatar2);
        root_tv_hom_name = rootView.findViewById(R.id.tv_hom_name);
        vv_heand = rootView.findViewById(R.id.vv_heand);
        load_more = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
        refresh_layout = rootView.findViewById(R.id.refresh_layout);
        viewFoot = View.inflate(mContext, R.layout.cell_comment_foot, null);

        if (isVideo) {
            // Sizes the top mask to a 16:9 area at full screen width, covering the video region;
            // for a 1080 px wide screen this is 9 * 1080 / 16 = 607 px after integer division.
            mask.getLayoutParams().height = 9 * AppHelper.getScreenWidth() / 16;
            mask_rel.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        if (isDiscuss) {
            if (commentbgswitch) {
                rl_root.setVisibility(View.INVISIBLE);
            }
        }
        load_more.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        load_more.setFooterVisibility(0);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);

        tv_input.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        et_input.setOnClickListener(this);
        vv_heand.setOnClickListener(this);
        mask.setOnClickListener(this);
        ll_bg.setOnClickListener(this);
        rl_input_touch.setOnClickListener(this);
        ib_back.setOnClickListener(this);


        // The header must be looked up after the root_ fields above, because setHeader writes to
        // root_tv_hom_name and root_iv_avatar2.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.popup_comment_header, null);
        lv_common = rootView.findViewById(R.id.rv_comment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_common.setLayoutManager(linearLayoutManager);
        lv_common.addHeaderView(headerView);
        setHeader(headerView, mComment);
        this.setContentView(rootView);
        // Resize mode makes the window shrink when the soft keyboard opens rather than being
        // covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * 发送文字评论 或者回复
     *
     * @param content 内容
     */
    private void sendText(final String content) {
        // In discuss mode with the background switch on, the reply frame is hidden while the
        // request is in flight.
        if (isDiscuss) {
            if (commentbgswitch) {
                rl_root.setVisibility(View.GONE);
            }
        }

        // Posts the text as a reply to mComment within newsId; the callback runs once, whether the
        // request succeeds or fails.
        API_User.ins().issueComment("CommentPopup", String.valueOf(newsId), content, String.valueOf(mComment.getComment_id()), new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject objResponse, int errorNo, String strMsg, int indexRow, boolean
                    isDataCache) {
                if (errorNo == 200) {
                    EventManager.getInstance().sendEvent(21795, 0, 0, null);
                    et_input.setText("");
                    // The server returns the new reply's id and an optional note; a non-empty note
                    // replaces the default success toast and is shown centred.
                    String comment_id = objResponse.optString("comment_id");
                    String note = objResponse.optString("note");
                    if (TextUtils.isEmpty(note)) {
                        ToastUtil.showToast("发布成功");
                    } else {
                        ToastUtil.showCenterToast(note + "");
                    }
                    // Builds the new reply locally from the logged-in user's profile and the
                    // current time, so it appears at once without reloading the list.
                    CommentNewBean commentNewBean = new CommentNewBean();
                    commentNewBean.setComment_id(comment_id);
                    commentNewBean.setHeaderimage_bz(UserManager.ins().getHeaderimage());
                    commentNewBean.setContent(content);
                    commentNewBean.setUid(UserManager.ins().getUid());
                    commentNewBean.setNickname(UserManager.ins().getNickname());
                    commentNewBean.setComment_time(AppHelper.getCurrentTimeMillis(mContext) + "");
                    commentNewBean.setFirm_finish(UserManager.ins().getFirm_finish());
                    commentNewBean.setIdcard_finish(UserManager.ins().getIdcard_finish());

                    // With replies already listed, the new one goes to the top of the adapter's
                    // list; otherwise a new list and adapter are created around it, replacing the
                    // empty-state adapter.
                    if (commentNewBeans != null && commentNewBeans.size() > 0) {
                        itemCommentAdapter.getDataList().add(0, commentNewBean);
                        itemCommentAdapter.notifyDataSetChanged();
                    } else {
                        commentNewBeans = new ArrayList<CommentNewBean>();
                        commentNewBeans.add(0, commentNewBean);
                        itemCommentAdapter = new PopupCommentAdapter(mContext, rootView, commentNewBeans, newsId);
                        lv_common.setAdapter(itemCommentAdapter);
                    }
                    CommentNewBean.Sub_Comment sub_comment = new CommentNewBean.Sub_Comment();
                    sub_comment.setContent(content);
                    sub_comment.setNickname(UserManager.ins().getNickname());
                    // A short summary (content and nickname) serialized with Gson, broadcast with
                    // the list size and this comment's position so other screens can update their
                    // preview.
                    String comment = new Gson().toJson(sub_comment);
                    EventManager.getInstance().sendEvent(12294, commentNewBeans.size(), position, comment);
                    // Reply count rises by one locally: for example, 4 becomes 5 and the header
                    // shows "5条回复", and the callback receives 5.
                    mComment.setComment_count(mComment.getComment_count() + 1);
                    tv_reply.setText(mComment.getComment_count() + "条回复");
                    if (mCallBack != null) {
                        mCallBack.commentCount(mComment.getComment_count());
                    }
                    editTextViewPopup.dismiss();
                    // Drops the empty-list footer, which was added only when the thread had no
                    // replies.
                    lv_common.removeFootView();
                } else {
                    // A server message is shown when one is given; otherwise a generic failure
                    // toast is shown.
                    if (!TextUtils.isEmpty(strMsg)) {
                        ToastUtil.showToast(strMsg);
                    } else {
                        ToastUtil.showToast("发布失败，请稍候重试！");
                    }
                }
                // Runs after both success and failure, so in discuss mode the popup closes either
                // way.
                if (isDiscuss) {
                    if (commentbgswitch) {
                        dissmiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fills the header view and the root title bar from the parent comment, loads the current
     * user's avatar next to the input bar, and wires the report and like actions.
     */
    private void setHeader(View headView, final CommentNewBean mComment) {
        iv_avatar2 = headView.findViewById(R.id.iv_avatar2);
        TextView tv_hom_name = headView.findViewById(R.id.tv_hom_name);
        TextView tv_content_name = headView.findViewById(R.id.tv_context);
        TextView tv_content_timer = headView.findViewById(R.id.tv_content_timer);
        TextView tv_content_jubao = headView.findViewById(R.id.tv_content_jubao);
        final ImageView iv_collet = headView.findViewById(R.id.iv_collet);        //点赞
        final TextView tv_collet_num = headView.findViewById(R.id.tv_collet_num);    //点赞
        final View rl_collet_root = headView.findViewById(R.id.rl_collet_root);    //点赞
        tv_content_timer.setText(AppHelper.formatTimeAgo(mComment.getComment_time(), mContext));
        tv_hom_name.setText(mComment.getNickname());
        tv_content_name.setText(mComment.getContent());
        root_tv_hom_name.setText(mComment.getNickname());
        BitmapLoader.ins().loadSpecilImage(mContext, mComment.getHeaderimage_bz(), R.drawable.ic_def_avatar, iv_avatar2
                .getIv_avatar());
        BitmapLoader.ins().loadSpecilImage(mContext, mComment.getHeaderimage_bz(), R.drawable.ic_def_avatar,
                root_iv_avatar2);
        BitmapLoader.ins().loadSpecilImage(mContext, UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar,
                iv_header_view);
        iv_avatar2.setAuthStatus(mComment.getFirm_finish(), mComment.getIdcard_finish());
        tv_hom_name.setOnClickListener(onClickListener);
        iv_avatar2.setOnClickListener(onClickListener);
        root_tv_hom_name.setOnClickListener(onClickListener);
        root_iv_avatar2.setOnClickListener(onClickListener);

        tv_content_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a report popup from an earlier tap is still showing, so at
                // most one is open at a time.
                if (commentJuBaoPopup != null && commentJuBaoPopup.isShowing()) {
                    return;
                }
                commentJuBaoPopup = new CommentJuBaoPopup(mContext, mComment.getComment_id(), newsId, mComment.getUid
                        ());
            }
        });
        // Initial like state: 1 means the user has liked this comment, shown with the filled icon
        // and red count; any other value shows the empty icon and black count.
        if (mComment.getIs_admire() == 1) {
            iv_collet.setBackgroundResource(R.drawable.comment_collent_yes);
            tv_collet_num.setTextColor(Color.parseColor("#F1303C"));
        } else {
            iv_collet.setBackgroundResource(R.drawable.comment_collent_no);
            tv_collet_num.setTextColor(Color.parseColor("#000000"));
        }
        tv_collet_num.setText(mComment.getAdmire_count() + "");
        rl_collet_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.ins().isLogin()) {
                    LoginActivity.start(mContext);
                    return;
                }
                // Request type "0" removes an existing like and "1" adds one, chosen from the
                // current is_admire value.
                String type = "";
                if (mComment.getIs_admire() == 1) {
                    type = "0";
                } else {
                    type = "1";
                }
                API_Comment.ins().setCollet("", type, mComment.getComment_id(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String response, int errorNo, String strMsg, int indexRow, boolean
                            isDataCache) {
                        // Local state changes only after the server accepts; the flag is flipped
                        // first, and then the count moves with the new state: liked with 5 gives 4
                        // on unlike, unliked with 5 gives 6 on like.
                        if (errorNo == 200) {
                            if (mComment.getIs_admire() == 1) {
                                mComment.setIs_admire(0);
                            } else {
                                mComment.setIs_admire(1);
                            }
                            if (mComment.getIs_admire() == 1) {
                                mComment.setAdmire_count(mComment.getAdmire_count() + 1);
                                tv_collet_num.setTextColor(Color.parseColor("#F1303C"));
                                iv_collet.setBackgroundResource(R.drawable.comment_collent_yes);
                            } else {
                                mComment.setAdmire_count(mComment.getAdmire_count() - 1);
                                tv_collet_num.setTextColor(Color.parseColor("#000000"));
                                iv_collet.setBackgroundResource(R.drawable.comment_collent_no);
                            }
                            tv_collet_num.setText(mComment.getAdmire_count() + "");
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Dismisses only while showing, so repeated calls, such as the vv_heand fall-through in
     * onClick, do nothing after the first.
     */
    public void dissmiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                //点击发送
                if (TextUtils.isEmpty(et_input.getText().toString())) {
                    ToastUtil.showToast("请您先输入内容喔！");
                    return;
                }
                sendText(et_input.getText().toString());
                break;
            case R.id.rl_input_touch:
            case R.id.tv_input:
                // Opening the editor requires login and a parent set by show; logged-out users are
                // sent to LoginActivity.
                if (UserManager.ins().isLogin()) {
                    editTextViewPopup.show(parent, editTextCallback);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            // No break here, so vv_heand falls through to ll_bg; the second dissmiss call is
            // covered by its isShowing check.
            case R.id.vv_heand:
                dissmiss();
            case R.id.ll_bg:
                dissmiss();
                break;
            case R.id.mask:
                dissmiss();
                break;
            case R.id.ib_back:  //返回
                dissmiss();
                break;

        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    public void onKeyboardClosed() {
        // Closing the keyboard dismisses the popup only when both discuss flags are true;
        // otherwise it does nothing.
        if (isDiscuss) {
            if (commentbgswitch) {
                dissmiss();
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreEvent loadMoreEvent) {
        // page is raised before the request, so the first load-more asks for page 2.
        page++;
        // With no replies loaded, no request is sent and loading is switched off, since an empty
        // thread has no further pages.
        if (commentNewBeans != null && commentNewBeans.size() > 0){
            API_User.ins().getCommentListItem("CommentPopup", newsId, String.valueOf(mComment.getComment_id()),page,stringResponseCallback );
        }else{
            load_more.loadMoreFinish(false,false);
        }
    }

    /**
     * On Android 6.0 and later, sets the activity's status bar to the given colour with dark
     * icons; color must be a format Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    public void setBarColor(BaseActivity activity, String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Build.VERSION_CODES.M是Android 6.0
            //5.0以下的无法设置状态栏颜色

            Window window = activity.getWindow();
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.parseColor(color));
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * Records the anchor for the editor popup, then sizes the window to the anchor's height plus
     * 40dp, converted to pixels by DeviceUtil.dipToPixel.
     */
    public void show(View parent) {
        this.parent = parent;
        Logger.d("打印获取到的高度"+parent.getHeight());
        setHeight(parent.getHeight() + DeviceUtil.dipToPixel(40f, mContext));
        // The window is shown below parent only when it is not already showing, so calling show
        // again does not open a second copy.
        if (!isShowing()) {
            showAsDropDown(parent);
        }
    }


    public interface IPaySelectListener {
        void onSelect(int position, Recharge recharge);
    }

    private IPaySelectListener iPaySelectListener;
}
