/*
 * Shows the user's invite page: a set of invite figures and up to three friend entries fetched
 * from the server, plus the user's own invite code. initView finds the views and binds the adapter
 * to the dates list; initData then requests the data and fills those views in the response
 * callback, which also sets title and activities_that. Clicks open the rules dialog, a
 * face-to-face QR screen, WeChat or QQ sharing, link or code copying and the full friend list, or
 * show and hide an overlay. The QR and copy-link actions do nothing until title has been loaded.
 */
package com.video.lizhi.future.user.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClipboardUtil;
import com.aldano.library.util.StatusBarUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppHelper;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.FriendContributionAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.FriendInviteListInfo;
import com.video.lizhi.server.entry.FriendListInfo;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.CustomShareUtils;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

public class InviteActivity extends BaseActivity {

    private WrapRecyclerView wrl_users_list;
    private TextView tv_jilei;
    private TextView tv_huoyue;
    private TextView tv_yuji;
    private TextView tv_shiji;
    /**
     * Null until a successful response arrives; the click handlers that read it check for null
     * first.
     */
    private FriendInviteListInfo.Title title;
    private FriendContributionAdapter welffareListAdapter;
    /**
     * The adapter is built over this exact list, so it is refilled in place and never replaced.
     */
    private ArrayList<FriendListInfo.List> dates = new ArrayList<>();
    private View data_null;
    private View v_dismiss;
    /**
     * Rules text for the dialog, null until the response arrives.
     */
    private String activities_that;
    private TextView tv_yaoqingma;
    private ImageView iv_bg;
    private View tv_dismiss;

