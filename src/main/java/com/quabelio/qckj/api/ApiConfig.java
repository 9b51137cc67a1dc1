/*
 * Holds the server endpoint URLs as static strings, each built by appending a path to BaseUrl,
 * plus two integer constants. All concatenation happens once, when the class is initialized.
 */
package com.quabelio.qckj.api;

public class ApiConfig {


    /**
     * The derived URLs copy BaseUrl's value during class initialization, so reassigning BaseUrl
     * later does not change any endpoint string below.
     */
    public static String BaseUrl = "https://api.example";
    /**
     * A boxed Long that stays null until some caller assigns it; nothing in this class sets it.
     */
    public static Long current_time;

    public static String LOGIN = BaseUrl + "/api/login/wechatLogin";
    public static String HOME_APP_LIST = BaseUrl + "/api/app/getList";
    /**
     * Unlike the URL fields, these two are final int compile-time constants, so their values are
     * inlined into the code that reads them.
     */
    public static final int USER_INFO = 1;
    public static final int USER_LOGIN = 2000;
    public static String getUserInfo = BaseUrl + "/api/user/getUserInfo";
    public static String getUserTotal = BaseUrl + "/api/user/getUserTotal";
    public static String Invite = BaseUrl + "/api/adver/invite";
    public static String Equity = BaseUrl + "/api/user/equity";
    public static String ShiTu = BaseUrl + "/api/user/shitu";
    public static String GONG_GAO = BaseUrl + "/api/affiche/afficheList";
    public static String SEND_CODE = BaseUrl + "/api/login/sendSms";
    public static String PUSH = BaseUrl + "/api/message/push";
    public static String BAG_FOOD_LOG_LIST = BaseUrl + "/api/user/bagFoodLogList";
    public static String FOOD_LOG_LIST = BaseUrl + "/api/user/foodLogList";
    public static String WITHDRAW_LOG = BaseUrl + "/api/money/withdrawalLog";
    public static String WITHDRAW = BaseUrl + "/api/money/withdrawal";
    public static String WITHDRAW_BAG = BaseUrl + "/api/money/withdrawalBag";
    /**
     * The paths are joined exactly as written, including the capital "Money" segment, so the
     * server receives that casing.
     */
    public static String WITHDRAW_BALANCE = BaseUrl + "/api/Money/withdrawalBalance";
    public static String GET_LIST = BaseUrl + "/api/money/getList";
    public static String ANDROID_DOWN_CONFIG = BaseUrl + "/api/config/getversionConfig";

    public static String HOME_SHE_QUN = BaseUrl + "/api/config/contacts";
    public static String GAODE_KEY = BaseUrl + "/api/config/gd_key";
    public static String Cocos = BaseUrl + "/api/config/cocos";

    public static String OPEN_OUT = BaseUrl + "/api/config/openOut";

    /*广告相关*/
    //创建订单
    public static String CREATE_REWARD_ORDER = BaseUrl + "/api/adver/getView";
    //激励视频加币
    public static String ADD_GOLD_COINS = BaseUrl + "/api/adver/callback";
    //非激励视频加币
    public static String NO_REWARD_ADD_GOLD_COINS = BaseUrl + "/api/adver/chaping";
    //开屏/插屏加币
    public static String SHOU_GOLD_COINS = BaseUrl + "/api/adver/receive";
    //我的界面修改信息（绑定邀请码）
    public static String MODIFY_INFO = BaseUrl + "/api/user/modifyInfo";
    /**
     * Like the fields around it, this one is public and non-final, so any caller can overwrite it
     * at runtime.
     */
    public static String GET_FORM = BaseUrl + "/api/user/getFrom";


    /*同行*/
    public static String BROADCAST_LIST = BaseUrl + "/api/article/broadcast/list";
    /**
     * Each path joins to BaseUrl without adding a slash, so every path must start with "/".
     */
    public static String GET_OPERATE_LIST = BaseUrl + "/api/article/operate/getOperateList";
    public static String GET_DETAIL = BaseUrl + "/api/article/operate/getDetail";
    /*我的界面*/
    public static String MY_PROFIT_DAY = BaseUrl + "/api/Money/getBalanceDayList";
    public static String MY_PROFIT_XIN_JIANGLI = BaseUrl + "/api/Money/getBalanceList";
    /*实名*/
    public static String CHECK_CERT = BaseUrl + "/api/user/checkCert";
    public static String CERT_AUTH = BaseUrl + "/api/user/certAuth";
    /**
     * 广告相关
     */
    public static String ADVER_GROUP_CONFIG = BaseUrl + "/api/config/adverGroupConfig";
    /**
     * Both config URLs are fetched through the same base host as every other endpoint here.
     */
    public static String ADVER_CONFIG = BaseUrl + "/api/config/adverConfig";
    public static String KAI_PING = BaseUrl + "/api/adver/kaiping";
    public static String Point = BaseUrl + "/api/user/point";
    /**
     * 远程控制广告开关
     */
    public static String ADVER_REQUEST_CONFIG = BaseUrl + "/api/config/adver_request_config";
    /**
     * 广告过滤
     */
    public static String ADVER_FILTER_CONFIG = BaseUrl + "/api/config/filter";
    /**
     * This holds the same URL as HOME_APP_LIST, since both append "/api/app/getList".
     */
    public static String GET_JUMP_APP = BaseUrl + "/api/app/getList";
}
