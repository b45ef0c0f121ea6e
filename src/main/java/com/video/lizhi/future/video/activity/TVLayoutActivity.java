/*
 * Binds the views of a video details screen that has a player area, a list of comments and a
 * header of title, episode, source, recommendation and share controls. The views are found either
 * in the activity layout or in a header view that is inflated into the comment list. initView
 * sizes the player and ad areas, finds the list, share and ad views, and then calls initHeadView.
 * initHeadView finds the header views and registers the activity as click listener on them. This
 * class only looks up and wires the views; it sets no content on them.
 */
package com.video.lizhi.future.video.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

/**
 * The fields are protected and are only filled by lookups here. The activity itself is passed to
 * setOnClickListener, so clicks on every registered view go to one onClick override and are told
 * apart by view id.
 */
public class TVLayoutActivity extends BaseActivity {

    protected View rl_play_cover, v_bofangyuan, dateRootView, rl_pitch_root, ll_root, v_pitch;
    protected TextView tv_your_like_tite, tv_coment_num;
    protected ImageView iv_collect;
    protected WrapRecyclerView wl_your_like_list;
    protected TextView tv_bofangyuan;
    protected LinearLayout share_wx, share_wx_pyq, share_qq, share_qzone;

    //头部
    protected View headRootView;
    protected View rl_video_root;//视频播放器
    protected RelativeLayout vp_root;//视频播放器上的view盒子
    protected View mask;//遮罩
    protected View iv_back;//返回
    protected ImageView iv_share;//分享
    protected ImageView iv_dowload;//下载
    protected TextView tv_title;//标题
    protected TextView tv_give_mark;
    protected TextView tv_style;
    protected TextView tv_number;//集数
    protected TextView tv_pitch_title, tv_series_name;// 选集的文本标题
    protected TextView tv_endorse_num;//点赞
    protected ImageView iv_endorse;
    protected TextView tv_comment;//暂无评论

    //底部
    protected RelativeLayout rl_comment;//输入框
    protected ImageView tv_bug_up_red_point;
    protected RelativeLayout rl_coment;// 立即发表评论
    protected RelativeLayout rl_jj;
    protected TextView tv_jj;
    protected ImageView tv_bug_up;
    protected TextView tv_pitch_number;//选集
    protected ImageView iv_bofangyuan_ic;//播放源箭头
    protected TextView tv_comment_number;//一共多少评论


    protected WrapRecyclerView rv_community;//底部,整个页面的
    protected WrapRecyclerView rel_like;
    protected WrapRecyclerView rv_pitch;
    protected WrapRecyclerView rv_series;
    protected View rl_input_touch;//点击输入文本

    protected LoadMoreRecycleViewContainer load_more;


    protected RelativeLayout rl_beroot;
    protected RelativeLayout AD_JL;

    /**
     * Found in initView. This class never starts, sizes or releases it.
     */
    protected MySuperPlayerView superVodPlayerView;

    /**
     * Taken from the background of the iv_loding image and started as soon as the header is built.
     * This class never stops it.
     */
    protected AnimationDrawable loding_Animation;
    protected View iv_loding_root;//加载动画
    protected FrameLayout rl_Ad_video;
    protected TextView rebroad, AD_timer, close_ad;

    protected FrameLayout mAdSelectBom;
    protected View share_play_finally;