    @Override
    public void initData() {
        super.initData();
        API_User.ins().getInvitefriends("InviteActivity", UserManager.ins().getUid(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String responseString, int statusCode, String statusMessage, int flag, boolean hasCache) {
                // Only a non-empty body with status 200 is parsed; anything else hides the empty
                // view and shows a failure toast.
                if (!TextUtils.isEmpty(responseString) && statusCode == 200) {
                    FriendInviteListInfo resultInfo = new Gson().fromJson(responseString, FriendInviteListInfo.class);
                    title = resultInfo.getTitle();
                    ArrayList<FriendListInfo.List> mdates = resultInfo.getList();
                    activities_that = title.getActivities_that();    //活动规则内容
                    String logo = title.getLogo();
                    BitmapLoader.ins().loadImage(InviteActivity.this, logo, iv_bg);
                    //邀请码页面的内容
                    tv_jilei.setText(title.getCumulative());
                    tv_huoyue.setText(title.getActive());
                    tv_yuji.setText(title.getExpect());
                    tv_shiji.setText(title.getActual());
                    // Hidden first and shown again only when the list comes back empty.
                    data_null.setVisibility(View.GONE);
                    dates.clear();
                    // Only the first three entries are shown. Example: 5 entries gives entries 0
                    // to 2, 2 entries gives both, and 0 entries shows data_null and leaves the
                    // list empty.
                    if (mdates.size() >= 3) {
                        dates.addAll(mdates.subList(0, 3));
                    } else if (mdates.size() == 0) {
                        data_null.setVisibility(View.VISIBLE);
                    } else {
                        dates.addAll(mdates);
                    }
                    // Runs in every success case, the empty one included, so rows from an earlier
                    // load are cleared from the screen.
                    welffareListAdapter.notifyDataSetChanged();
                } else {
                    data_null.setVisibility(View.GONE);
                    ToastUtil.showBottomToast("获取页面数据失败");
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightStatusBar(this, true);
        AppHelper.setWhiteStatusBar(this);
        findViewById(R.id.his_back).setOnClickListener(this);
        findViewById(R.id.tv_look_users).setOnClickListener(this);
        wrl_users_list = (WrapRecyclerView) findViewById(R.id.wrl_users_list);
        wrl_users_list.setLayoutManager(new LinearLayoutManager(this));
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ImageView imageView = (ImageView) findViewById(R.id.iv_yq_btn);
        imageView.setOnClickListener(this);
        tv_jilei = (TextView) findViewById(R.id.tv_jilei);
        tv_huoyue = (TextView) findViewById(R.id.tv_huoyue);
        tv_yuji = (TextView) findViewById(R.id.tv_yuji);
        tv_shiji = (TextView) findViewById(R.id.tv_shiji);
        data_null = findViewById(R.id.data_null);
        //邀请码弹框中点击事件
        findViewById(R.id.ll_ewm).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_fzlj).setOnClickListener(this);
        // The button's background must be an AnimationDrawable in the layout, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        findViewById(R.id.guize).setOnClickListener(this);
        findViewById(R.id.tv_fuzhi).setOnClickListener(this);
        tv_yaoqingma = (TextView) findViewById(R.id.tv_yaoqingma);
        // Reads the logged-in user's code when the view is built; a null code makes the text end
        // in "null".
        tv_yaoqingma.setText("我的邀请码:" + UserManager.ins().getLoginUser().getCode());
        v_dismiss = findViewById(R.id.v_dismiss);
        tv_dismiss = findViewById(R.id.tv_dismiss);
        tv_dismiss.setOnClickListener(this);
        v_dismiss.setOnClickListener(this);
        welffareListAdapter = new FriendContributionAdapter(this, dates);
        wrl_users_list.setAdapter(welffareListAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.guize:
                //活动规则弹框
                DialogUtils.showRegulation(this, activities_that);
                break;
            case R.id.ll_ewm:
                //邀请码页面扫一扫见面邀请事件
                if (null != title) {
                    Intent intent = new Intent(this, FaceToFaceScanAQRCodeActivity.class);
                    intent.putExtra("img", title.getFace_to_face_img());
                    intent.putExtra("face", title.getShare_links());
                    startActivity(intent);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "invite");
                    UMUpLog.upLog(this, "click_mianduimian_yaoqing", map);
                }
                break;
            case R.id.ll_wx:
                // 邀请码页面分享微信好友事件
                User.Share share_info = UserManager.ins().loginUser.getShare_info();
                CustomShareUtils customShareUtils = new CustomShareUtils(this, share_info.getShare_title(),
                        share_info.getShare_desc(), share_info.getShare_image(), share_info.getShare_url());
                customShareUtils.shares(MySuperPlayerView.shareType.WX);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "invite");
                UMUpLog.upLog(this, "click_share_wx_for_welfare", map1);
                break;
            case R.id.ll_qq:
                //邀请码页面分享QQ好友事件
                User.Share share_info1 = UserManager.ins().loginUser.getShare_info();
                CustomShareUtils customShareUtils1 = new CustomShareUtils(this, share_info1.getShare_title(),
                        share_info1.getShare_desc(), share_info1.getShare_image(), share_info1.getShare_url());
                customShareUtils1.shares(MySuperPlayerView.shareType.QQ);
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("type", "invite");
                UMUpLog.upLog(this, "click_share_qq_for_welfare", map4);
                break;
            case R.id.ll_fzlj:
                //邀请码页面复制链接事件
                if (null != title) {
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("type", "invite");
                    UMUpLog.upLog(this, "click_copy_url", map2);
                    // The empty-string prefix turns a null link into the text "null" instead of
                    // passing null to the clipboard.
                    ClipboardUtil.copyText(this, "" + title.getShare_links());
                    ToastUtil.showBottomToast("复制成功，快去发送给小伙伴们一起赚钱吧！");
                }
                break;
            case R.id.iv_yq_btn:
                //显示弹框
                v_dismiss.setVisibility(View.VISIBLE);
                tv_dismiss.setVisibility(View.VISIBLE);
                break;
            case R.id.v_dismiss:
            case R.id.tv_dismiss:
                //取消弹框
                v_dismiss.setVisibility(View.GONE);
                tv_dismiss.setVisibility(View.GONE);
                break;
            case R.id.tv_fuzhi:
                //复制邀请码事件
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "invite");
                UMUpLog.upLog(this, "copy_invite_code", map);
                ClipboardUtil.copyText(this, "" + UserManager.ins().loginUser.getCode());
                ToastUtil.showBottomToast("复制成功，快去邀请好友叭~");
                break;
            case R.id.tv_look_users:
                startActivity(new Intent(this, FriendContributionActivity.class));
                break;
            case R.id.his_back:
                Utils.finish(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }


}
