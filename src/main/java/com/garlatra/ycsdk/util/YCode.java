/*
 * Holds constants shared across the SDK, grouped into nested classes: class names for optional
 * third-party components, request codes, a permission string, channel and plugin codes,
 * user-facing messages, metadata keys and config file names. The nested classes are non-static
 * inner classes, but every member is a static final compile-time constant, so callers use forms
 * like YCode.HttpCode.LOGIN_CODE and never create an instance. The code holds no state and has no
 * methods.
 */
package com.garlatra.ycsdk.util;

/**
 * <p>
 * 码值工具类
 * </p>
 */
public class YCode {

    /**
     * <p>ycsdk 提供给游戏的类名</p>
     */
    public static final String YCSDK_YCSDK = "ycsdk";

    /**
     * <p>友财内部提供给游戏的类名</p>
     */
    public static final String YCSDK_OBJECT = "obj";

    /**
     * <p>qq登录界面icon的名字</p>
     */
    public static final String YCSDK_QQ_LOGIN_ICON_NAME = "youcai_qq_login";


    /**
     * 第三方类名
     */
    public class ClassUrl {
        //分享类名
        public static final String Share_Class_Name = "com.zaltador.share.ZaltadorShare";
        //Notification
        public static final String Xg_Push_Class_Name = "com.tencent.android.tpush.XGPushManager";
        //dmp统计
        public static final String Dmp_CLASS_NAME = "com.sunteng.statservice.StatConfig";
        //录音
        public static final String Voice_CLASS_NAME = "io.haowanyou.amr.AudioEncoder";
        //Google
        public static final String Googel_CLASS_NAME = "com.google.ads.conversiontracking.AdWordsConversionReporter";
    }


    /**
     * <p>
     * 网络请求码
     * </p>
     */
    public class HttpCode {
        // 成功参数
        public static final String SUCCESS = "0";


        //用户登录
        public static final int LOGIN_CODE = 1001;

        //初始化
        public static final int INIT_CODE = 1000;
        //支付之前状态数据上传
        public static final int PAY_BEFORE_CODE = 1002;
        //支付
        public static final int PAY_CODE = 1003;
        //推送
        public static final int FCM_CODE = 1004;

        //检查版本
        public static final int CHECK_VERSION = 1005;

        //错误类型
        public static final int ERROR_CODE = 1006;

        /**
         * XG_CODE and FCM_CODE are both 1004, so a code of 1004 cannot tell them apart, and a
         * switch cannot list both as case labels because duplicate labels do not compile.
         */
        public static final int XG_CODE = 1004;
    }

    /**
     * 权限码
     */
    public class PermissionCode {
        /**
         * This is the same string as android.Manifest.permission.READ_PHONE_STATE, a dangerous
         * permission that must be granted at runtime on Android 6.0 and later.
         */
        public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    }

    /**
     * CP渠道码
     */
    public class ProxyChannelCode {
        /**
         * Channel codes are plain lowercase strings, and matching them with equals is
         * case-sensitive.
         */
        public static final String channel_pg_android = "pg_android";
        public static final String channel_pg_googleplay = "pg_googleplay";

    }

    /**
     * This class holds a single label string.
     */
    public class HintMessage {
        //游戏支付参数数据
        public static final String GAME_PAY_MESSAGE = "游戏支付下单参数信息";
    }

    /**
     * The messages are full Chinese sentences, so a changed text reaches whatever shows or logs it
     * without any other code change.
     */
    public class ErrorMsg {
        //网络请求异常提示
        public static final String NETWORK_ERROR = "网络连接异常,请检查网络后重试！";

        //配置文件读取错误
        public static final String CONFIG_READ_ERROR = "配置文件读取错误";

        //创建plug失败
        public static final String Create_pulg_Error = "未找到相关类文件，插件生成失败,请检查相关jar包是否存在";

        //字符串转换成JSON失败
        public static final String STRING_TO_JSON_ERROR = "字符串转换成JSONObject失败";

        //请求验证不通过
        public static final String HTTP_GET_RESULT_ERROR = "请求验证不通过，请检查请求地址和参数是否有误。";

        //支付失败
        public static final String PAY_IS_NOT_OPEN = "支付失败，支付未开启";

        //网络请求参数错误
        public static final String HTTP_GET_PARAMS_ERROR = "网络请求参数错误";

        //获取metadata失败
        public static final String UTIL_GET_METADATA_ERROR = "获取metadata失败,请检查AndroidManifest中是否配置正确。【友财SDK插件系统所需具有一定规则的参数】";

        //获取meatadata值失败，结果为null，请检查meatadata配置信息
        public static final String UTIL_GET_METADATA_VALUE_ERROR = "获取meatadata值失败，结果为null，请检查meatadata配置信息【友财SDK插件系统所需具有一定规则的参数】";

        //获取应用程序信息失败
        public static final String GET_APPLICATION_NAME_ERROR = "获取应用程序名称失败";

        //获取应用设置的图标失败
        public static final String GTE_APPLICATION_ICON_ERROR = "获取应用图标失败";

        //获取应用设置的版本信息失败
        public static final String GET_APPLICATION_VERSION_ERROR = "获取应用版本信息失败";

        //传入的角色参数不符合要求
        public static final String UPDATA_ROLE_INFO_ERROR = "所传角色参数不符合要求，请参照文档传递！！！";
    }

    /**
     * These keys are plain names; the entry in the app's configuration must use exactly the same
     * spelling.
     */
    public class PlugMetaDataKey{
        //Party统计
        public static final String PLUG_META_DATA_PARTY_TRACK_ID="party_track_id";
        /**
         * The track id and the track key are separate entries and are read by separate keys.
         */
        public static final String PLUG_META_DATA_PARTY_TRACK_KEY="party_track_key";

        //AppFlyer标签
        public static final String PLUG_META_DATA_APPFLYER_KEY="appflyer_key";

    }

    //插件渠道
    public class PlugCode{
        /**
         * All four plugin codes share the "yc_" prefix; the constant name PULG_CODE_XG differs in
         * spelling from the other three and must be used as written.
         */
        public static final String PULG_CODE_XG = "yc_xg";
        public static final String PLUG_CODE_PARTY_TRACK = "yc_party";
        public static final String PLUG_CODE_APPFLYER = "yc_appflyer";
        public static final String PLUG_CODE_FIREBASE = "yc_fcm";
    }

    /**
     * <p>
     * 设置类的配置文件 配置文件名
     * </p>
     */
    public class ConfigFileName {
        //配置文件
        public static final String YCSDK_CONFIG = "ycsdk_config";
        //参数文件
        public static final String YCSDK_PARAMS = "params";
        //插件信息
        public static final String YCSDK_PULG = "ycsdk_pulg";
    }
}
