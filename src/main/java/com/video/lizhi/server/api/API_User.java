/*
 * Builds and sends the app's account, social, reward, withdrawal and playback-report requests to
 * its back end. Each request method makes a fresh field map, adds its arguments and sometimes the
 * stored uid and token from UserManager, and joins a path constant to one of two base addresses
 * through getMessageRealUrl or getRealUrl. Every request then goes to HttpUtils.ins().connected as
 * a POST with CacheMode.DEFAULT and the flag true, and the caller's callback gets the reply. The
 * class holds no per-request state, so calls can be made in any order through the single instance
 * from ins(); only the login-style methods rely on UserManager having a uid and token already.
 */
package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.log.Logger;
import com.aldano.library.callback.ObjectResponseCallback;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.AppHelper;
import com.video.lizhi.server.entry.SttingUserBean;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.server.net.SignRequestParams;
import com.video.lizhi.utils.CommonUtils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

/**
 * A stateless holder of path constants and request builders. The only field is the lazily created
 * singleton, so concurrent calls share nothing but that reference.
 */
public class API_User {

    /**
     * volatile makes sure a thread that sees a non-null api also sees the fully constructed
     * object, which the unlocked first check in ins() depends on.
     */
    private volatile static API_User api;

    /**
     * Private so that ins() is the only way to get an instance.
     */
    private API_User() {
    }

    /**
     * Double-checked locking: the common path returns without taking the lock once api is set, and
     * only the first callers contend for the class monitor.
     */
    public static API_User ins() {
        if (api == null) {
            synchronized (API_User.class) {
                // Re-checked under the lock because two threads can both pass the outer check;
                // only the first one in creates the instance, and the second finds it set.
                if (api == null) {
                    api = new API_User();
                }
            }
        }
        return api;//返回对象实例
    }

    /**
     * 统计用户信息
     */
    public static final String STAT_LOG = "log/init/active";

    /**
     * 修改用户信息
     */
    public static final String CHANGE_USER_INFORMATION = "user/editUserInfo";

    /**
     * 分享统计
     */
    public static final String SHARE_COUNT = "collect/share/count";

    /**
     * 获取初始化信息
     */
    public static final String LATER_COMMON = "common/get_init_message";

    /**
     * 分享后台接口
     */
    public static final String COMMON_INVITE = "common/invite";

    /**
     * 热搜搜索
     */
    public static final String USER_HOT_SEEK = "search/hot_words";

    /**
     * 上报播放时长
     */
    private static final String up_time = "/log/play/recordPlaybackTime";

    /**
     * 分类
     */
    public static final String SELECT_INDUSTRY = "common/industry_list";

    /**
     * 获取最新消息数
     */
    private static final String APP_INIT = "/common/get_newst_message_num";

    /**
     * 微信支付宝提现
     */
    public static final String WX_ZHIFUBAO_WITHDRAW = "withdrawal/index/create_order";

    /**
     * 微信支付宝是否绑定
     */
    public static final String WX_ZHIFUBAO_ISBIND = "withdrawal/index/bind";

    /**
     * 微信支付宝绑定
     */
    public static final String WX_ZHIFUBAO_BIND = "withdrawal/oauth/bind";

    /**
     * 统计视频播放
     */
    public static final String PLAY_VIDEO_UPDATE = "log/play/report";

    /**
     * 统计视频出错播放
     */
    public static final String PLAY_VIDEO_UPDATE_LOCATION_ERROR = "/log/play/cpreport";

    /**
     * 分享上报
     */
    public static final String SHARE_UPLOAD = "/video/share/report";

    /**
     * 是否注册
     */
    private static final String IS_REG = "login/isregistered";
    /**
     * 绑定手机号
     */
    public static final String BIND_PHONE_TK = "safeauth/bind";
    /**
     * 发送验证码
     */
    private static final String SEDN_CODE = "safeauth/sendCode";

    /**
     * 密码登陆
     */
    private static final String LOGIN_REG = "login/login_by_password";

    /**
     * 验证码登陆
     */
    private static final String LOGIN_REG_CODE = "login/login_by_code";

