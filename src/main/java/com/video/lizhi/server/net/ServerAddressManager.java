/*
 * Keeps the base URLs for the login, API, pay and image hosts as static strings, in production and
 * test variants. The non-final DEFAULT_BASE_ADDRESS, DEFAULT_BASE_ADDRESS_GAME and PAY_HOM_PATH
 * start out equal to the production constants OFFICLL_ADDRESS, OFFICLL_ADDRESS_GAME and
 * OFFICLL_ADDRESS_PATH. Because they are public and not final, other code can reassign them at
 * runtime, while the final constants stay fixed.
 */
package com.video.lizhi.server.net;

public class ServerAddressManager {

    private static String userServerDomain = "";

    private static String httpServerDomain = "";

    private static String imageServerDomain = "http://image.mediastudio.example/";


    //正式域名
    public static String DEFAULT_BASE_ADDRESS = "http://login.videoapp.example/";

    public static String DEFAULT_BASE_ADDRESS_GAME =  "http://api.videoapp.example/";

    public static String SHARE_DEFAULT_LOGO_URL = "http://gv.static.mediastudio.example/article/image/108x108.png";

    public static String PAY_HOM_PATH = "http://pay.videoapp.example/";

    /**
     * These two hold the same hosts as OFFICLL_ADDRESS_GAME and TEST3_ADDRESS_GAME, so a host
     * change must be made in both places.
     */
    public static   final String GET_OFFICIAL_DMAIN = "http://api.videoapp.example/";
    public static   final String GET_TST_DMAIN = "http://api-test.videoapp.example/";

    //正式域名(新)
    public static   final String OFFICLL_ADDRESS = "http://login.videoapp.example/";
    //内网域名(新)
    public static  final String TEST3_ADDRESS = "http://login-test.videoapp.example/";

    //外网域名（游戏）
    public static   final String OFFICLL_ADDRESS_GAME = "http://api.videoapp.example/";

    //内网域名（游戏）
    public static  final String TEST3_ADDRESS_GAME = "http://api-test.videoapp.example/";

    //正式环境支付
    public static   final String OFFICLL_ADDRESS_PATH = "http://pay.videoapp.example/";

    //内网支付域名（游戏）
    public static  final String TEST3_ADDRESS_PATH = "http://pay-test.videoapp.example/";

}
