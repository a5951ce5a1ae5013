package com.garlatra.ycsdk.ycsdkinterface;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.ycsdkstep.YCSDKForceType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

/**
 * Calls a game makes into the SDK. As the doUpdataScore note says, the score query must follow a
 * successful doInit, and scores are submitted when a game ends. Keep debug output off in release
 * builds, since the logs expose device and user data.
 */
public interface IYCSDK {
	/**
	 * 初始化.
	 * 
	 * @param act
	 * @param gameSplashInfo
	 * @param gameUserListener
	 */
	void doInit(@NonNull Activity act, @NonNull GameSplashInfo gameSplashInfo, @NonNull IYCSDKUserListener gameUserListener);

	/**
	 * 账号登录.
	 */
	void doLogin();

	/**
	 * 注销登录.
	 */
	void doLogout();

	/**
	 * 渠道支付.
	 * 
	 * @param gameInfo
	 */
	void doPay(@NonNull GamePayInfo gameInfo);

	/**
	 * SDK 退出引导出口.
	 */
	void doExit(@NonNull IYCSDKExit gameExitListener);

	/**
	 *单机游戏获取积分提交积分
	 *
	 * @param Type(上报类型) : KEY(获取分数)、RANK(查看排行榜)
	 * @param Score(上报得分)
	 * 备注：KEY(获取积分)的时机需在游戏启动成功接入SDK(doInit回调成功)后一定要要执行分数查询服务请求，并根据code值作出相应的处理
	 * 备注：KEY(提交积分)的时机需在游戏结束时请求该服务提交
     */
	void doUpdataScore(String Type, String Score);

	/**
	 * 角色信息上报.
	 */
	void doUpdataGameRoleInfo(@NonNull YCSDKGameStep eGameStep, @NonNull GameRoleInfo gameRoleInfo);

	/**
	 * 切换账号.
	 */
	void doSwitchAccount();

	/**
	 * SDK 输出 debug log 开关，当 app 发布到生产环的时记得置为 false，否则会有相关的个人信息泄漏（设备ＩＤ，用户信息　....）
	 *
	 * @param isDebOpen
	 */
	void doSetDebug(Boolean isDebOpen);

	/**
	 * 取得 SDK 当前的版本
	 */
	String doGetYCSDKVersion();

	/**
	 * 显示游戏防沉迷查询介面
	 * @param outListener 游客接口
     * @param forceType 检查游客登录时，强制实名制
     */
	void doShowAntiAddictionQuery(@Nullable IYCSDKVisitorToUser outListener, @Nullable YCSDKForceType forceType);

	/**
	 * 显示实名制注册介面
	 * @param realnameRegisterListener 实名制注册监听
	 * @param forcetype 是否强制登录
     */
	void doShowRealNameRegister(@NonNull IRealNameRegister realnameRegisterListener, @Nullable YCSDKForceType forcetype);

	/**
	 * 分享消息
	 * @param title 分享标题
	 * @param desc 分享的内容
	 * @param imgurl 分享内容图片路径
	 * @param listener 分享成功的监听接口
     */
	void doShare(String title, String desc, String imgurl, IShareCallback listener);

}