    /**
     * 获取个人信息
     */
    public static final String GET_USER_INFO = "user/getuserinfo";

    /**
     * 修改密码
     */
    private static final String MODIFY_PWD = "safeauth/modifyPassword";

    /**
     * 第三方登陆信息
     */
    private static final String THIRD_LOGIN = "login/loginthird";

    /**
     * 自动登陆
     */
    private static final String AUTO_LOGIN = "login/autologin";

    /**
     * 退出登陆
     */
    private static final String LOGOUT_LOGIN = "login/logout";

    /**
     * 解绑手机号
     */
    private static final String REPLACE_PHONE = "safeauth/unbind";

    /**
     * 绑定
     */
    public static final String BIND_PHONE = "safeauth/bind";

    /**
     * tab标签
     */
    private static final String TABS = "common/channel";

    /**
     * 获取首页评论列表
     */
    public static final String GET_COMMENT_LIST_HOM = "comment/index/comment_list";

    /**
     * 获取评论的评论列表
     */
    public static final String GET_COMMENT_LIST_ITEM = "comment/index/replay_list";

    /**
     * 点赞
     */
    public static final String GIVE_LIKE = "collect/hitlike/like";

    /**
     * 发表评论
     */
    public static final String ISSUE_COMMENT = "comment/index/release";

    /**
     * 点赞列表
     */
    public static final String PRAISE_LIST = "collect/hitlike/list";

    /**
     * 删除点赞列表
     */
    public static final String PRAISE_DELECT_LIST = "collect/hitlike/del";

    /**
     * 获取我的评论列表
     */
    public static final String USER_COMMENT_LIST = "comment/index/my_comment_list";

    /**
     * 删除我的评论
     */
    public static final String DETELE_COMMENT = "comment/index/del";

    /**
     * 收藏接口
     */
    public static final String COLLECT_COMMENT = "collect/collect/docollect";

    /**
     * 收藏列表查询
     */
    public static final String COLLECT_LIST = "collect/collect/list";


    /**
     * 清空收藏列表
     */

    public static final String REMORE_COLLECT_LIST = "collect/collect/clear";

    /**
     * 删除收藏
     */
    public static final String COLLECT_DELECT_LIST = "/collect/collect/del";

    /**
     * 查看用户信息
     */
    public static final String USER_HOM_INFO = "space/user/info";

    /**
     * 查看用户作品列表
     */
    public static final String USER_PRODUCTION_LIST = "space/list/index";

    /**
     * 查看用户动态列表
     */
    public static final String USER_HOM_LIST = "video/usernews/list";

    /**
     * 粉丝列表
     */
    public static final String GET_ATTENTION_LIST = "follow/index/fans_list";

    /**
     * 关注列表
     */
    public static final String GET_FOLLOW_LIST = "follow/index/follow_list";

    /**
     * 清空阅读记录
     */

    public static final String REMORE_READ_LIST = "collect/read/clear";

    /**
     * 阅读记录
     */
    public static final String WATCH_HISTORY_LIST = "collect/read/list";

    /**
     * 删除阅读记录
     */
    public static final String DETELE_HISTORY = "collect/read/del";

    /**
     * 查询个人金币
     */
    public static final String GOLD_RECORD = "user/coin/info";

    /**
     * 我的发布提交内容
     */
    public static final String ISSUE_THE_VIDEO = "video/release/video";

    /**
     * 金币记录列表
     */
    public static final String GOLD_RECORD_LIST = "user/coin/bill";

    /**
     * 邀请好友列表
     */
    public static final String GET_FRIENDLIST = "invite/index/list";

    /**
     * 填写邀请码
     */
    public static final String INVITE_MASTER = "invite/index/master";


    /**
     * 获取邀请信息
     */
    public static final String INVITE_FRIEND = "invite/index/info";

    /**
     * 联系客服
     */
    public static final String CONTACT_CUSTOMER = "feedback/release/index";

    /**
     * 提现记录
     */
    public static final String EXTRACT_RECORD = "withdrawal/index/list";


    /**
     * 推荐列表
     */
    public static final String RECOMMEND_LIST = "follow/index/recommend";

