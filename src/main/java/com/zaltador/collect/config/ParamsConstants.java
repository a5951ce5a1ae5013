/*
 * Maps each field of a collected record to the short key it is sent under, mostly one to three
 * lowercase letters, with one key, e4, that contains a digit. Keys are case-sensitive Strings.
 * Some keys are shared: PAGE_ID and ELEMENT_PROCEDURE are both "ep", and ASK_ERROR and
 * GAME_ERROR_CODE are both "ae", so a receiver cannot tell the fields of each pair apart by key
 * alone. Short keys such as "id" (inviter) and "ip" (user IP) differ by only one letter, so they
 * need care when new keys are added.
 */
package com.zaltador.collect.config;

/**
 * Holds only static constants and is used without creating instances.
 */
public class ParamsConstants {
	// ================= 参数定义 ====================
	// 产品ID
	public static final String PRODUCT_ID = "a";
	// 游戏区服
	public static final String SERVER_ID = "s";
	// 人物ID
	public static final String ROLE_ID = "r";
	// 玩家帐号PID
	public static final String USER_ID = "p";
	// 玩家等级
	public static final String ROLE_LEVEL = "rl";
	// 不同渠道编号
	public static final String SDK_CHANNEL_CODE = "si";
	// 监测点ID
	public static final String EVENTID = "eid";
	// 事件触发时间
	public static final String RESULT_TIME = "rst";
	// 联运产品ID
	public static final String PRODUCT_FROM_ID = "f";
	// 返回时间
	public static final String D_CREATE = "t";
	// 产品域名
	public static final String SOURCE_DOMAIN_NAME = "d";
	// 是否首次安装
	public static final String FIRST_INSTALL = "fs";
	// 是否首次激活
	public static final String FIRST_START = "fst";
	// SDK是否首次安装
	public static final String SDK_FIRST_INSTALL = "nt";
	// 渠道SDK版本号
	public static final String SDK_VERSION = "sv";
	// 渠道号
	public static final String UNION_ID = "ui";
	// 平台（安卓Android，IOS）
	public static final String OPERATE_TYPE = "ot";
	// 版本号
	public static final String OLD_VERSION = "th";
	// 自定义对象
	public static final String ROLE_VO = "vo";
	// 唯一登录流程ID
	public static final String PROCESS_ID = "pi";
	// 唯一页面ID
	public static final String PAGE_ID = "ep";
	// 页面流程序号
	public static final String PROCESS_STATE = "ps";
	// 用来标识事件，运营配置借口
	public static final String ELEMENT_ID = "em";
	// 用来标识是从哪里打开页面的，上一层
	public static final String ELEMENT_PROCEDURE = "ep";
	// 内置元素ID
	public static final String ELEMENT_BUILT_IN_ID = "eb";
	// 事件类别
	public static final String EVENT_TYPE = "et";
	// 角色名
	public static final String ROLE_NAME = "rn";
	// 当前用户的请求类型，是点登录按钮，还是在游戏进行去登录等
	public static final String LOGIN_TYPE = "lt";
	// 联运渠道名称
	public static final String UNION_NAME = "un";
	// 邀请人ID
	public static final String INVITER_ID = "id";
	// 接收返点信息人ID
	public static final String RECEIVE_ID = "rp";
	// 分享ID
	public static final String SHARE_ID = "sh";
	// SDK启动方式
	public static final String START_TYPE = "st";
	// 广告ID
	public static final String ADVERTISEMENT_id = "ad";
	// 用户IP
	public static final String IP = "ip";
	// 日志类型
	public static final String ASK_TYPE = "at";
	// 程序打包号
	public static final String PATCH_ID = "pti";
	// SDK轮询计数器
	public static final String POLLING_NUMBER = "pn";
	// ERROR编码
	public static final String ERROR_CODE = "ec";
	// ERROR具体信息
	public static final String ERROR_MSG = "ei";
	// 请求地址
	public static final String ASK_URL = "au";
	// 请求说明
	public static final String ASK_ERROR = "ae";
	// 游戏错误码
	public static final String GAME_ERROR_CODE = "ae";
	// 额外参数
	public static final String EXTRA_PARAM = "epa";
	
	/**
	 * Kept separate from EXTRA_PARAM ("epa"), so login extra parameters and general extra
	 * parameters can be sent in the same record without clashing.
	 */
	public static final String LOGIN_EXTRAPARAMS = "e4";

}