    /**
     * Needs rv_community, and the share, rebroad, iv_back and AD_JL fields, to be set already:
     * they are dereferenced below without null checks. Only initView calls this, as its last step.
     */
    protected void initHeadView() {
        headRootView = LayoutInflater.from(this).inflate(R.layout.layout_particulars_hom_head, null, false);
        // The header scrolls as the first row of the comment list, not as a fixed view above it.
        rv_community.addHeaderView(headRootView);


        dateRootView = headRootView.findViewById(R.id.ll_root);
        rv_pitch = (WrapRecyclerView) headRootView.findViewById(R.id.rv_pitch);
        // Plain findViewById searches the activity layout. Views that live in the header must be
        // looked up through headRootView, because the two trees are separate.
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        tv_bug_up_red_point = (ImageView) headRootView.findViewById(R.id.tv_bug_up_red_point);
        rel_like = (WrapRecyclerView) headRootView.findViewById(R.id.rv_recommend);
        tv_bug_up = (ImageView) headRootView.findViewById(R.id.tv_bug_up);
        headRootView.findViewById(R.id.ll_intro).setOnClickListener(this);
        tv_title = (TextView) headRootView.findViewById(R.id.tv_title);// 标题
        tv_give_mark = (TextView) headRootView.findViewById(R.id.tv_give_mark);
        tv_style = (TextView) headRootView.findViewById(R.id.tv_style);
        tv_number = (TextView) headRootView.findViewById(R.id.tv_number);//集数


        iv_collect = (ImageView) headRootView.findViewById(R.id.iv_collect);//收藏--下载--分享
        iv_dowload = (ImageView) headRootView.findViewById(R.id.iv_dowload);
        iv_share = (ImageView) headRootView.findViewById(R.id.iv_share);

        tv_pitch_number = (TextView) headRootView.findViewById(R.id.tv_pitch_number);//选季
        iv_bofangyuan_ic = (ImageView) headRootView.findViewById(R.id.iv_bofangyuan_ic);//播放源箭头
        tv_bofangyuan = (TextView) headRootView.findViewById(R.id.tv_bofangyuan);//播放接口选择
        v_bofangyuan = (View) headRootView.findViewById(R.id.v_bofangyuan);
        tv_pitch_title = (TextView) headRootView.findViewById(R.id.tv_pitch_title);// 选集的文本标题
        tv_endorse_num = (TextView) headRootView.findViewById(R.id.tv_endorse_num);
        iv_endorse = (ImageView) headRootView.findViewById(R.id.iv_endorse);//点赞
        iv_endorse.setOnClickListener(this);
        rl_input_touch = (View) findViewById(R.id.rl_input_touch);
        v_pitch = (View) headRootView.findViewById(R.id.v_pitch);


        tv_comment_number = (TextView) findViewById(R.id.tv_comment_number);

        iv_loding_root = (View) findViewById(R.id.iv_loding_root);
        // Looks up the same id as dateRootView a few lines above, so both fields hold the same
        // header view.
        ll_root = (View) headRootView.findViewById(R.id.ll_root);
        rl_coment = (RelativeLayout) findViewById(R.id.rl_coment);
        rl_jj = (RelativeLayout) findViewById(R.id.rl_jj);
        tv_jj = (TextView) findViewById(R.id.tv_jj);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_your_like_tite = (TextView) headRootView.findViewById(R.id.tv_your_like_tite);
        wl_your_like_list = (WrapRecyclerView) headRootView.findViewById(R.id.wl_your_like_list);
        ImageView animationImageView = (ImageView) findViewById(R.id.iv_loding);
        // The cast works only if the image's background is an AnimationDrawable. Any other
        // background type throws ClassCastException here.
        loding_Animation = (AnimationDrawable) animationImageView.getBackground();
        loding_Animation.start();
        rl_pitch_root = (View) headRootView.findViewById(R.id.rl_pitch_root);
        // Registers the listener through a new lookup of the same view that rl_pitch_root already
        // holds.
        headRootView.findViewById(R.id.rl_pitch_root).setOnClickListener(this);


        headRootView.findViewById(R.id.rl_recommend).setOnClickListener(this);
        headRootView.findViewById(R.id.ll_bofangyuan_root).setOnClickListener(this);


        tv_series_name = headRootView.findViewById(R.id.tv_series_name);
        rv_series = headRootView.findViewById(R.id.rv_series);

        tv_coment_num = (TextView) findViewById(R.id.tv_coment_num);

        mAdSelectBom = headRootView.findViewById(R.id.ad_select_videobom);

        // share_wx, share_wx_pyq, share_qq, share_qzone, rebroad, iv_back, share_play_finally and
        // AD_JL are assigned in initView, not in this method. Moving the initHeadView call ahead
        // of those lookups would make these calls throw NullPointerException.
        iv_collect.setOnClickListener(this);
        iv_dowload.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_bug_up.setOnClickListener(this);
        rl_coment.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        rl_jj.setOnClickListener(this);
        share_wx_pyq.setOnClickListener(this);
        share_play_finally.setOnClickListener(this);

        share_qq.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        rebroad.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        AD_JL.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_particulars_layout;
    }

    @Override
    public void initView() {
        super.initView();
        //设置全屏常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rl_video_root = findViewById(R.id.rl_video_root);
        mask = (View) findViewById(R.id.mask);
        // This id comes from the com.aldano.fanqie resource class, not this app's R.
        rl_Ad_video = (FrameLayout) findViewById(com.aldano.fanqie.R.id.rl_Ad_video);

        AD_JL = (RelativeLayout) findViewById(R.id.AD_JL);


        // Gives the player a 16:9 box that is as wide as the screen. With a width of 1080, 1080 *
        // 9 = 9720 and 9720 / 16 = 607 after integer division.
        rl_video_root.getLayoutParams().height = (AppHelper.getScreenWidth()) * 9 / 16;
        // The ad container gets the same 16:9 height and, on the next line, the full width, so it
        // covers the player area exactly.
        rl_Ad_video.getLayoutParams().height = (AppHelper.getScreenWidth()) * 9 / 16;

        rl_Ad_video.getLayoutParams().width = AppHelper.getScreenWidth();
        rv_community = findViewById(R.id.rv_community);
        // The list starts hidden, and this class never shows it again.
        rv_community.setVisibility(View.GONE);
        vp_root = findViewById(R.id.vp_root);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);

        share_play_finally = findViewById(R.id.share_play_finally);
        // These share buttons are searched only inside share_play_finally, so ids that repeat
        // elsewhere in the layout do not collide.
        share_wx = (LinearLayout) share_play_finally.findViewById(R.id.share_wx);
        share_wx_pyq = (LinearLayout) share_play_finally.findViewById(R.id.share_wx_pyq);
        share_qq = (LinearLayout) share_play_finally.findViewById(R.id.share_qq);
        share_qzone = (LinearLayout) share_play_finally.findViewById(R.id.share_qzone);
        rebroad = (TextView) share_play_finally.findViewById(R.id.rebroad);
        iv_back = (View) share_play_finally.findViewById(R.id.iv_back_share);
        // Like rl_Ad_video, this id comes from the com.aldano.fanqie R class.
        close_ad = (TextView) findViewById(com.aldano.fanqie.R.id.close_ad);
        close_ad.setOnClickListener(this);
        AD_timer = (TextView) findViewById(R.id.timer);
        rl_beroot = (RelativeLayout) findViewById(R.id.rl_beroot);

        superVodPlayerView = (MySuperPlayerView) findViewById(R.id.superVodPlayerView);

        // Must stay last, because initHeadView reads rv_community and the share and ad views
        // assigned above.
        initHeadView();
    }
}
