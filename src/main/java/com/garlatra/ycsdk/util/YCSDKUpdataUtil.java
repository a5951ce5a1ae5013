/*
 * Shows an app update prompt chosen by the "isForceUpdate" value in a parameter map: no update, an
 * APK download, or opening the update URL in a browser. The forced variants show a dialog whose
 * only button calls startUpdate again, so the prompt comes back after each tap. Each startUpdate
 * call stores the activity, channel code and listener in fields, and downApk, goWeb and the
 * version dialog read them later, so startUpdate must run before any of those. When there is no
 * update and "pre_status" is "1", the server's SDK version is fetched and compared in the
 * background, and the listener is called without waiting for that check.
 */
package com.garlatra.ycsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.suzzy.tools.http.HttpUtil;
import com.suzzy.tools.http.callback.StringCallback;
import com.suzzy.tools.http.config.HttpMethod;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;

import java.util.HashMap;
import java.util.Map;

public class YCSDKUpdataUtil {

	private static final String TAG = YCSDKUpdataUtil.class.getSimpleName();
	
	/**
	 * Keys and codes here are matched with equals against values in the params map, so a value
	 * with different spacing or case counts as unmatched.
	 */
	private final String IS_FORCEUPDATE = "isForceUpdate";//平台判断升级类型
	private final String PER_STATUS="pre_status";//为"1"时检测YCSDK版本
	
	private final String FORCEUPDATE_NONE = "0";//不更新
	//android 更新类型
	private final String FORCEUPDATE_DOWN_APK = "1"; //默认强制更新，无法跳过
	private final String FORCEUPDATE_APK = "2";//默认不强制更新，用户可以选择更新或跳过
	//android 跳转web下载类型（采用第三方下载更新）
	private final String FORCEUPDATE_DOWN_WEB = "3";//默认强制跳转，无法跳过
	private final String FORCEUPDATE_WEB = "4";//默认不强制跳转，用户可以选择跳转或跳过
	
	
	/**
	 * The listener is called once when the type is "0", and again each time the user picks the
	 * skip button in an optional dialog.
	 */
	public static interface IUpdataListener{
		public void noneUpdata();//无更新的回调
	}
	
	private IUpdataListener listener;
	
	private Activity activity;
	private String channelCode;
	