    /**
     * 提现一级列表
     */
    private static final String WITHDRAW_LIST = "/user/withdrawal/details";

    /**
     * 添加提现账号
     */
    private static final String ADD_PAY_NUM = "/user/withdrawal/exceAccountNumber";

    /**
     * 提现
     */
    private static final String WITHDRAWAL_DEPOSIT = "/user/withdrawal/withdrawal";

    /**
     * 批量关注
     */
    public static final String ADDS_FOLLOW_LIST = "follow/index/batch_follow";

    /**
     * 批量取消关注
     */
    public static final String CANCEL_FOLLOW_LIST = "follow/index/batch_cancel";

    /**
     * 提现订单列表
     */
    private static final String GET_ORDERLIST = "/user/withdrawal/orderList";

    /**
     * 邀请好友列表
     */
    private static final String INVITEFRIENDS_LIST = "/user/coin/inviteFriends";

    /**
     * 邀请好友规则
     */
    private static final String INVITEFRIENDS_REGULATION = "/user/coin/inviteFriends";

    /**
     * 获取推广轮播配置
     */
    private static final String SETTING_API = "/configuration/promoteRotation";

    /**
     * 获取任务
     */
    private static final String TASK_LIST = "/task/index/list";

    /**
     * 任务分享视频成功记录
     */
    private static final String SHRA_SUCCEED = "/task/index/sharefilm";

    /**
     * 任务收藏视频成功记录
     */
    private static final String collect_succeed = "/task/index/collectfilm";

    /**
     * 邀请码
     */
    private static final String UP_CODE = "/invite/index/master";

    /**
     * 签到
     */
    private static final String USER_SIGN = "/user/coin/sign";

    /**
     * 任務完成
     */
    private static final String TASKCOMPLETE_SUCCEED = "/task/index/taskcomplete";

    /**
     * 金币账单
     */
    private static final String USER_BILL = "/user/coin/bill";

    /**
     * 签到列表
     */
    private static final String SIGN_LIST = "/user/coin/list";

    /**
     * 用户实名认证
     */
    public static final String USER_AUTHENTICATION = "http://m.studio.example/author/personal/index.html";

    /**
     * Sends the account holder's name and account number to the add-account path on the message
     * base; both strings go through unchanged.
     */
    public void addPayNum(String tag, String alipay_username, String alipay_account, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("alipay_username", alipay_username);
        map.put("alipay_account", alipay_account);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ADD_PAY_NUM), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Asks for one page of withdrawal orders; page is sent as an int, exactly as given.
     */
    public void getOrderlist(String tag, int page, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_ORDERLIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Posts an empty field map to the invite-friends path on the message base.
     */
    public void getInvitefriends(String tag, String extra, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITEFRIENDS_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Posts only the page number to the INVITEFRIENDS_REGULATION path.
     */
    public void getInvitefriendsList(String tag, String extra, int page, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITEFRIENDS_REGULATION), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Unlike its neighbours, this goes through getRealUrl, so the promotion-rotation path is
     * joined to DEFAULT_BASE_ADDRESS rather than the message base; no fields are sent.
     */
    public void getSettingApi(String tag, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SETTING_API), tag, map, CacheMode.DEFAULT, true, callback);

    }


