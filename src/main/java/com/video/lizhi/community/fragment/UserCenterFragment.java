/*
 * Builds the user-center screen: a header that switches between a login prompt and the signed-in
 * profile, a horizontal watch-history strip, and a four-column menu whose entries come from fixed
 * labels plus one entry gated by the ad config. Taps reach onClick, which covers the login buttons
 * and navigation, or the menu listener, which switches on the label text. QQ and WeChat login
 * first authorise through UMLoginUtil, then requestThirdPartyLogin sends the union id and token to
 * the server, saves the returned User and broadcasts event 4097. messageListener receives that
 * event and calls AppHelper.refreshUserInfo, whose userDataCall callback redraws the header
 * through refreshLoginState. onCreateView inflates once and caches rootView, onResume refreshes
 * history, red dots and user info on every return, and onDestroy removes the event listeners that
 * initViews registered.
 */
package com.video.lizhi.community.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.event.bus.EventListener;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.log.Logger;
import com.aldano.library.util.NetworkUtil;
import com.aldano.library.util.TimeUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppHelper;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.adapter2.HistoryAdapter;
import com.video.lizhi.adapter2.MenuAdapter;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.FriendContributionActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.usercenter.activity.AboutActivity;
import com.video.lizhi.usercenter.activity.UserSettingActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.LoginCallBack;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own header, login-button and navigation views, which
 * initViews registers.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    private final String tag = "UserCenterFragment";
    /**
     * Created in onCreateView right after initViews, and used only by the QQ and WeChat login
     * cases in onClick.
     */
    private UMLoginUtil umLoginUtil;
    private View rootView;
    private WrapRecyclerView itemsRecycler;
    private WrapRecyclerView historyRecycler;
    private int pageIndex = 0;
    /**
     * The menu listener matches these exact label strings, so renaming a label means changing both
     * places.
     */
    private ArrayList<String> menuItems = new ArrayList<>();
    /**
     * Handed to HistoryAdapter in initViews, then cleared and refilled in place by onResume
     * instead of being replaced, with the adapter notified afterwards.
     */
    private ArrayList<VideoModel> historyList = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private HistoryAdapter historyAdapter;
    private WrapRecyclerView downloadRecycler;
    private TextView nameText;
    private ScrollView scrollView;
    private View phoneView, wxView, qqView;

    @Override
    public void onClick(View v) {
        // Login buttons are handled here and navigation views in the second switch below; each
        // R.id value is distinct, so a view matches a case in at most one of the two.
        switch (v.getId()) {
            case R.id.iv_phone:
                //手机登录
                goToLogin();
                break;
            case R.id.iv_qq:
                //QQ登录
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                AppHelper.isPlaying = false;
                Logger.d("登录QQ");
                showLoadingDialog();
                // Code 2 is the same code requestThirdPartyLogin maps to "qq"; WeChat below uses
                // 3, which maps to "wechat".
                UserManager.ins().saveLoginType(2);
                // The loading dialog shown above is dismissed either in onFailed or in the server
                // callback of requestThirdPartyLogin; onResume dismisses it too.
                umLoginUtil.login(SHARE_MEDIA.QQ, new LoginCallBack() {
                    @Override
                    public void onSuccess(String unionId, String name, String avatar, String sex, String token) {
                        // Only the union id and token are passed on; name, avatar and sex are
                        // dropped because the server response supplies the user record.
                        requestThirdPartyLogin(unionId,2,token);
                        Logger.log("打印回调2222");
                    }

                    @Override
                    public void onFailed(String message) {
                        dismissLoadingDialog();
                        ToastUtil.showToast("登录失败：授权失败");
                    }
                });
                break;
            case R.id.iv_wx:
                //微信登录
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                AppHelper.isPlaying = false;
                showLoadingDialog();
                UserManager.ins().saveLoginType(3);
                umLoginUtil.login(SHARE_MEDIA.WEIXIN, new LoginCallBack() {
                    @Override
                    public void onSuccess(String unionId, String name, String avatar, String sex, String token) {
                        Logger.d("unionid=" + unionId + ", name=" + name + ",avatar=" + avatar + ", sex=" + sex);
                        requestThirdPartyLogin(unionId,3,token);
                    }

                    @Override
                    public void onFailed(String message) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AppHelper.getString3(R.string.error_login_wx));
                    }
                });
                break;


        }
        // Navigation cases; the login cases above have already finished or returned by this point.
        switch (v.getId()) {
            //关于
            case R.id.user_about:
                AboutActivity.start(getActivity());
                UMUpLog.upLog(getActivity(), "click_user_regard");
                break;
            //未登录时点击头像跳转到登录页
            case R.id.user_icon:
                // The avatar does something only when logged out; a signed-in tap on the profile
                // block is handled by the usercenter_info case.
                if (!UserManager.ins().isLogin()) {
                    goToLogin();
                }
                break;
            //已登录时点击用户信息跳转到详细信息页
            case R.id.usercenter_info:
                if (UserManager.ins().isLogin()) {
                    UserSettingActivity.startActivity(getContext());
                    UMUpLog.upLog(getActivity(), "user_setting");
                }
                break;

            case R.id.rl_histore:
                HashMap<String, String> map = new HashMap<>();
                map.put("source", "user");
                UMUpLog.upLog(getActivity(), "click_user_history",map);
                HistoryActivity.startActivity(getActivity());
                break;
            case R.id.rl_dowload:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("source", "user");
                UMUpLog.upLog(getActivity(), "user_dowload",map2);
                DownloadTestActivity.startActivity(getActivity());
                break;

            case R.id.usercenter_info_no_login:
                goToLogin();
                break;
            case R.id.tv_look_users:
                // Contributions need a signed-in user, so a logged-out tap opens the login screen
                // instead.
                if (!UserManager.ins().isLogin()) {
                    LoginActivity.start(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), FriendContributionActivity.class));
                }
                break;
        }
    }

    /**
     * Shared by the phone button, the logged-out avatar and the no-login header.
     */
    private void goToLogin() {
        LoginActivity.start(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initialised only once per fragment instance, so later
        // onCreateView calls return the cached view without registering listeners or building the
        // menu again; onDestroy clears it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_center, null);
            initViews();
            initLoginUtil();
            // The interstitial shows at most once per day: the key is "tvad_table" plus the
            // formatted current day, and it is stored and committed before loading. A second
            // onCreateView on the same day finds the key true and skips the ad.
            if (TvADEntry.loadADInfo()!=null&&TvADEntry.loadADInfo().getTable_plaque()!=null&&!PreferenceHelper.ins().getBooleanShareData("tvad_table"+TimeUtil.formatDay(System.currentTimeMillis() / 1000),false)){
                //展示广告
                PreferenceHelper.ins().storeBooleanShareData("tvad_table"+TimeUtil.formatDay(System.currentTimeMillis() / 1000),true);
                PreferenceHelper.ins().commit();
                // Only adtype "1" takes the first loader; any other value, including null, goes to
                // the other branch.
                if (TextUtils.equals("1", TvADEntry.loadADInfo().getTable_plaque().getAdtype())) {
                    ADTableScreenUtils.ins().loadGDTTableScreen(getActivity());
                } else {
                    //穿山甲插屏
                    ADTableScreenUtils.ins().loadCSJTableScreen(getActivity());
                }
            }
        }
        return rootView;
    }

    private void initLoginUtil() {
        umLoginUtil = new UMLoginUtil(getActivity());
    }

    /**
     * The unread count is turned into MSG_FEEDBACK_READ for zero and MSG_FEEDBACK_UNREAD
     * otherwise, and an error is treated like zero.
     */
    private void initFeedbackRedPoint() {
        //初始化意见反馈未读状态
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int count) {
                Logger.d("initFeedBackRedPoint  onSuccess=" + count);
                if (count == 0) {
                    handler.sendEmptyMessage(MSG_FEEDBACK_READ);
                } else {
                    handler.sendEmptyMessage(MSG_FEEDBACK_UNREAD);
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.d("initFeedBackRedPoint  onError=" + code + "-" + message);
                handler.sendEmptyMessage(MSG_FEEDBACK_READ);
            }
        });
    }

    /**
     * Needs rootView already inflated. It wires recyclers and listeners, builds the menu, assigns
     * the header views and only then requests user info, because the callback touches those header
     * views.
     */
    public void initViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.overscrollview);
        itemsRecycler = (WrapRecyclerView) rootView.findViewById(R.id.user_itims);
        historyRecycler = (WrapRecyclerView) rootView.findViewById(R.id.user_look_history);
        downloadRecycler = (WrapRecyclerView) rootView.findViewById(R.id.user_dowload);

        rootView.findViewById(R.id.rl_histore).setOnClickListener(this);
        rootView.findViewById(R.id.rl_dowload).setOnClickListener(this);
        rootView.findViewById(R.id.user_about).setOnClickListener(this);
        rootView.findViewById(R.id.tv_look_users).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecycler.setLayoutManager(linearLayoutManager);
        historyAdapter = new HistoryAdapter(getActivity(), historyList);
        historyRecycler.setAdapter(historyAdapter);

        // Four columns, so with the loan entry present the five labels take a full row and a fifth
        // cell on a second row.
        itemsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // The list is built once per inflation; if the ad config changes later, the menu keeps its
        // entries and the click handler checks the config again.
        menuItems.add("我的收藏");
        menuItems.add("求片社区");
        // 借钱中心 only when the ad config switches the loan page on
        if (TvADEntry.loadADInfo() != null && TvADEntry.loadADInfo().getAd_jq() != null && TvADEntry.loadADInfo().getAd_jq().getShow() == 1) {
            menuItems.add("借钱中心");
        }
        menuItems.add("系统设置");
        menuItems.add("意见反馈");
        menuAdapter = new MenuAdapter(getActivity(), menuItems, menuClickListener);
        itemsRecycler.setAdapter(menuAdapter);
        loginPromptView = rootView.findViewById(R.id.usercenter_info_no_login);
        loginPromptView.setOnClickListener(this);
        loggedInView = rootView.findViewById(R.id.usercenter_info);
        loggedInView.setOnClickListener(this);
        phoneView = rootView.findViewById(R.id.iv_phone);
        qqView = rootView.findViewById(R.id.iv_qq);
        wxView = rootView.findViewById(R.id.iv_wx);
        phoneView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        wxView.setOnClickListener(this);

        avatarView = (RoundedAuthImageView) rootView.findViewById(R.id.user_icon);
        nameText = (TextView) rootView.findViewById(R.id.user_name);
        // Both codes are removed in onDestroy; messageListener acts only on 4097.
        EventManager.getInstance().addListener(4097, messageListener);
        EventManager.getInstance().addListener(32774, messageListener);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_bg);
        ViewGroup.LayoutParams ll = imageView.getLayoutParams();
        // Height is the status-bar height plus 200dp, for example 72px plus 600px at density 3,
        // which gives 672px.
        ll.height = AppHelper.getStatusBarHeight(getActivity()) + DeviceUtil.dipToPixel(200.0F, getActivity());
        imageView.setLayoutParams(ll);

        ll.height = AppHelper.getStatusBarHeight(getActivity()) + DeviceUtil.dipToPixel(200.0F, getActivity());
        imageView.setLayoutParams(ll);

        // Must stay after the header views are assigned, since the success callback calls
        // refreshLoginState, which uses them.
        AppHelper.refreshUserInfo(userDataCall);

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; initFeedbackRedPoint posts its results here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    //用户信息刷新成功后更新登录状态
    UserDataCall userDataCall = new UserDataCall() {
        @Override
        public void succeed() {
            refreshLoginState();
        }
    };
    ;
    private View loginPromptView;
    private RoundedAuthImageView avatarView;
    private View loggedInView;
    /**
     * Message codes that initFeedbackRedPoint sends to handler.
     */
    private final int MSG_FEEDBACK_UNREAD = 1001;
    private final int MSG_FEEDBACK_READ = 1002;

    //定义菜单监听接口
    MenuAdapter.OnMenuItemClickListener menuClickListener = new MenuAdapter.OnMenuItemClickListener() {
        //菜单监听接口回调方法
        @Override
        public void onItemClick(String item) {
            // Dispatch uses the label text passed back by MenuAdapter, not a position, so the
            // optional loan entry does not shift the other cases.
            switch (item) {
                case "我的收藏":
                    HistoryActivity.startActivity(getActivity(), true);
                    UMUpLog.upLog(getActivity(), "click_user_dowload");
                    break;
                case "借钱中心":
                    // The config is read again at click time; if it no longer enables the loan
                    // page, the click does nothing.
                    if (TvADEntry.loadADInfo() != null && TvADEntry.loadADInfo().getAd_jq() != null && TvADEntry.loadADInfo().getAd_jq().getShow() == 1) {

                        menuAdapter.removeRedDot("借钱中心");
                        // Marks the loan dot as seen; onResume reads "jieqian_red" to decide
                        // whether the dot is shown again, and event 2372 tells other listeners.
                        PreferenceHelper.ins().storeBooleanShareData("jieqian_red", true);
                        PreferenceHelper.ins().commit();
                        EventManager.getInstance().sendMessage(2372, 0, 0, null);
                        GeneralWebActivity.start(getActivity(), TvADEntry.loadADInfo().getAd_jq().getTitle(), TvADEntry.loadADInfo().getAd_jq().getUrl());
                        UMUpLog.upLog(getActivity(), "ad_jieqianzhongxin");
                    }

                    break;
                case "求片社区":
                    ForumActivity.statrt(getActivity());
                    break;
                case "系统设置":
                    SettingActivity.startActivity(getActivity());
                    UMUpLog.upLog(getActivity(), "phone_setting");


                    break;
                //意见反馈
                case "意见反馈":
                    try {
                        JSONObject extInfo = new JSONObject();
                        // The channel read by WalleChannelReader is used when it is non-empty;
                        // otherwise DeviceUtil.getChannelName supplies one with "4" as its second
                        // argument.
                        if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppHelper.getApplication()))) {
                            extInfo.put("channel", DeviceUtil.getChannelName(AppHelper.getApplication(), "4"));
                        } else {
                            extInfo.put("channel", WalleChannelReader.getChannel(AppHelper.getApplication()));
                        }
                        FeedbackAPI.setAppExtInfo(extInfo);//设置app扩展信息
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even if building the extra info threw, so feedback still opens, just
                    // without the channel.
                    FeedbackAPI.openFeedbackActivity();
                    HashMap<String, String> mapClickFeedback = new HashMap<>();
                    //获取设备制造商：
                    mapClickFeedback.put("MANUFACTURER", android.os.Build.MANUFACTURER);
                    //获取手机的型号：
                    mapClickFeedback.put("MODEL", Build.MODEL);
                    //设备型号
                    mapClickFeedback.put("MANUFACTURER_MODEL", android.os.Build.MANUFACTURER + "_" + Build.MODEL);
                    UMUpLog.upLog(getActivity(), "click_feedback", mapClickFeedback);
                    break;

            }
        }
    };

    /**
     * Shows the login prompt when signed out. When signed in it shows the profile block, loads the
     * avatar with ic_def_avatar as placeholder, sets the badge from the firm and id-card flags and
     * fills in the nickname.
     */
    private void refreshLoginState() {
        //	刷新登录状态
        if (!UserManager.ins().isLogin()) {
            loginPromptView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        } else {
            loginPromptView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
            if (UserManager.ins() != null && UserManager.ins().isLogin()) {
                BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar, avatarView.getIv_avatar());
                avatarView.setAuthStatus(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
                nameText.setText(UserManager.ins().getNickname());
            } else {
                avatarView.getIv_avatar().setImageResource(R.drawable.ic_def_avatar);
                avatarView.setAuthStatus(0, 0);
            }
        }
    }

    /**
     * Removes the two listeners registered in initViews and drops view references, so a reused
     * instance re-inflates in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().removeListener(4097, messageListener);
        EventManager.getInstance().removeListener(32774, messageListener);
        rootView = null;
        loggedInView = null;
        avatarView = null;
        loginPromptView = null;
        nameText = null;

    }

    /**
     * Runs each time the fragment becomes visible and brings user info, the feedback count, red
     * dots and history up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppHelper.refreshUserInfo(userDataCall);
        dismissLoadingDialog();
        initFeedbackRedPoint();
        Logger.d("onResume");
        // A positive AppHelper.retryCount turns on the "求片社区" dot and MainActivity's iv_redio; the
        // casts require the fragment to be hosted in MainActivity.
        if (AppHelper.retryCount > 0) {
            menuAdapter.addRedDot("求片社区");
            if (((MainActivity) getActivity()).iv_redio!=null){
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.VISIBLE);
            }
        } else {
            menuAdapter.removeRedDot("求片社区");
            if (((MainActivity) getActivity()).iv_redio!=null){
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.GONE);
            }
        }
        // The loan dot stays until the loan entry is tapped once and stores "jieqian_red".
        if (!PreferenceHelper.ins().getBooleanShareData("jieqian_red", false)) {
            menuAdapter.addRedDot("借钱中心");
        } else {
            menuAdapter.removeRedDot("借钱中心");
        }
        historyList.clear();
        // History is reloaded from HistoryActivity.getLocalHis on every resume, so entries added
        // elsewhere appear on return.
        historyList.addAll(HistoryActivity.getLocalHis());
        Logger.d("打印图片--"+historyList.size());
        historyAdapter.notifyDataSetChanged();
    }

    private EventListener messageListener = new EventListener() {
        @Override
        public void handleMessage(int message, int param1, int param2, Object obj) {
            // Other codes, including 32774, fall through without effect.
            if (message == 4097) {
                AppHelper.refreshUserInfo(userDataCall);
            }
        }
    };

    /**
     * Maps login type 2 to "qq" and 3 to "wechat", and any other value to an empty string, then
     * calls thirdLogin with this fragment's tag.
     */
    private void requestThirdPartyLogin(String unionId, final int loginType, String token) {
        String loginType2;
        if (loginType == 2) {
            loginType2 = "qq";
        } else if (loginType == 3) {
            loginType2 = "wechat";
        } else {
            loginType2 = "";
        }
        API_User.ins().thirdLogin("UserCenterFragment", unionId, token, loginType2, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject json, int code, String errorMsg, int updateTime, boolean downLoadFlag) {
                dismissLoadingDialog();
                // A null json, whatever the code or errorMsg, is shown as an authorisation
                // failure; the saved login type stays as set before the auth step.
                if (json != null) {
                    Logger.d(json.toString());
                    User user = User.formatUser(json.toString());
                    UserManager.ins().saveUserInfo(user);
                    // This fragment's own messageListener receives 4097 and refreshes user info,
                    // which then redraws the header through userDataCall.
                    EventManager.getInstance().sendMessage(4097, 0, 0, null);
                    GameVideoApplication.addAlias();
                } else {
                    ToastUtil.showToast("登录失败：授权失败");
                    Logger.d("fuck");
                }
                return false;
            }
        });
    }


}