	public void startUpdate(final Activity activity,final Map<String, String> params, final String channelCode,IUpdataListener listener) {
		this.activity = activity;
		this.channelCode = channelCode;
		this.listener = listener;
		// forceType may be null, and FORCEUPDATE_NONE.equals(null) is false, so a missing key goes
		// to the update branch.
		String forceType = params.get(IS_FORCEUPDATE);
		if(FORCEUPDATE_NONE.equals(forceType)){
			YCLog.d(TAG, "YC_沒有更新");
			String perStatus=params.get(PER_STATUS);
			YCLog.d(TAG, "YC_per_status:"+perStatus);
			if("1".equals(perStatus)){
				// The check only starts an HTTP request and returns at once, so noneUpdata below
				// runs before any version dialog can appear.
				checkYcsdkVersion();
			}
			this.listener.noneUpdata();
		}else{
			// The same "forceUpdateUrl" value is used as an APK download link for types "1" and
			// "2" and as a web page for types "3" and "4".
			final String updateUrl = params.get("forceUpdateUrl");
			YCStandaradDialog dialog = new YCStandaradDialog(activity);
			dialog.builder(0);
			dialog.setTitle("提示");
			dialog.setMsg("檢測到新版本，是否要更新？");
			if(FORCEUPDATE_DOWN_APK.equals(forceType)){
				YCLog.d(TAG, "YC_force update url is: "+updateUrl);
				dialog.setPositiveButton("立即更新", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//重新显示更新弹窗，强制更新无法跳过
						startUpdate(activity, params, channelCode,YCSDKUpdataUtil.this.listener);
						downApk(updateUrl);
					}
				});
				dialog.setCancelable(false);
				dialog.showDialog();
			}else if(FORCEUPDATE_APK.equals(forceType)){
				YCLog.d(TAG, "YC_update url is: "+updateUrl);
				dialog.setPositiveButton("立即更新", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						downApk(updateUrl);
					}
				});
				dialog.setNegativeButton("暫不更新", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//跳过更新
						YCSDKUpdataUtil.this.listener.noneUpdata();
					}
				});
				dialog.showDialog();
			}else if(FORCEUPDATE_DOWN_WEB.equals(forceType)){
				YCLog.d(TAG, "YC_force update web url is "+updateUrl);
				dialog.setPositiveButton("立即更新", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Like the forced APK case, the dialog is built again before leaving for
						// the browser, so the user still faces the prompt on return.
						startUpdate(activity, params, channelCode,YCSDKUpdataUtil.this.listener);
						goWeb(updateUrl);
					}
				});
				dialog.setCancelable(false);
				dialog.showDialog();
			}else if(FORCEUPDATE_WEB.equals(forceType)){
				YCLog.d(TAG, "YC_update web url is "+updateUrl);
				dialog.setPositiveButton("立即更新", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						goWeb(updateUrl);
					}
				});
				dialog.setNegativeButton("暫不更新", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						YCSDKUpdataUtil.this.listener.noneUpdata();
					}
				});
				dialog.showDialog();
			}
		}
	}

	private void downApk(String url) {
		// The name uses the installed version, not the new one, so channel "pg_android" on version
		// "1.2" gives "pg_android_1.2.apk".
		String fileName=channelCode+"_"+YCUtil.AppUtil.getVersionName()+".apk";
		String filePath=null;
		// Both branches give the same string, because File.toString returns getPath; the mount
		// state does not change the target folder.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		}else{
			filePath = Environment.getExternalStorageDirectory().toString();
		}
		YCSDKDownAPK.getInStance().loadFile(activity, url,
				fileName, filePath,new YCSDKDownAPK.LoadCallBack() {
					
					@Override
					public void loadError(String reason) {
						YCLog.d(TAG, "YC_auto update failed:"+reason);
						activity.runOnUiThread(() -> YCUtil.showToast("更新失敗:"+reason)); // loadError comes on the download thread
					}
					
					@Override
					public void loadComplete(String result) {
						// Success is only logged here.
						YCLog.d(TAG, "YC_auto update successed");
					}
				});
	}

	private void goWeb(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// A chooser makes the user pick an app each time rather than going straight to a default
		// browser.
		activity.startActivity(Intent.createChooser(intent,"選擇瀏覽器"));
	}
	
	
	/**
	 * 檢查YCSDK版本
	 */
	private void checkYcsdkVersion() {
		// The installed SDK version is read before the request so the callback can compare against
		// it.
		final String nowVersion=YCSDK.getInstance().doGetYCSDKVersion();
		try {
			// The host can be overridden with the "ycsdk.packages.host" system property; an
			// exception while starting the request is printed, and no version dialog follows.
			HttpUtil.getInstance().execute(HttpMethod.GET, System.getProperty("ycsdk.packages.host", "http://packages.example/") + "ycsdk/yclib/ycsdkversion.txt", new HashMap<String, String>(), new StringCallback() {
				
				@Override
				public void onResponse(String response) {
					Log.d(TAG, "YC_YCSDK server version :"+response);
					// trim drops the trailing newline or spaces a text file often carries, which
					// would otherwise break the number parsing.
					final String newVersion=response.trim();
					// A Handler on the main looper runs the dialog code on the UI thread, whatever
					// thread the callback runs on.
					new Handler(Looper.getMainLooper()){
						@Override
						public void handleMessage(Message msg) {
							showUpdataMessage(nowVersion, newVersion);
							super.handleMessage(msg);
						};
					}.sendEmptyMessage(0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示YC更新提示
	 * @param nowVersion	游戏YC版本
	 * @param newVersion	服务器YC版本
	 */
	private void showUpdataMessage(String nowVersion,String newVersion){
		try {
			// compared part by part, the first part that differs decides: 2.10 is above 2.4.4
			String[] serverParts=newVersion.split("\\."), ycsdkParts=nowVersion.split("\\.");
			int serverCode=0, ycsdkCode=0;
			// Missing parts count as 0, so "1.2" against "1.2.0" compares 1=1, 2=2, 0=0, stays
			// equal, and shows no dialog.
			for (int i = 0; i < Math.max(serverParts.length, ycsdkParts.length) && serverCode == ycsdkCode; i++) {
				// A part that is not a number throws NumberFormatException, which the empty catch
				// swallows, so no dialog is shown.
				serverCode=i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
				ycsdkCode=i < ycsdkParts.length ? Integer.parseInt(ycsdkParts[i]) : 0;
			}
			YCLog.d(TAG, "YC_serverCode:"+serverCode+"----ycsdkCode:"+ycsdkCode);
			// Only a higher server version triggers the notice; an equal or lower one shows
			// nothing.
			if(serverCode > ycsdkCode){
				YCStandaradDialog dialog = new YCStandaradDialog(activity);
				dialog.builder(0);
				dialog.setTitle("提示");
				dialog.setMsg("當前應用接入的友財SDK版本較低，部分功能可能不能正常使用，建議接入最新的SDK！！！");
				// The handler is empty, so the notice leads to no further action.
				dialog.setNegativeButton("我知道了", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				dialog.showDialog();
			}
		} catch (Exception e) {}
		
	}
}
