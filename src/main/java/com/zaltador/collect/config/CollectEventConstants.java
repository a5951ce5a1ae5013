/*
 * Defines the string codes attached to collected events: login-type numbers, button and page IDs,
 * error and exception type codes, module event kinds, third-party call IDs and SDK behaviour event
 * types. Every value is a String, even the numeric ones, so codes must be compared with equals,
 * and leading zeros such as "001" and "002" are kept. Some values repeat across groups; for
 * example, "1" is used by COL_HTTP_TYPE_FIRST, COL_REGISTER_AND_AUTOLOGIN, COL_LOAD_GIFT_MODULEID
 * and COL_MODULE_REQUEST_EVENT. A code therefore only has meaning together with the parameter it
 * is sent under.
 */
package com.zaltador.collect.config;

/**
 * Holds only static constants and is used without creating instances.
 */
public class CollectEventConstants {

	// 默认值
	public static final String COL_DEFAULT = "0";
	// 第一次请求用到的错误码
	public static final String COL_HTTP_TYPE_FIRST = "1";
	// 业务流程时候用到的错误码
	public static final String COL_HTTP_TYPE_REQUEST = "3";
	// 打开登录框的按钮ID
	public static final String COL_BUTTON_TRY_LOGIN_ID = "BTN_TRY";
	/**
	 * Button IDs share the BTN_ prefix with COL_BUTTON_TRY_LOGIN_ID above; the Google button ID is
	 * declared further down, among the third-party IDs.
	 */
	public static final String COL_BUTTON_FACEBOOK_LOGIN_ID = "BTN_FB_LOGIN";
	public static final String COL_BUTTON_SELF_LOGIN_ID = "BTN_SELF_LOGIN";
	/**
	 * Part of the numeric login-type series. As with the Naver (26/25) and graphic-captcha (24/23)
	 * pairs, the register-login code is one below the plain login code: 16 and 15.
	 */
	public static final String COL_KAKAO_LOGIN = "16";
	public static final String COL_KAKAO_REGISTER_LOGIN = "15";
	// 自主的手机号码注册登录
	public static final String COL_PHONE_REGISTER_LOGIN = "4";
	// 手机号码登录
	public static final String COL_PHONE_LOGIN = "13";
	// 自主的QQ注册登录
	public static final String COL_QQ_REGISTER_LOGIN = "9";
	// 自主的微信注册登录
	public static final String COL_WEIXIN_REGISTER_LOGIN = "10";
	// 自主的FaceBook注册登录
	public static final String COL_FACEBOOK_REGISTER_LOGIN = "11";
	// 自主的Google注册登录
	public static final String COL_GOOGLE__REGISTER_LOGIN = "12";
	// 微信登录
	public static final String COL_WEIXIN_LOGIN = "21";
	// QQ登录
	public static final String COL_QQ_LOGIN = "20";
	// 两个都选择注册成功之后自动登录
	public static final String COL_REGISTER_AND_AUTOLOGIN = "1";
	// 注册成功选择自动登录
	public static final String COL_AUTOLOGIN = "2";
	// 游戏里面已经登录调用的自主注册登录
	public static final String COL_GAMELOGIN = "8";
	// 输入账号密码登录
	public static final String COL_INPUT_ACCOUNT_AND_PWD_LOGIN = "5";
	// 注册成功选择试玩
	public static final String COL_CHANGETRY = "7";
	// 试玩登录
	public static final String COL_TRY_LOGIN = "17";
	// 点击一键注册进行账号登录或注册
	public static final String COL_ONEKEY_REGISTER_OR_LOGIN = "3";
	// 游戏内自动创建试玩账号
	public static final String COL_TRYLOGIN_IN_GAME = "6";

		// 客户端接口异常提示
		public static final String COL_CLIENT_TIPS_EXCEPTION_TYPE = "98";
		
	  
	   
	 //=====================第三方调用的ID===================================
		
