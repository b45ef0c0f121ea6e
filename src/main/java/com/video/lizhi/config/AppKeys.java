/*
 * Gathers named constants shared across the app. String keys are grouped by topic: user, video,
 * live, search, sharing, bullet-comment and ad settings, plus an ng group. Small integer codes
 * cover on/off flags, levels, request codes, share types, download states and error codes. There
 * are no methods and no mutable fields, so nothing here depends on call order. Callers compare
 * each string's value, not its field name. A few fields share one value, so those names are
 * interchangeable wherever the text is compared.
 */
package com.video.lizhi.config;

/**
 * 标记用到的key
 */
public class AppKeys {

    /**
     * Plain scheme text with no colon or slashes, so anything building a URL from it must add the
     * separator itself.
     */
    public static final String httpScheme = "http";
    public static final String httpCache = "http_cache";

    public static final String doMainHost = "do_main_host";  //域名host
    /**
     * 30000 milliseconds, which is 30 seconds, held as a long like other millisecond values.
     */
    public static final long timeoutMillis = 30000L;
    public static final String appLock = "applock";  //应用锁

    /**
     * Uppercase CHID, while most neighbouring values are lowercase. A case-sensitive compare needs
     * this exact text.
     */
    public static final String chid = "CHID";  //渠道
    public static final String phoneNum = "phone_num";  //手机号
    public static final String userId = "uid";
    public static final String adInfoCount = "ad_info_count";//广告信息次数
    public static final String adDetailCount = "ad_detail_count";//广告详情次数
    public static final String phoneSmsCode = "phone_smscode";  //手机验证码
    public static final String imagePickPath = "image_pick_path";  //选取图片路径
    public static final String videoType = "video_type";  //视频的类型
    public static final String typeId = "typeId";//分类ID
    public static final String specialId = "specialId";//专题ID
    public static final String categoryObject = "category_object";
    public static final String thirdPlatform = "third_platform";//第三方平台类型
    public static final String userPrivacy = "user_privacy";
    public static final String userObject = "user_obj";  //用户信息
    public static final String isFromPush = "isFromPush";//跳转页面是否来自推送
    public static final String videoObjection = "VIDEO_OBJECTION_HELP";
    public static final String pushExtra = "push_extra";  //推送
    public static final String jumpH5 = "jump_h5";  //跳转H5
    public static final String bizType = "biz_type";  //业务类型
    public static final String catType = "cat_type";
    public static final String downloadVideo = "download_video";  //下载
    public static final String autoPlayNext = "auto_play_next"; //自动播放下一个
    public static final String autoIsTest = "auto_istest";
    /**
     * The value is no_distur, so lookups must use that text, not a spelling rebuilt from the field
     * name.
     */
    public static final String noDisturb = "no_distur";  //免打扰
    public static final String videoDef = "VideoDef";
    /**
     * Differs from videoObjection in both case and wording, so the two never match each other.
     */
    public static final String videoObjectionList = "video_objection_list";
    public static final String videoSeekList = "video_seeklist";  //使用seek的视频
    public static final String videoSwitch = "video_switch";  //视频开关
    /**
     * The value is video_object, so this field is the one that matches that text despite its name.
     */
    public static final String franceObject = "video_object";  //视频对象
    public static final String liveObject = "live_object";  //直播对象
    public static final String gameObject = "game_obj";  //游戏对象
    public static final String commentObject = "comment_object";  //评论对象
    public static final String communityObject = "community_obj";  //社区对象
    public static final String notifyEnabled = "is_notify";  //是否通知
    public static final String makeLive = "MAKE_LIVE";
    public static final String partyLayer = "party_layer";
    public static final String publicEntry = "public_entry";
    public static final String publicBoxList = "public_boxlist";
    /**
     * The uppercase values from videoSmall to videoCompetition follow a different style from the
     * lowercase keys above. Each value is still distinct.
     */
    public static final String videoSmall = "VIDEO_SMALL";  //小窗
    public static final String videoDetail = "VIDEO_DETAIL";  //视频详情
    public static final String videoLiveFy = "VIDEO_LIVE_FY";  //直播
    public static final String videoCompetition = "VIDEO_COMPETITION";  //赛事