    /**
     * Requests the task list with an empty field map.
     */
    public void getTaskList(String tag, String extra, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(TASK_LIST), tag, map, CacheMode.DEFAULT, true, callback);

    }


    /**
     * Requests the first-level withdrawal list with an empty field map.
     */
    public void getWithdrawList(String tag, String extra, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WITHDRAW_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Posts the sign-in request with no fields of its own.
     */
    public void sign(String tag, String extra, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_SIGN), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Reports a finished task; the type string is passed through unchanged as the only field.
     */
    public void taskCompleteSucceed(String tag, String extra, String type, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(TASKCOMPLETE_SUCCEED), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Requests one page of the coin bill filtered by type; type goes as a String and page as an
     * int.
     */
    public void getUserBill(String tag, String extra, String type, int page, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_BILL), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Requests the sign-in list with an empty field map.
     */
    public void getSignList(String tag, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SIGN_LIST), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Sends an invite code under the field name parent_code to the UP_CODE path.
     */
    public void upCode(String tag, String extra, String parent_code, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("parent_code", parent_code);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(UP_CODE), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Records a successful video share for the task system with an empty field map.
     */
    public void shraSucceed(String tag, String extra, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SHRA_SUCCEED), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Records a successful video collect for the task system; the posted map is empty.
     */
    public void collectTaskSucceed(String tag, String newsId, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(collect_succeed), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Follows several users in one call. uid_arr is a single string sent as is, so the caller must
     * already have joined the ids into the form the server expects.
     */
    public void addsAttentionList(String tag, String uid_arr, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid_arr", uid_arr);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ADDS_FOLLOW_LIST), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Cancels several follows in one call, with uid_arr passed as one pre-joined string, just as
     * in addsAttentionList.
     */
    public void canaelAttentionList(String tag, String uid_arr, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid_arr", uid_arr);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(CANCEL_FOLLOW_LIST), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Only the first page is ever asked for, since page is fixed at 1. When no one is logged in
     * the uid is the string "0"; for example, a logged-out user sends uid=0, page=1.
     */
    public void recommendList(String tag, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        // isLogin() is checked first so that getUid() is read only for a logged-in user.
        map.put("uid", UserManager.ins().isLogin() ? UserManager.ins().getUid() : "0");
        map.put("page", 1);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(RECOMMEND_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches channel tabs of the given type. The token field is added only for a logged-in user,
     * so a logged-out request carries just type.
     */
    public void tabs(String tag, int type, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        if (UserManager.ins().isLogin()) {
            // Appending "" turns whatever getToken returns into a String before it goes into the
            // map.
            map.put("token", UserManager.ins().getToken() + "");
        }
        map.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(TABS), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of top-level comments for one news item, keyed by news_id.
     */
    public void getCommentListHom(String tag, String newsId, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_COMMENT_LIST_HOM), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of replies under a single comment; news_id and dst_comment_id together pick
     * the thread.
     */
    public void getCommentListItem(String tag, String newsId, String dst_comment_id, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("dst_comment_id", dst_comment_id);
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_COMMENT_LIST_ITEM), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Likes one news item; the only field is news_id.
     */
    public void addGood(String tag, String newsId, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GIVE_LIKE), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Posts a comment or a reply. dst_comment_id names the comment being answered, and the + ""
     * makes sure a String is stored, so a null id becomes the text "null" rather than a missing
     * field.
     */
    public void issueComment(String tag, String newsId, String content, String dst_comment_id, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap();
        map.put("news_id", newsId);
        map.put("content", content);
        map.put("dst_comment_id", dst_comment_id + "");
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ISSUE_COMMENT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of the user's liked items.
     */
    public void getPraiseList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PRAISE_LIST), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Deletes liked items. news_ids is sent only when non-empty, so a null or "" argument posts a
     * request with no fields at all.
     */
    public void delectPraiseList(String tag, String news_ids, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(news_ids)) {
            map.put("news_ids", news_ids);
        }
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PRAISE_DELECT_LIST), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Fetches one page of the user's own comments.
     */
    public void getCommentList(String tag, int page, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_COMMENT_LIST), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Deletes comments by id; comment_ids is a single string and is always put in the map, even
     * when null.
     */
    public void getDeteleCommentList(String tag, String comment_ids, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment_ids", comment_ids);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(DETELE_COMMENT), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * The type sent is one more than the argument, so callers pass a zero-based type; for example,
     * type 0 posts type=1. getCollectList does not add this offset.
     */
    public void addCollect(String tag, String newsId, int type, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("type", type + 1);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COLLECT_COMMENT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of collected items; type is sent exactly as given.
     */
    public void getCollectList(String tag, int page, int type, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COLLECT_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Removes collected items, with news_ids left out when it is null or empty, as in
     * delectPraiseList.
     */
    public void delectCollectList(String tag, String news_ids, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(news_ids)) {
            map.put("news_ids", news_ids);
        }
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COLLECT_DELECT_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }


    /**
     * Posts to GET_FOLLOW_LIST, the follow_list path, with the current user's uid read from
     * UserManager at call time.
     */
    public void getAttentionList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("uid", UserManager.ins().getUid());
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_FOLLOW_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }


    /**
     * Posts to GET_ATTENTION_LIST, the fans_list path, for the current user's uid.
     */
    public void getfansList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("uid", UserManager.ins().getUid());
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_ATTENTION_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }


    /**
     * Lists another user's works, identified by b_uid. check_status is always the string "1";
     * news_type and duration are filters passed through as ints.
     */
    public void getProductionList(String tag, String b_uid, int page, int newsType, int duration, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("b_uid", b_uid);
        map.put("page", page);
        map.put("news_type", newsType);
        map.put("duration", duration);
        map.put("check_status", "1");
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_PRODUCTION_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of a user's activity feed; the user id goes under the lower-case field name
     * vuid.
     */
    public void getUserHomList(String tag, String VUid, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vuid", VUid);
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_HOM_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches another user's profile by b_uid, with check_status fixed at "1" as in
     * getProductionList.
     */
    public void getUserHomInfo(String tag, String b_uid, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("b_uid", b_uid);
        map.put("check_status", "1");
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_HOM_INFO), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Queries the user's coin balance with an empty field map.
     */
    public void getGoldRecord(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GOLD_RECORD), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Submits a video for publishing. Every field, including duration and size, is a String and is
     * sent without checks.
     */
    public void issueVideo(String tag, String op_id, String title, String channel_id, String duration, String size, String video_desc, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("op_id", op_id);
        map.put("title", title);
        map.put("channel_id", channel_id);
        map.put("duration", duration);
        map.put("size", size);
        map.put("video_desc", video_desc);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ISSUE_THE_VIDEO), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of coin records; only page is sent.
     */
    public void getGoldRecordList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GOLD_RECORD_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of reading history; type is an int here, while clearReadList takes a
     * String.
     */
    public void getReadList(String tag, int page, int type, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WATCH_HISTORY_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Deletes history items. Unlike the praise and collect deletes, news_ids is put in the map
     * even when it is empty or null.
     */
    public void getDeteleHisList(String tag, String news_ids, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_ids", news_ids);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(DETELE_HISTORY), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Clears reading history of one type.
     */
    public void clearReadList(String tag, String type, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(REMORE_READ_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Clears the collect list of one type; type is sent as given, with no offset as in addCollect.
     */
    public void clearCollectList(String tag, String type, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(REMORE_COLLECT_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Reports a share. Any exception thrown while building the map or dispatching is caught and
     * dropped, so this method never throws to its caller.
     */
    public void shraUpLoad(String tag, String news, String status, String title, String playIndex, StringResponseCallback callback) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("news_id", news);
            map.put("status", status);
            map.put("title", title);
            map.put("status", status);
            map.put("playindex", playIndex);
            HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SHARE_UPLOAD), tag, map, CacheMode.DEFAULT, true, callback);
        } catch (Exception e) {

        }
    }


    /**
     * Posts to the INVITE_FRIEND path for invite details, with no fields.
     */
    public void getGoldMessage(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITE_FRIEND), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of invited friends.
     */
    public void getFriendList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_FRIENDLIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Sends an invite code under the field name code to the INVITE_MASTER path.
     */
    public void fillMaster(String tag, String code, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITE_MASTER), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Sends a feedback message together with the user's contact text.
     */
    public void contactTheCustomer(String tag, String content, String contact, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("contact", contact);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(CONTACT_CUSTOMER), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches one page of withdrawal records filtered by order_status, which goes as a String.
     */
    public void extractRecord(String tag, int page, String order_status, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_status", order_status);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(EXTRACT_RECORD), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Posts to the unbind path with the same uid, token, mobile and code fields as bindPhone,
     * through the account base address.
     */
    public void relievePhone(String tag, String mobile, String code, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        // uid and token are read from UserManager when the call is made, so they reflect whoever
        // is logged in at that moment.
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        map.put("mobile", mobile);
        map.put("code", code);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(REPLACE_PHONE), tag, map, CacheMode.DEFAULT, true, callback);

    }

    /**
     * Tells the server to end the session for the stored uid and token. This method only reads
     * UserManager and changes no local state.
     */
    public void logout(String tag, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LOGOUT_LOGIN), tag, map, CacheMode.DEFAULT, true, callback);

    }


    /**
     * Logs in with a third-party identity on the account base. accesstoken and source are turned
     * into Strings with + "", so null values go as the text "null".
     */
    public void thirdLogin(String tag, String openid, String accesstoken, String source, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap();
        map.put("openid", openid);
        map.put("accesstoken", accesstoken + "");
        map.put("source", source + "");
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(THIRD_LOGIN), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Asks the account base whether a phone number is already registered.
     */
    public void isReg(String tag, String mobile, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap();
        map.put("mobile", mobile);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(IS_REG), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Binds a phone number to the logged-in user, using the SMS code together with the stored uid
     * and token.
     */
    public void bindPhone(String tag, String mobile, String code, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        map.put("mobile", mobile);
        map.put("code", code);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(BIND_PHONE), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Password login. The password goes through CommonUtils.aesEncrypt before it goes into the
     * map, while mobile and validate are sent as given.
     */
    public void login(String tag, String validate, String mobile, String password, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap();
        map.put("validate", validate);
        map.put("mobile", mobile);
        map.put("password", CommonUtils.aesEncrypt(password));
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LOGIN_REG), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * SMS-code login. The code is sent as typed and no password is involved.
     */
    public void login_note(String tag, String mobile, String code, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap();
        map.put("mobile", mobile);
        map.put("code", code);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LOGIN_REG_CODE), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches the logged-in user's profile from the account base, using the stored uid and token.
     */
    public void getUserInfo(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_USER_INFO), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Resets the password using mobile plus SMS code. The new password is encrypted with the same
     * CommonUtils.aesEncrypt call as login, so both paths send it in the same form.
     */
    public void modifyPwd(String tag, String mobile, String code, String password, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", CommonUtils.aesEncrypt(password));
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(MODIFY_PWD), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Restores a session from the stored uid and token alone.
     */
    public void autoLogin(String tag, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(AUTO_LOGIN), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Asks the server to send an SMS code. One timestamp is read first and used both for the
     * signature and as retime, so the time sent always equals the time the signature was built
     * from.
     */
    public void sendCode(String tag, String validate, String mobile, int smsType, ObjectResponseCallback callback) {
        // The time comes from AppHelper.getCurrentTimeMillis with the application context rather
        // than directly from System.
        long currentTimeMillis = AppHelper.getCurrentTimeMillis(AppHelper.getApplication());
        String sign = SignRequestParams.initSign("SIGN_KEY_PLACEHOLDER", currentTimeMillis);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", UserManager.ins().getToken());
        map.put("validate", validate);
        map.put("mobile", mobile);
        // smstype is turned into a String; the token above is put even when the user is not logged
        // in.
        map.put("smstype", smsType + "");
        // uid is added only when UserManager holds a non-empty one, so a first-time sender posts
        // no uid field.
        if (!TextUtils.isEmpty(UserManager.ins().getUid())) {
            map.put("uid", UserManager.ins().getUid() + "");
        }
        map.put("retime", currentTimeMillis);
        // The signature from SignRequestParams.initSign is sent under the field name ncode.
        map.put("ncode", sign);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEDN_CODE), tag, map, CacheMode.DEFAULT, true, callback);


    }

    /**
     * Partial profile update: besides uid and token, only the fields that are set are sent. A
     * String counts as set when non-empty and sex when non-zero, so sex 0 can never be sent. For
     * example, nickname "a" with sex 0 and the rest empty posts uid, token and nickname only.
     */
    public void sttingUser(String tag, SttingUserBean sttingUserBean, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        if (!TextUtils.isEmpty(sttingUserBean.getNickname())) {
            map.put("nickname", sttingUserBean.getNickname());
        }
        if (sttingUserBean.getSex() != 0) {
            map.put("sex", sttingUserBean.getSex());
        }
        if (!TextUtils.isEmpty(sttingUserBean.getCity())) {
            map.put("city", sttingUserBean.getCity());
        }
        if (!TextUtils.isEmpty(sttingUserBean.getBirthday())) {
            map.put("birthday", sttingUserBean.getBirthday());
        }
        if (!TextUtils.isEmpty(sttingUserBean.getSignature())) {
            map.put("signature", sttingUserBean.getSignature());
        }
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(CHANGE_USER_INFORMATION), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches the app's initial message data from the message base, with no fields.
     */
    public void getlater(String tag, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(LATER_COMMON), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches the category list with no fields.
     */
    public void selectIndustry(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SELECT_INDUSTRY), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches the hot search words with no fields.
     */
    public void getHotWord(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_HOT_SEEK), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Fetches share data for the invite screen with no fields.
     */
    public void commonInvite(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COMMON_INVITE), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Counts one share of a news item, keyed by news_id.
     */
    public void shareCount(String tag, String news_id, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SHARE_COUNT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Posts to the APP_INIT path for the latest message count, with no fields.
     */
    public void APPInit(String tag, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(APP_INIT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Binds a payout account. channel_type is an int here, and openid, accesstoken, name and
     * mobile are passed through unchanged.
     */
    public void wxZhifubaoBind(String tag, String openid, String accesstoken, int channel_type, String name, String mobile, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("accesstoken", accesstoken);
        map.put("channel_type", channel_type);
        map.put("name", name);
        map.put("mobile", mobile);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WX_ZHIFUBAO_BIND), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Asks whether payout accounts are bound, with no fields.
     */
    public void getWxZhifubaoIsBind(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WX_ZHIFUBAO_ISBIND), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * This overload takes a String channel type and an amount and posts them to the
     * WX_ZHIFUBAO_WITHDRAW order path.
     */
    public void wxZhifubaoBind(String tag, String channel_type, String amount, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel_type", channel_type);
        map.put("amount", amount);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WX_ZHIFUBAO_WITHDRAW), tag, map, CacheMode.DEFAULT, true, callback);
    }


    /**
     * Builds a detailed playback report. The whole body is in a try block, so a null status, which
     * makes status.equals throw, ends the method with nothing sent and no error raised to the
     * caller.
     */
    public void playErrorUpdate(String tag, String news_id, String pl_g0, String pl_gc, String status, String title, String rcsite, int playIndex, String playType, String crackType, int index, String nex, String playHead, int retry, int next, int playProgress, StringResponseCallback callback) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("news_id", news_id);
            // The pl_g0 and pl_gc arguments go out under the field names pl_id and mpl_id.
            map.put("pl_id", pl_g0);
            map.put("mpl_id", pl_gc);
            map.put("retry", retry);
            map.put("next", next);
            map.put("play_progress", playProgress);
            // Only a report with status "0" carries the played URL and headers, which are also
            // written to the debug log.
            if (status.equals("0")) {
                map.put("play_url", nex + "");
                map.put("play_header", playHead + "");
                Logger.d("打印上报" + nex + "---------" + playHead);
            }
            map.put("status", status);
            map.put("title", title);
            map.put("site", rcsite);
            // index is clamped to at least 1, so 0 or -3 are sent as 1 and 5 stays 5.
            if (index <= 1) {
                map.put("index", 1);
            } else {
                map.put("index", index);
            }
            map.put("playindex", playIndex);
            // A null or empty playType adds no playtype field at all.
            if (!TextUtils.isEmpty(playType)) {
                // Type "3" is sent as crack and may add a cracktype label; "2" is sent as web.
                if (playType.equals("3")) {
                    map.put("playtype", "crack");
                    if (!TextUtils.isEmpty(crackType)) {
                        // Only crackType values "1", "2", "4" and "5" map to a label; any other
                        // value, or an empty one, leaves cracktype out while playtype stays crack.
                        if (crackType.equals("1")) {
                            map.put("cracktype", "nanjing");
                        } else if (crackType.equals("2")) {
                            map.put("cracktype", "jiangsu");
                        } else if (crackType.equals("4")) {
                            map.put("cracktype", "fanqie");
                        } else if (crackType.equals("5")) {
                            map.put("cracktype", "nangua");
                        }
                    }
                } else if (playType.equals("2")) {
                    map.put("playtype", "web");
                } else {
                    // Any other non-empty playType, such as "1" or "9", is reported as stream.
                    map.put("playtype", "stream");
                }
            }

            // Sent to the PLAY_VIDEO_UPDATE path on the message base.
            HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PLAY_VIDEO_UPDATE), tag, map, CacheMode.DEFAULT, true, callback);
        } catch (Exception e) {

        }
    }

    /**
     * Reports a playback failure on the location-error path. It sends the same identity, site and
     * playtype fields as playErrorUpdate, but no retry, next, progress or URL fields; exceptions
     * are likewise caught and dropped.
     */
    public void playLocationErrorUpdate(String tag, String news_id, String pl_g0, String pl_gc, String status, String title, String rcsite, int playIndex, String playType, String crackType, int index, int pl_index, String msg, StringResponseCallback callback) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("news_id", news_id);
            map.put("pl_id", pl_g0);
            map.put("mpl_id", pl_gc);
            map.put("status", status);
            map.put("title", title);
            map.put("site", rcsite);
            // pl_index is sent as errorcode and msg as errormsg.
            map.put("errorcode", pl_index);
            // Here index is sent as given; there is no clamp to 1 as in playErrorUpdate.
            map.put("index", index);
            map.put("errormsg", msg);
            map.put("playindex", playIndex);
            // The playtype and cracktype mapping is the same as in playErrorUpdate: "3" gives
            // crack with an optional label, "2" gives web, and any other non-empty value gives
            // stream.
            if (!TextUtils.isEmpty(playType)) {
                if (playType.equals("3")) {
                    map.put("playtype", "crack");
                    if (!TextUtils.isEmpty(crackType)) {
                        if (crackType.equals("1")) {
                            map.put("cracktype", "nanjing");
                        } else if (crackType.equals("2")) {
                            map.put("cracktype", "jiangsu");
                        } else if (crackType.equals("4")) {
                            map.put("cracktype", "fanqie");
                        } else if (crackType.equals("5")) {
                            map.put("cracktype", "nangua");
                        }
                    }
                } else if (playType.equals("2")) {
                    map.put("playtype", "web");
                } else {
                    map.put("playtype", "stream");
                }
            }

            // Sent to the PLAY_VIDEO_UPDATE_LOCATION_ERROR path.
            HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PLAY_VIDEO_UPDATE_LOCATION_ERROR), tag, map, CacheMode.DEFAULT, true, callback);
        } catch (Exception e) {

        }

    }

    /**
     * Requests a withdrawal. The amount is a String and goes as withdrawal_amount, with the
     * account name and number under their own fields.
     */
    public void withdrawalDeposit(String tag, String withDown, String name, String account, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("withdrawal_amount", withDown);
        map.put("alipay_username", name);
        map.put("alipay_account", account);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WITHDRAWAL_DEPOSIT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Returns a fixed absolute page address without calling either base helper and without making
     * any request.
     */
    public String getUserPrivacy() {

        return "http://api.videoapp.example/user/privacy.html";

    }

    /**
     * Returns the fixed user-agreement page address, again without making a request.
     */
    public String getUserUprot() {

        return "http://api.videoapp.example/user/agreement.html";

    }

    /**
     * Reports how long a news item was played; time is sent as seconds.
     */
    public void upTime(String tag, int time, String newsId, ObjectResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("seconds", time);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(up_time), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Sends an activity-stat log with no fields. The inline callback ignores every reply and
     * returns false, so the caller gets no result.
     */
    public void updateChid(String tag) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(STAT_LOG), tag, map, CacheMode.DEFAULT, true, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String id, int statusCode, String response, int errCode, boolean isCache) {
                return false;
            }
        });
    }

    /**
     * 获取消息中心接口的基地址
     */
    public String getMessageRealUrl(String url) {
        // Plain string joining: no slash is added or removed, so each path is used exactly as
        // written, with or without its leading slash.
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    /**
     * 获取正常的接口基地址
     */
    public String getRealUrl(String url) {
        // Works like getMessageRealUrl but uses DEFAULT_BASE_ADDRESS, which the login, phone and
        // profile requests go through.
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + url;
    }

}
