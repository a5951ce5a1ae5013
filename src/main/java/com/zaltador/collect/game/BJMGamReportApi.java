package com.zaltador.collect.game;

import android.app.Activity;
import android.content.Context;

import com.obbedex.ft_logger.LogProxy;

/**
 * 游戏上报相关
 * 
 */
public class BJMGamReportApi {

	/**
	 * Held until the shared helper is first built. The helper keeps the value it was created with,
	 * so later changes here do not reach it.
	 */
	private static String mFirstReportTime = "";

	private static final String TAG = BJMGamReportApi.class.getCanonicalName();

	/**
	 * 初始化参数
	 * 
	 * @param firstReportTime
	 */
	public static void initBJMCollect(String firstReportTime){
		// Call this before any report or switch method. The first of those creates the helper with
		// whatever time is set here.
		mFirstReportTime = firstReportTime;
	}
	
	/**
	 * 上报数据到GAM
	 * @param context
	 * @param activity
	 * @param status
	 */
	public static void reportEventToGam(Context context, Activity activity, int status) {
		// The context and activity only matter on the very first call, when the helper is built.
		// Later calls reuse it and ignore them.
		BJMGamReportSDK.getHelper(context, activity, mFirstReportTime)
				.reportEventToGam(status);
	}

	/**
	 * 设置SDK开关
	 * @param context
	 * @param activity
	 * @param isOpen
	 */
	public static void setBJMCollectSwitch(Context context, Activity activity,
			boolean isOpen) {
		BJMGamReportSDK.getHelper(context, activity, mFirstReportTime)
				.setBJMCollectSwitch(isOpen);
	}

	/**
	 * 字斜采集
	 * 
	 * @param context
	 * @param activity
	 * @param eventId
	 * @param extraParams
	 */
	public static void sendCollectEvent(Context context, Activity activity, int eventId,
			String extraParams) {
		LogProxy.d(TAG, "sendCollectEvent : eventId = " + eventId);
		// Goes to the collection side only, and only when its switch is on and an upload region is
		// set.
		BJMGamReportSDK.getHelper(context, activity, mFirstReportTime)
				.sendEventToBJMCollection(eventId, extraParams);
	}

	
	/**
	 * 字斜采集
	 * 下载，客户端更新
	 * @param context
	 * @param activity
	 * @param eventId
	 * @param extraParams
	 */
	public static void sendDLCollectEvent(Context context, Activity activity, int eventId,
			String extraParams) {
		LogProxy.d(TAG, "sendDLCollectEvent : eventId = " + eventId);
		BJMGamReportSDK.getHelper(context, activity, mFirstReportTime)
				.sendEventToDownloadCollection(eventId, extraParams);
	}
	
	
	/**
	 * 推广采集
	 * 
	 * @param context
	 * @param activity
	 * @param extraParams
	 */
	public static void sendActionEvent(Context context, Activity activity,
			String extraParams) {
		LogProxy.d(TAG, "sendActionEvent : extraParams = " + extraParams);
		BJMGamReportSDK.getHelper(context, activity, mFirstReportTime)
				.sendActionEventToBJMCollection(extraParams);
	}

}