    /**
     * Each of these seven rank keys uses its own field name as its value; for example, king holds
     * "king".
     */
    public static final String earl = "earl";
    public static final String duke = "duke";
    public static final String baron = "baron";
    public static final String viscount = "viscount";
    public static final String marquis = "marquis";
    public static final String king = "king";
    public static final String emperor = "emperor";
    public static final String newsId = "newsid";  //新闻id
    public static final String tags = "tags";//标签
    public static final String badge = "badge";
    public static final String anchor = "anchor";
    public static final String noble = "noble";
    public static final String manager = "manager";
    public static final String webUrl = "web_url";
    public static final String webImage = "web_img";
    public static final String webIsAd = "web_is_ad";
    public static final String level = "level";
    public static final String keyword = "keyword"; //搜索关键字
    public static final String searchDateList = "search_date_list";  //搜索记录
    public static final String type = "type";
    public static final String body = "body";

    public static final String resultCode = "result_code";
    public static final String font = "font";
    public static final String fontSmall = "small";
    public static final String fontMiddle = "middle";
    public static final String fontBig = "big";
    /**
     * A full dotted string rather than a short key. Anything filtering on it must carry the
     * identical text, including the dotted prefix.
     */
    public static final String screenLiveAction = "com.aldano.gamefy.SCREEN_LIVE_ACTION";   // 直播界面 action
    public static final String roomId = "roomid";
    public static final String liveUrl = "live_url";
    /**
     * Not the same as newsId: "newId" and "newsid" differ in both letters and case.
     */
    public static final String newId = "newId";

    public static final String translateJson = "translate_json";
    //首页广告
    public static final String adHomeNum = "AD_HOM_NUM";
    /**
     * AD_HOM is a prefix of adHomeNum's AD_HOM_NUM. A startsWith match on this value would also
     * accept that key, while an exact comparison keeps them apart.
     */
    public static final String adHome = "AD_HOM";
    public static final String shareTitle = "share_title";
    public static final String shareTid = "share_tid";
    public static final String shareUrl = "share_url";
    public static final String shareVideo = "share_video";
    public static final String shareNews = "share_news";
    public static final String shareDynamic = "share_dynamic";

    public static final String whetherPrompt = "WHETHER_PROMPT";
    /**
     * The values are spelled OPERATOR_RAMIND and OPERATOR_DOWLOAD, and that text, not the field
     * name, is what must match.
     */
    public static final String operatorRemind = "OPERATOR_RAMIND";
    public static final String operatorDownload = "OPERATOR_DOWLOAD";


    //分辨率
    public static final String resolution = "resolution";
    //码率
    public static final String bitrate = "bitrate";
    //帧率
    public static final String framerate = "framerate";

    //列表类型
    public static final String nineShowListType = "nine_show_list_type";
    //消息类型
    public static final String msgType = "msgType";

    /**
     * 标题
     */
    public static final String title = "title";
    /**
     * 图片
     */
    public static final String image = "image";

    /**
     * ng 接口配置
     * */
    public static final String ngHostList = "ng_host_list";
    /**
     * These ng_ keys sit beside ngHostList. Each has a distinct value, so all of them can coexist
     * in one key space without clashing.
     */
    public static final String ngApiToken = "ng_api_token";
    public static final String ngTokenUri = "ng_token_uri";
    public static final String ngAppId = "ng_app_id";
    public static final String ngVersionCode = "ng_version_code";
    public static final String ngPhoneType = "ng_phone_type";
    public static final String ngPlayParamUri = "ng_play_param_uri";
    public static final String ngBaseUrl = "ng_base_url";
    public static final String ngWsTime = "ng_wstime";
    public static final String ngAdVersion = "ng_ad_version";
    public static final String ngApiTokenId = "ng_api_token_id";
    public static final String ngListUri = "ng_list_uri";

    /**
     * Consecutive ints 1 to 4 with no 0, so a zero or unset int matches none of these platform
     * types.
     */
    public static final int thirdPlatformType1 = 1;
    public static final int thirdPlatformType2 = 2;
    public static final int thirdPlatformType3 = 3;
    public static final int thirdPlatformType4 = 4;

    /**
     * Uses 1 and 0, the same encoding as switchOn and switchOff below, so values from either pair
     * compare equal.
     */
    public static final int stateOn = 1;
    public static final int stateOff = 0;

    /**
     * Declared 2, 1, 0, the reverse of numeric order.
     */
    public static final int levelTwo = 2;
    public static final int levelOne = 1;
    public static final int levelZero = 0;

    public static final int switchOff = 0;
    public static final int switchOn = 1;

    public static final int modeFirst = 1;
    public static final int modeSecond = 2;