		public static final String COL_CALL_FACEBOOK_LOGIN = "callfacebooklogin";
		/**
		 * Third-party call IDs are lowercase strings made of "call", the service and the action;
		 * this constant's value is "callfacebookshare".
		 */
		public static final String COL_CALL_FACEBBOOK_SHARE = "callfacebookshare";
		public static final String COL_CALL_GOOGLE_LOGIN = "callgooglelogin";
		/**
		 * Uses the same BTN_ format as the button IDs at the top, although it is grouped with the
		 * third-party call IDs.
		 */
		public static final String COL_BUTTON_GOOGLE_LOGIN_ID = "BTN_GOOGLE_LOGIN";
		/**
		 * Marks a call into Google payment, in the same lowercase call-ID format as the login and
		 * share IDs above.
		 */
		public static final String COL_CALL_GOOGLE_PAY = "callgooglepay";
		
            
	// 客户端异常提示点击产品库按钮
	public static final String COL_CLIENT_OPERATION_TYPE = "100";
	// 第一次请求异常提示
	public static final String COL_GET_FIRST_PRE_EXCEPTION_TYPE = "97";

	// 一次请求http请求网络异常
	public static final String COL_HTTP_REQUEST_LOCAL_NETWORK_EXCEPTION = "002";
	// 请求服务器响应连接超时
	public static final String COL_HTTP_RESPONE_CON_TIME_OUT = "001";
	// 请求服务器响应404
	public static final String COL_HTTP_RESPONE_NOT_FOUND = "404";
	// 删除基础账号文件
	public static final String COL_HTTP_LOCAL_BASE_ACCOUNT_FILE_DELETED = "003";
	// 记录用户点击礼包模块选项的参数ID
	public static final String COL_CLICK_GIFT_MODULEID = "2";
	// 记录用户加载礼包模块选项的参数ID
	public static final String COL_LOAD_GIFT_MODULEID = "1";

	// 当前操作是一次请求事件
	public static final String COL_MODULE_REQUEST_EVENT = "1";
	// 当前操作是一次点击事件
	public static final String COL_MODULE_CLICK_EVENT = "2";
	// 当前操作是一次H5页面事件
	public static final String COL_MODULE_H5_EVENT = "3";
	// 当前操作是一次提交事件
	public static final String COL_MODULE_SUBMIT_EVENT = "4";

	// 客户端删除基础账号文件的API名称
	public static final String COL_CLIENT_API_NAME_DELETE_BASE_ACCOUNT_FILE = "deleteBaseAccountFile";

	// 游戏里面登录框打开之后的页面ID
	public static final String COL_PAGE_INIT_ID = "PAGE_INIT";
	//登录index页面
	public static final String COL_PAGE_INDEX_ID = "PAGE_INDEX";

	// 游戏里面礼包页面的ID
	public static final String COL_OPEN_GIFT_PAGEID = "sdk_lb_1";

	// facebook登录
  public static final  String COL_FACEBOOK_LOGIN = "18";
    // google登录
   public static final  String COL_GOOGLE_LOGIN = "19";
   //图形验证码登录
   public static final  String COL_FGT_LOGIN = "24";
   //图形验证码注册登录
   public static final  String COL_FGT_REGISTER_LOGIN = "23";
   //naver登录
   public static final  String COL_NAVER_LOGIN = "26";
   //naver注册登录
   public static final  String COL_NAVER_REGISTER_LOGIN = "25";
   
	
	
	// ============各个模块用到的打点信息ID============

	//离线SDK
	public static  final String  SDK_BEHAVIOUR_EVENT_TYPE_ALL = "sdk01";// 全量事件，SDK运行以后，附有额外参数的事件都记录
	/**
	 * sdk01, sdk02 and sdk03 form one series of behaviour event types; only one of them applies to
	 * a given record.
	 */
	public static  final String  SDK_BEHAVIOUR_EVENT_TYPE_CUSTOMIZE = "sdk02"; // 仅指定事件，通过action指定需要记录事件的ID
	/**
	 * Marks the record as an exception instead of a selection of which behaviour events to log.
	 */
	public static  final String  SDK_BEHAVIOUR_EVENT_TYPE_EXCEPTION = "sdk03"; //当前是异常
}