    /**
     * A count of seconds: 60 means one minute.
     */
    public static final int countdownSeconds = 60;

    /**
     * Request codes 100, 102, 103 and 104 are declared out of order, with no 101. A new code equal
     * to any of these could not be told apart from it by value.
     */
    public static final int requestCode102 = 102;
    public static final int requestCode100 = 100;
    public static final int requestCode103 = 103;
    public static final int requestCode104 = 104;
    public final static int defaultIndex = 1;

    public static final int imageCropSize = 360;
    public static final int imageQuality = 100;

    /**
     * Seven share types numbered 1 to 7 with no gaps, so the next free value is 8.
     */
    public static final int shareType1 = 1;
    public static final int shareType2 = 2;
    public static final int shareType3 = 3;
    public static final int shareType4 = 4;
    public static final int shareType5 = 5;
    public static final int shareType6 = 6;
    public static final int shareType7 = 7;

    /**
     * This decimal is the nearest double to 2/3, so it compares equal to 2.0 / 3. The 0.4 below is
     * stored only approximately by a double.
     */
    public static final double ratioTwoThirds = 0.6666666666666666;
    public static final double ratioTwoFifths = 0.4;

    /**
     * Download states run 1 to 8 with no gaps, and 0 is not among them.
     */
    public static final int downloadState1 = 1;
    public static final int downloadState2 = 2;
    public static final int downloadState3 = 3;
    public static final int downloadState4 = 4;
    public static final int downloadState5 = 5;
    public static final int downloadState6 = 6;
    public static final int downloadState7 = 7;
    public static final int downloadState8 = 8;

    /**
     * 13002 to 13004 run in order, then 12004 breaks the sequence. All four values are distinct.
     */
    public static final int errorCode13002 = 13002;
    public static final int errorCode13003 = 13003;
    public static final int errorCode13004 = 13004;
    public static final int errorCode12004 = 12004;

    public static final int nobleType1 = 1;
    public static final int nobleType2 = 2;

    /**
     * These list-type values are ints, separate from the string key nineShowListType declared
     * above.
     */
    public static final int nineShowListType1 = 1;
    public static final int nineShowListType2 = 2;
    public static final int nineShowListType3 = 3;

    public static final String fromNineXiu = "from_ninexiu";
    public static final String fromType = "from_type";   // 来源类型
    public static final String columnId = "columnId";
    public static final String msgTypeKey = "msg_type";
    /**
     * Holds the same text as title, so either field matches "title".
     */
    public static final String title_key = "title";
    public static final String mainMessenger = "main_messeger";
    /**
     * Identical value to mainMessenger; both are spelled main_messeger, so the two names are
     * interchangeable.
     */
    public static final String mainMessengerAlt = "main_messeger";
    public static final String linkUrl = "linkUrl";
    public static final String articleClicked = "article_clicked";   // 文章是否已点击

    /**
     * 弹幕设置
     * */
    public static final String danmuSmallWindow = "danmu_small_window";  // 小窗弹幕
    /**
     * Several bullet-comment values use spellings unlike their field names, such as danmu_houtai
     * for danmuBackground. The value is what must match.
     */
    public static final String danmuBackground = "danmu_houtai"; // 后台弹幕
    public static final String danmuTextSize = "danmu_textsize";  // 弹幕文字大小
    public static final String danmuTextTransparency = "danmu_texttouming";  // 弹幕文字透明度
    public static final String danmuAuto = "danmu_auto";
    public static final String danmuPosition = "danmu_weizhi";  // 弹幕位置
    public static final String danmuGesture = "danmu_shoushi"; // 手势


    /**
     * 广告设置
     * */
    public static final String adSelect =  "ad_select";  // 广告平台选择
    public static final String adGdtSwitch = "ad_gdt_switch";  // 广点通开关
    public static final String adCsjSwitch = "ad_csj_switch";  // 穿山甲开关
    public static final String adLoadFeedCount = "ad_load_feed_count"; // 信息流广告加载次数
    public static final String wifiRemind = "wifi_remind";  // wifi提醒
    /**
     * Not the same key as wifiRemind: wifi_is_remind versus wifi_remind.
     */
    public static final String wifiRemindEnabled = "wifi_is_remind";  // 是否开启wifi提醒
    /**
     * Written final static rather than static final; both orders mean the same in Java.
     */
    public final static String copyrightNotice = "copyright_notice";

}
