/*
 * Static helpers for an Android SDK layer: MD5 hashing, reading package and manifest data, device
 * and network queries, resource lookup by name, reading a JSON config from assets, and showing
 * dialogs, toasts and an image splash. Most helpers read the shared static activity. setActivity
 * stores it, and the config getters such as getAPPID overwrite it with their argument, so it must
 * be set before AppUtil, DeviceUtil, NetUtil, getAssetsFiel, showToast or startSplash run. Each
 * config getter rereads and parses the asset file through cpCfgJson2Map, getAssetsFiel and
 * getJsonStringToMap. Progress and standard dialogs live in static fields, and each show method
 * closes the old one first, so at most one of each is open.
 */
package com.garlatra.ycsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.weidget.impl.YCCriProgressDialog;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;
import com.garlatra.ycsdk.ycsdkinterface.ISplashCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class YCUtil {

	/**
	 * Shared context for nearly every helper below. It is set by setActivity and by each config
	 * getter, and its null check throws UnsupportedOperationException in most methods.
	 */
	public static Activity activity;
	private static final String TAG = YCUtil.class.getSimpleName();
	/**
	 * The single standard dialog currently shown. showYCDialog replaces it and closeYCDialog
	 * clears it.
	 */
	private static YCStandaradDialog mStandaradDialog;
	/**
	 * The single progress dialog currently shown. showProgressDialog replaces it and
	 * closeProgressDialog clears it.
	 */
	private static YCCriProgressDialog mCriProgressDialog;
	/**
	 * Splash dialog built by startSplash. The skip button and the last fade both dismiss it.
	 */
	private static Dialog dialog;
	/**
	 * When this holds exactly "1", startSplash wires up its skip button. Any other value, null
	 * included, hides the button.
	 */
	public static String isShowButton = "";
	private static Button button;
	/**
	 * One fade animation reused for every splash image in turn. Its listener starts it again on
	 * the next image.
	 */
	private static AlphaAnimation alphaAnimation;

	@SuppressLint("DefaultLocale")
	public static String MD5(String str) {
		YCLog.d(TAG, "YC_md5 encryption:"+str);
		String md5Str = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes());
			md5Str = bytesToHex(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// bytesToHex returns uppercase, so this lowercase call sets the final case of the result.
		return md5Str.toLowerCase();
	}

	@SuppressLint("DefaultLocale")
	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5Str = new StringBuffer();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example, byte
			// -1 becomes 255 and gives "ff".
			if (digital < 0) {
				digital += 256;
			}
			// Values below 16 give only one hex digit, so a leading zero keeps every byte two
			// characters wide. For example, 10 becomes "0a".
			if (digital < 16) {
				md5Str.append("0");
			}
			md5Str.append(Integer.toHexString(digital));
		}
		return md5Str.toString().toUpperCase();
	}

	/**
	 * Package and manifest queries against the static activity. Each method except
	 * getApplicationName throws UnsupportedOperationException when activity is unset.
	 */
	public static class AppUtil {

		/**
		 * 获取应用图标
		 * 
		 * @return
		 */
		public static Drawable getAppIcon() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			// The package name comes from getPackageName, which repeats the activity null check.
			PackageManager pm = activity.getPackageManager();
			Drawable icon = null;

			try {
				ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), 0);
				icon = ai.loadIcon(pm);
			} catch (NameNotFoundException e) {
				YCLog.d(TAG, YCode.ErrorMsg.GTE_APPLICATION_ICON_ERROR);
				int id = 0;
				id = ReflectUtil.getDrawableId(
						activity, YCode.YCSDK_QQ_LOGIN_ICON_NAME);
				icon = activity.getResources().getDrawable(id);
			}

			return icon;
		}

		/**
		 * 获取应用图标的资源id
		 * 
		 * @return
		 */
		public static int getAppIconId() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			PackageManager pm = activity.getPackageManager();

			// Stays -1 when the package lookup fails. When the package is found but declares no
			// icon, ai.icon is 0.
			int id = -1;
			try {
				ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), 0);
				id = ai.icon;
			} catch (NameNotFoundException e) {
			}

			return id;
		}

		/**
		 * 获取应用程序名称
		 * 
		 * @return
		 */
		public static String getApplicationName() {
			PackageManager packageManager = null;
			ApplicationInfo applicationInfo = null;
			String applicationName = "";
			// This method has no activity null check. Failures in the package lookup are logged
			// and leave the empty string.
			try {
				packageManager = activity.getApplicationContext()
						.getPackageManager();
				applicationInfo = packageManager.getApplicationInfo(activity
						.getApplicationContext().getPackageName(), 0);
				applicationName = (String) packageManager
						.getApplicationLabel(applicationInfo);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				YCLog.e(TAG, YCode.ErrorMsg.GET_APPLICATION_NAME_ERROR);
			}
			return applicationName;
		}

		/**
		 * 
		 * 从AndroidManifest中获取meta-data中指定key的int值
		 * 
		 * @param key
		 * @return
		 */
		public static int getMetaDataIntByKey(String key) {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			// -1 is returned when the lookup fails, when the manifest has no meta-data block, or
			// when the key is missing or not stored as an int.
			int code = -1;
			try {
				ApplicationInfo appInfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				if (appInfo.metaData != null) {
					code = appInfo.metaData.getInt(key, -1);
				}

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			return code;
		}

		/**
		 * 
		 * 获取meta-data中指定key的string值
		 * 
		 * @param key
		 * @return
		 */
		public static String getMetaDataStringByKey(String key) {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			// Stays null when the lookup fails or there is no meta-data block. A missing key gives
			// "" instead, so callers can tell the two cases apart.
			String value = null;
			try {
				ApplicationInfo appInfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				if (appInfo.metaData != null) {
					value = appInfo.metaData.getString(key, "");
				}

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			return value;
		}

		/**
		 * 从AndroidManifest中获取meta-data中存储的value值，value中含有ycsdk时去掉开头的5个字符
		 * 
		 * @return
		 */
		public static Map<String, String> getMetadata() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			Map<String, String> map = new HashMap<String, String>();
			ApplicationInfo appInfo;
			try {
				appInfo = activity.getPackageManager().getApplicationInfo(
						activity.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo == null) {
					YCLog.e(TAG,
							YCode.ErrorMsg.UTIL_GET_METADATA_ERROR);
				}
				// appInfo is read here even right after the null branch above logs an error.
				Bundle metaData = appInfo.metaData;
				if (metaData != null) {
					Set<String> keySet = metaData.keySet();
					Iterator<String> iterator = keySet.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						// Bundle.getString gives null for values that are not strings. Those fall
						// into the int branch, where getInt returns 0 for non-int types, so a
						// boolean or float entry is stored as "0".
						String value = metaData.getString(key);
						if (value == null) {
							value = metaData.getInt(key) + "";
							map.put(key, value);
							YCLog.d(TAG, key + "-------" + metaData.getInt(key));
						} else {
							// The token is matched anywhere in the value, but the cut always
							// removes the first five characters. For example, "ycsdk1001" becomes
							// "1001".
							int index = value.indexOf("ycsdk");
							if (index > -1) {
								value = value.substring(5, value.length());
							}
							YCLog.d(TAG, key + "-------" + value);
							map.put(key, value);
						}
					}
				} else {
					YCLog.e(TAG,
							YCode.ErrorMsg.UTIL_GET_METADATA_VALUE_ERROR);
				}

			} catch (NameNotFoundException e) {
				YCLog.e(TAG,
						YCode.ErrorMsg.UTIL_GET_METADATA_ERROR);
			}

			// Holds every meta-data entry as a string. It is empty when the package lookup fails
			// or the manifest has no meta-data.
			return map;

		}

		/**
		 * 
		 * 
		 * 
		 * 获取包名
		 * 
		 * @return
		 */
		public static String getPackageName() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			return activity.getPackageName();
		}

		/**
		 * 
		 * 应用的TargetSdkVersion
		 * 
		 * @return
		 */
		public static int getTargetSdkVersion() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			// Reads the manifest's target level from the activity's ApplicationInfo without going
			// through PackageManager.
			return activity.getApplicationInfo().targetSdkVersion;
		}

		/**
		 * 获取当前版本号
		 * 
		 * @return
		 */
		public static String getVersion() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			String version = "";
			try {
				// Returns versionCode as decimal text, or "" when the package lookup fails.
				version = activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0).versionCode
						+ "";
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				YCLog.d(TAG, YCode.ErrorMsg.GET_APPLICATION_VERSION_ERROR);
			}
			return version;
		}

		/**
		 * 
		 * 
		 * 获取应用版本名
		 * 
		 * @return
		 */
		public static String getVersionName() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			String versionName = "";
			try {
				// Concatenating with "" turns a missing versionName into the text "null" rather
				// than null.
				versionName = activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0).versionName
						+ "";
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				YCLog.d(TAG, YCode.ErrorMsg.GET_APPLICATION_VERSION_ERROR);
			}

			return versionName;
		}

		/**
		 * 
		 * 是否是竖屏
		 * 
		 * @return
		 */
		public static boolean isOrientationPortrait() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}

			// Starts true, so any orientation other than landscape, including undefined, reports
			// portrait.
			boolean isPortrait = true;
			Configuration mConfiguration = activity.getResources()
					.getConfiguration();
			if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				isPortrait = false;
			} else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				isPortrait = true;
			}
			return isPortrait;
		}

		/**
		 * 
		 * 
		 * 打开应用详情设置界面
		 */
		public static void openAppDetailSettingUI() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"activity is null please invoke YCUtil.setActivity(your Activity) before use it");
			}
			Intent intent = new Intent();
			// Level 9 and above use the public details-settings action with a package: URI. Older
			// levels start the settings app's InstalledAppDetails screen directly and pass the
			// package in an extra.
			if (Build.VERSION.SDK_INT >= 9) {
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", getPackageName(), null));
			} else if (Build.VERSION.SDK_INT <= 8) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName",
						getPackageName());
			}
			// Launched for a result, so the settings screen reports back to the activity's
			// onActivityResult under request code 3428.
			activity.startActivityForResult(intent, 3428);
		}

	}

	/**
	 * Device identity and hardware queries. Several methods read the static activity, and
	 * getAndroidId and getScreen have no null check for it.
	 */
	public static class DeviceUtil {

		/**
		 * 
		 * 
		 * 
		 * 
		 * 获得安卓ID
		 * 
		 * @return
		 */
		public static String getAndroidId() {
			String ID = Secure.getString(activity.getContentResolver(),
					Secure.ANDROID_ID);
			// An empty or missing ANDROID_ID falls back to the Wi-Fi MAC, which may itself be "",
			// so the result can be empty but never null.
			if (ID == null || ID.equals("")) {
				ID = DeviceUtil.getMac();
			}
			return ID;
		}

		/**
		 * 
		 * 获得手机IMEI
		 * 
		 * @return
		 */
		public static String getDeviceImei() {
			// 先判断权限,有权限直接读取IMEI,无权限读取安卓ID
			String imei = "";
			// Without read-phone permission the telephony manager is skipped entirely, and the
			// Android ID chain is used.
			if (YCSDKPermissionUtil.getInstance().isReadPhonePermission()) {
				if (activity == null) {
					throw new UnsupportedOperationException(
							"you context param not allow 'null'");
				}
				TelephonyManager telephonyManager = (TelephonyManager) activity
						.getSystemService(Activity.TELEPHONY_SERVICE);
				// Devices with no phone radio report PHONE_TYPE_NONE. They use ANDROID_ID directly
				// instead of a device id.
				boolean isPhone = telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;

				if (isPhone) {
					imei = telephonyManager.getDeviceId() == null ? ""
							: telephonyManager.getDeviceId();
				} else {
					imei = Secure.getString(activity.getContentResolver(),
							Settings.Secure.ANDROID_ID);
				}
				// A null or empty id from either branch falls back to getAndroidId, which can then
				// fall back to the MAC.
				if (imei == null || imei.equals("")) {
					imei = getAndroidId();
				}
			} else {
				imei = getAndroidId();
			}
			return imei;
		}

		/**
		 * 
		 * 获得Mac地址
		 * 
		 * @return
		 */
		public static String getMac() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}
			WifiManager wifi = (WifiManager) activity.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// Maps a null MAC to "" so that callers always get a string.
			return info.getMacAddress() == null ? "" : info.getMacAddress();
		}

		/**
		 * 
		 * 获取Manufacturer
		 * 
		 * @return
		 */
		public static String getManufacturer() {
			return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
		}

		/**
		 * 
		 * 获取手机型号
		 * 
		 * @return
		 */
		public static String getModel() {
			String model = Build.MODEL;
			if (model != null) {
				// The pattern removes every whitespace run, not just the ends. For example, " ABC
				// 12 " becomes "ABC12".
				model = model.trim().replaceAll("\\s*", "");
			} else {
				model = "";
			}
			return model;
		}

		/**
		 * 
		 * 获取OS类型 return "Android";
		 */
		public static String getOS() {
			return "Android";
		}

		/**
		 * 
		 * 获取屏幕的 宽*高
		 * 
		 * @return
		 */
		public static String getScreen() {

			// Fills the metrics from the default display for the current orientation, so width and
			// height swap between portrait and landscape. A portrait screen might give
			// "1080*1920".
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			return screenWidth + "*" + screenHeight;

		}

		/**
		 * 获取系统版本
		 * 
		 * @return
		 */
		public static String getVersion() {
			return android.os.Build.VERSION.RELEASE == null ? ""
					: android.os.Build.VERSION.RELEASE;
		}

	}

	/**
	 * Connectivity and telephony queries against the static activity. Each method except
	 * openWirelessSettings throws when activity is unset.
	 */
	public static class NetUtil {
		/**
		 * String labels returned by getCurNetworkType and getNetworkTpye. The empty string means
		 * no connection, or a type these methods do not classify.
		 */
		public class Constants {

			public static final String NETWORK_CLASS_2_G = "2G";
			public static final String NETWORK_CLASS_3_G = "3G";
			public static final String NETWORK_CLASS_4_G = "4G";
			public static final String NETWORK_CLASS_UNKNOWN = "";
			public static final String NETWORK_WIFI = "WIFI";
		}

		/**
		 * 获取当前的网络连接方式
		 * 
		 * @return
		 */
		public static String getCurNetworkType() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}

			String networkClass = Constants.NETWORK_CLASS_UNKNOWN;
			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Service.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// Only a connected active network is classified. Wi-Fi gives "WIFI", mobile is refined
			// by the radio type, and any other transport keeps "".
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				int type = activeNetInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					networkClass = Constants.NETWORK_WIFI;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					networkClass = getNetworkTpye();
				}
			}
			return networkClass;
		}

		/**
		 * 获取运营商
		 * 
		 * @return
		 */
		public static String getNetworkOperatorName() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}

			// Stays null when no telephony service is available. Otherwise it holds whatever name
			// the system reports, which may be empty.
			String operatorName = null;
			TelephonyManager telephonyManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				operatorName = telephonyManager.getNetworkOperatorName();
			}
			return operatorName;
		}

		/**
		 * 
		 * 获取网络连接方式
		 * 
		 * @return
		 */
		public static String getNetworkTpye() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}

			String networkClass = Constants.NETWORK_CLASS_UNKNOWN;
			TelephonyManager telephonyManager = (TelephonyManager) activity
					.getSystemService(Service.TELEPHONY_SERVICE);
			int mNetWorkType = telephonyManager.getNetworkType();
			// Groups the radio type into generations. For example, HSPAP gives "3G" and LTE gives
			// "4G". Any type not listed, newer ones included, falls to the default and returns "".
			switch (mNetWorkType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				networkClass = Constants.NETWORK_CLASS_2_G;
				break;

			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				networkClass = Constants.NETWORK_CLASS_3_G;
				break;

			case TelephonyManager.NETWORK_TYPE_LTE:
				networkClass = Constants.NETWORK_CLASS_4_G;
				break;

			default:

				networkClass = Constants.NETWORK_CLASS_UNKNOWN;
				break;
			}
			return networkClass;
		}

		/**
		 * 获取手机类型
		 * 
		 * @return
		 */
		public static int getPhoneType() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}

			// -1 marks the case where the telephony service is unavailable. Otherwise the value is
			// a TelephonyManager.PHONE_TYPE_* constant.
			int phoneType = -1;
			TelephonyManager telephonyManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				phoneType = telephonyManager.getPhoneType();
			}
			return phoneType;
		}

		/**
		 * 
		 * 判断网络是否可用
		 * 
		 * @return
		 */
		public static boolean isAvailable() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}

			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Service.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// With no active network the answer is false. Otherwise isAvailable reports whether
			// the network can be reached, which may be true even before it is connected.
			if (activeNetInfo == null) {
				return false;
			}
			return activeNetInfo.isAvailable();
		}

		/**
		 * 判断网络是否已连接
		 * 
		 * @return
		 */
		public static boolean isConnected() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}
			ConnectivityManager connect = (ConnectivityManager) activity
					.getSystemService(Service.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connect.getActiveNetworkInfo();
			// Requires an active network that is fully connected. This is stricter than
			// isAvailable.
			return networkInfo != null && networkInfo.isConnected();
		}

		/**
		 * 判断当前Wifi是否可用
		 * 
		 * @return
		 */
		public static boolean isWifiAvailable() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}

			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Service.CONNECTIVITY_SERVICE);
			// Looks at the Wi-Fi network specifically, whether or not it is the active one.
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo == null) {
				return false;
			}
			return networkInfo.isAvailable();
		}

		/**
		 * 判断当前Wifi是否连接
		 * 
		 * @return
		 */
		public static boolean isWifiConnected() {
			if (activity == null) {
				throw new UnsupportedOperationException(
						"you context param not allow 'null'");
			}
			ConnectivityManager connManager = (ConnectivityManager) activity
					.getSystemService(Service.CONNECTIVITY_SERVICE);
			// True only when the active network is Wi-Fi. The active network info is queried
			// twice, so each check reads the current state.
			return connManager != null
					&& connManager.getActiveNetworkInfo() != null
					&& connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
		}

		/**
		 * 跳转到系统无线网设置界面
		 */
		public static void openWirelessSettings() {
			// Does nothing when activity is unset, unlike the other NetUtil methods, which throw.
			if (activity != null) {
				if (android.os.Build.VERSION.SDK_INT > 10) { // 判断版本大于2.3
																// 则使用
																// android.settings.SETTINGS
					activity.startActivity(new Intent(
							android.provider.Settings.ACTION_SETTINGS));
				} else { // 否则使用android.settings.WIRELESS_SETTINGS
					activity.startActivity(new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
			}

		}

	}

	/**
	 * Moves values loaded from the config map into a user info object.
	 */
	public static class ProxyUtil {

		/**
		 * 将配置中的公共参数写入用户信息
		 * 
		 * @param info
		 * @param map
		 */
		public static void setUserCommonInfoParams(YCSDKUserInfo info,
				Map<String, String> map) {
			// Each of the twelve setters takes the map entry under a YCSDKUserInfo key. A key
			// missing from the map passes null to its setter.
			info.setYcAppid(map.get(YCSDKUserInfo.YCSDK_APPID));
			info.setYcAdcode(map.get(YCSDKUserInfo.YCSDK_ADCODE));
			info.setYcAppcode(map.get(YCSDKUserInfo.YCSDK_APPCODE));
			info.setYcAppkey(map.get(YCSDKUserInfo.YCSDK_APPKEY));
			info.setYcChannelCode(map.get(YCSDKUserInfo.YCSDK_CHANNELCODE));
			info.setYcServerVersion(map.get(YCSDKUserInfo.YCSDK_SERVER_VERSION));
			info.setYcIsLoading(map.get(YCSDKUserInfo.YCSDK_ISLOADING));
			info.setYcIsShowRetureSplash(map.get(YCSDKUserInfo.YCSDK_SHOW_RETURE_SPLASH));
			info.setYcVoiceHost(map.get(YCSDKUserInfo.YCSDK_VOICE_HOST));
			info.setYcVoiceId(map.get(YCSDKUserInfo.YCSDK_VOICE_ID));
			info.setYcVoiceIsHttps(map.get(YCSDKUserInfo.YCSDK_VOICE_ISHTTPS));
			info.setYcVoiceKey(map.get(YCSDKUserInfo.YCSDK_VOICE_KEY));
		}
	}

	/**
	 * 反射
	 */
	public static class ReflectUtil {

		/**
		 * 是否找到指定类
		 * 
		 * @param className
		 * @return
		 */
		public static boolean isClassFounded(String className) {
			// Returns false only on ClassNotFoundException, after printing its stack trace.
			// Loading the class may also run its static initializer.
			boolean isFounded = true;
			try {
				Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				isFounded = false;
			}
			return isFounded;
		}

		/**
		 * 
		 * 通过类名构建空参对象
		 * 
		 * @param className
		 * @return
		 */
		public static Object getObjectByClassName(String className) {
			Object object = null;
			try {
				// Needs an accessible no-argument constructor. Missing classes and failed
				// instantiation are printed and return null.
				Class clazz = Class.forName(className);
				object = clazz.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return object;
		}

		/**
		 * 获得R.anim.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getAnimId(Context context, String valueName) {
			return getResourceId(context, valueName, "anim");
		}

		/**
		 * 获得R.array.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getArrayId(Context context, String valueName) {
			return getResourceId(context, valueName, "array");
		}

		/**
		 * 获得R.color.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getColorId(Context context, String valueName) {
			return getResourceId(context, valueName, "color");
		}

		/**
		 * 获得R.dimen.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getDimenId(Context context, String valueName) {
			return getResourceId(context, valueName, "dimen");
		}

		/**
		 * 获得R.drawable.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getDrawableId(Context context, String valueName) {
			return getResourceId(context, valueName, "drawable");
		}

		/**
		 * 获得R.layout.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getLayoutId(Context context, String valueName) {
			return getResourceId(context, valueName, "layout");
		}

		/**
		 * 获得R中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		private static int getResourceId(Context context, String valueName,
				String type) {
			// Resolves the name against the given context's own package. It returns 0 when no such
			// resource exists, which is why callers such as startSplash test for values of 0 or
			// below.
			return context.getResources().getIdentifier(valueName, type,
					context.getPackageName());
		}

		/**
		 * 获得R.string.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getStringId(Context context, String valueName) {
			return getResourceId(context, valueName, "string");
		}

		/**
		 * 获得R.style.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getStyleId(Context context, String valueName) {
			return getResourceId(context, valueName, "style");
		}

		/**
		 * 获得R.id.文件中参数
		 * 
		 * @param context
		 *            上下文
		 * @param valueName
		 *            value中参数名
		 * @return
		 */
		public static int getViewId(Context context, String valueName) {
			return getResourceId(context, valueName, "id");
		}
	}

	/**
	 * 获取广告标识
	 * 
	 * @return 配置中的 ADCODE
	 */
	public static String getADCode(Activity activity) {
		// Each call sets the static activity, rereads the asset config and parses it again. A
		// missing key returns null.
		Map<String, String> jsonStringToMap = cpCfgJson2Map(activity);
		YCLog.i(TAG, jsonStringToMap.get(YCSDKUserInfo.YCSDK_ADCODE));
		return jsonStringToMap.get(YCSDKUserInfo.YCSDK_ADCODE);
	}

	public static String getAPPCode(Activity activity) {
		Map<String, String> jsonStringToMap = cpCfgJson2Map(activity);
		YCLog.i(TAG, jsonStringToMap.get(YCSDKUserInfo.YCSDK_APPCODE));
		return jsonStringToMap.get(YCSDKUserInfo.YCSDK_APPCODE);
	}

	public static String getAPPID(Activity activity) {
		Map<String, String> jsonStringToMap = cpCfgJson2Map(activity);
		YCLog.i(TAG, jsonStringToMap.get(YCSDKUserInfo.YCSDK_APPID));
		return jsonStringToMap.get(YCSDKUserInfo.YCSDK_APPID);
	}

	/**
	 * 获取游戏应用的 APPKEY
	 * 
	 * @return 游戏应用的 APPKEY
	 */
	public static String getAPPKey(Activity activity) {
		Map<String, String> jsonStringToMap = cpCfgJson2Map(activity);
		// Only a fixed message is logged here, so the key's value does not appear in the log.
		YCLog.i(TAG, "YCSDK_APPKEY loaded");
		return jsonStringToMap.get(YCSDKUserInfo.YCSDK_APPKEY);
	}

	/**
	 * 获取渠道标识
	 * 
	 * @return 当前渠道的 标识
	 */
	public static String getChannelCode(Activity activity) {
		Map<String, String> jsonStringToMap = cpCfgJson2Map(activity);
		YCLog.i(TAG, jsonStringToMap.get(YCSDKUserInfo.YCSDK_CHANNELCODE));
		return jsonStringToMap.get(YCSDKUserInfo.YCSDK_CHANNELCODE);
	}

	/**
	 * json解析，通过匹配的key值，返回相应的内容
	 * 
	 * @param key
	 * @param jsonString
	 * @return
	 */
	public static String getJsonCode(String key, String jsonString) {
		String data = "";
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(jsonString);
			// A parse failure or a missing key both return the error message text itself as the
			// value. Callers can only detect failure by comparing with
			// YCode.ErrorMsg.STRING_TO_JSON_ERROR.
			data = mJSONObject.getString(key);
		} catch (JSONException e) {
			YCLog.i(TAG, YCode.ErrorMsg.STRING_TO_JSON_ERROR);
			data = YCode.ErrorMsg.STRING_TO_JSON_ERROR;
		}
		return data;
	}

	/**
	 * json字符串解析，然后返回Map集合
	 * 
	 * @param jsonString
	 * @return
	 */
	public static Map<String, String> getJsonStringToMap(String jsonString) {
		// Only top-level keys are copied. getString coerces each value to text, so numbers and
		// nested objects are stored as their JSON text.
		JSONObject mJSONObject;
		Map<String, String> map = new HashMap<String, String>();
		try {
			mJSONObject = new JSONObject(jsonString);
			Iterator<String> iterator = mJSONObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				map.put(key, mJSONObject.getString(key));
			}
		} catch (JSONException e) {
			YCLog.i(TAG, YCode.ErrorMsg.STRING_TO_JSON_ERROR);
		}
		return map;
	}

	/**
	 * 获取屏幕朝向
	 * 
	 * @return
	 */
	public static int getScreenOrientation() {
		// Uses the static activity without a null check.
		Configuration mConfiguration = activity.getResources()
				.getConfiguration();
		if (mConfiguration == null) {
			return Configuration.ORIENTATION_UNDEFINED;
		}
		// This is a Configuration.ORIENTATION_* constant, not a rotation angle.
		return mConfiguration.orientation;
	}

	/**
	 * 获取服务类版本
	 * 
	 * @return 服务类的版本
	 */
	public static String getServerVersion(Activity activity) {
		Map<String, String> jsonStringToMap = cpCfgJson2Map(activity);
		YCLog.i(TAG, jsonStringToMap.get(YCSDKUserInfo.YCSDK_SERVER_VERSION));
		return jsonStringToMap.get(YCSDKUserInfo.YCSDK_SERVER_VERSION);
	}

	public static String getSharePackageName(Activity activity) {
		Map<String, String> jsonStringToMap = cpCfgJson2Map(activity);
		YCLog.i(TAG, jsonStringToMap.get(YCSDKUserInfo.YCSDK_SHAREPACKAGENAME));
		return jsonStringToMap.get(YCSDKUserInfo.YCSDK_SHAREPACKAGENAME);
	}

	/**
	 * 读取assets中的CP配置并转换为Map
	 * 
	 * @param activity
	 */
	private static Map<String, String> cpCfgJson2Map(Activity activity) {
		// 创建Map对象
		setActivity(activity);
		// Because setActivity ran first, getAssetsFiel reads assets from the activity just passed
		// in.
		Map<String, String> map = new HashMap<String, String>();
		String jsonString = getAssetsFiel(YCode.ConfigFileName.YCSDK_CONFIG);
		// An empty config is only logged. Parsing it then fails inside getJsonStringToMap, which
		// yields an empty map, so every getter returns null.
		if (jsonString.equals("")) {
			YCLog.e(TAG, "YC_the cp config error");
		}
		map = getJsonStringToMap(jsonString);
		return map;
	}

	/**
	 * 释放进度条
	 */
	public static void closeProgressDialog() {
		// Clearing the field lets the next showProgressDialog create a new dialog.
		if (mCriProgressDialog != null) {
			mCriProgressDialog.closeProgressDialog();
			mCriProgressDialog = null;
		}
	}

	/**
	 * 关闭
	 */
	public static void closeYCDialog() {
		// Clearing the field lets the next showYCDialog build a new dialog.
		if (mStandaradDialog != null) {
			mStandaradDialog.closeDialog();
			mStandaradDialog = null;
		}
	}

	/**
	 * 获得项目中assets下的内容
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getAssetsFiel(String fileName) {
		StringBuilder sb = null;
		String value = "";
		try {
			// The asset is opened from the static activity and decoded with the platform default
			// charset.
			InputStream open = activity.getResources().getAssets()
					.open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(open));
			String readLine = "";
			sb = new StringBuilder();
			// readLine drops line breaks, so the lines are joined with no separator between them.
			while ((readLine = br.readLine()) != null) {
				sb.append(readLine);
			}
			br.close();
			// Everything up to and including the first ';' is dropped. With no ';', indexOf gives
			// -1 and the whole text is kept. For example, "abc;{\"k\":1}" returns "{\"k\":1}".
			value = sb.toString().substring(
					sb.toString().indexOf(";") + 1,
					sb.toString().length());
			YCLog.d(TAG, "YC_CP_config:" + fileName);
		} catch (IOException e) {
			// On read failure the empty string is returned, which cpCfgJson2Map reports as a
			// config error.
			YCLog.e(TAG, "YC_read_CP_config_error" + fileName);
		}
		return value;
	}

	/**
	 * 
	 * 
	 * 是否找到指定类
	 * 
	 * @param className
	 * @return
	 */
	public static boolean isFoundClass(String className) {
		// Same check as ReflectUtil.isClassFounded, but it does not print a stack trace.
		boolean isFounded = true;
		try {
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			isFounded = false;
		}
		return isFounded;
	}

	/**
	 * 回到桌面并结束进程
	 */
	@SuppressLint("NewApi")
	public static void exit2Desktop(Activity activity) {
		// Opens the home screen, finishes this activity, and on level 16 and above also finishes
		// every activity in its task affinity. The current process is then killed, so the caller
		// should not expect any code after this call to run.
		if (activity != null) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(home);
			activity.finish();
			if (Build.VERSION.SDK_INT >= 16) {
				activity.finishAffinity();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public static void setActivity(Activity activity) {
		// Must be called before any helper that reads activity. The config getters also call it,
		// so the most recent of these calls wins.
		YCUtil.activity = activity;
	}

	/**
	 * 显示进度条
	 */
	public static void showProgressDialog() {
		if (activity == null) {
			throw new UnsupportedOperationException(
					"you context param not allow 'null'");
		}
		// Closing first always empties the field, so the check below passes and exactly one new
		// progress dialog is shown.
		YCUtil.closeProgressDialog();
		if (mCriProgressDialog == null) {
			mCriProgressDialog = new YCCriProgressDialog(activity);
			mCriProgressDialog.showProgressDialog();
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param positiveButtonName
	 * @param negativeButtonName
	 * @param listener
	 */
	public static void showYCDialog(final Context context,
			final String title, final String msg,
			final String positiveButtonName, final String negativeButtonName,
			final YCStandaradDialog.YCDialogListener listener) {
		// context must be an Activity because it is cast below for runOnUiThread. Any other
		// Context would throw ClassCastException there.
		if (context == null) {
			throw new UnsupportedOperationException(
					"you context param not allow 'null'");
		}
		// Any earlier standard dialog is closed before a new one is built.
		YCUtil.closeYCDialog();
		if (mStandaradDialog == null) {
			mStandaradDialog = new YCStandaradDialog(context);
			mStandaradDialog.builder(0);
			mStandaradDialog.setTitle(title);
			mStandaradDialog.setMsg(msg);
			mStandaradDialog.setPositiveButton(positiveButtonName,
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The button only forwards to the listener, so listener must be
							// non-null before a click happens.
							listener.confirm();
						}
					});
			mStandaradDialog.setNegativeButton(negativeButtonName,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.cancel();
						}
					});
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Posted to the UI thread so that showYCDialog can be called from a background
					// thread while the dialog is still shown on the main thread.
					mStandaradDialog.showDialog();
				}
			});
		}
	}

	/**
	 * 
	 * 显示吐司
	 * 
	 * @param mesaage
	 */
	public static void showToast(String mesaage) {
		// Uses the static activity as the toast context, so setActivity must have run.
		Toast.makeText(activity, mesaage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the named drawables full-screen in a dialog, one after another, each with a fade. It
	 * always calls callback.splashComplete when the splash ends or cannot be shown, so callback
	 * must be non-null. Resources are resolved through the static activity, while the image views
	 * are built with context.
	 */
	public static void startSplash(Context context,
			final ArrayList<String> imageList, int delaySeconds,final ISplashCallback callback) {
		if (imageList != null && imageList.size() > 0) {
			int splashLayoutId = ReflectUtil.getLayoutId(activity, "yc_splash");
			if (splashLayoutId <= 0) {
				YCLog.e(TAG, "Get Splash Framelayout id error");
				callback.splashComplete();
				return;
			}
			final FrameLayout frame = (FrameLayout) LayoutInflater.from(
					activity).inflate(splashLayoutId, null);
			if(frame==null){
				YCLog.e(TAG, "Get FrameLayout error!");
				callback.splashComplete();
				return;
			}
		
			// If the layout has no view named splash_button, the splash is skipped and completion
			// is reported right away.
			button = (Button) frame.findViewById(ReflectUtil.getViewId(activity,
					"splash_button"));
			if (button == null) {
				callback.splashComplete();
			} else {

				int themeId = ReflectUtil.getStyleId(activity, "YC_SplashDialog");
				if (themeId <= 0) {
					YCLog.e(TAG, "Get Splash Dialog Style Error");
					callback.splashComplete();
					return;
				}
				dialog = new Dialog(activity, themeId);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(frame);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				for (int i = 0; i < imageList.size(); i++) {
					ImageView image = new ImageView(context);
					image.setBackgroundColor(0x00000000);
					// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the
					// bitmap memory of each full-screen image.
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					String imageName = imageList.get(i);
					int image_id = ReflectUtil.getDrawableId(
							activity, imageName);
					// Names that do not resolve to a drawable are skipped without an error, so
					// fewer images than names may be shown.
					if (image_id > 0) {
						// 获取资源图片
						InputStream is = activity.getResources()
								.openRawResource(image_id);
						Bitmap bit = BitmapFactory.decodeStream(is, null, opt);
						try {
							is.close();
						} catch (IOException e) {
						}
						image.setImageBitmap(bit);

						image.setScaleType(ScaleType.FIT_XY);
						// Each image is inserted at index 0, so the list ends up reversed beneath
						// the inflated layout's views. If the layout's only child is the button,
						// images [a,b,c] give children [c,b,a,button], and a, the first name, sits
						// on top.
						frame.addView(image, 0);
					}
				}
				dialog.show();
				// Only when the flag is "1" can the user skip with the button, which dismisses the
				// dialog and reports completion. Otherwise the button is hidden but still takes
				// its space.
				if (isShowButton != null && "1".equals(isShowButton)) {
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							callback.splashComplete();
						}
					});
				} else {
					button.setVisibility(View.INVISIBLE);
				}
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setFillAfter(true);
				// Each image stays fully visible for delaySeconds and then fades over 500 ms. For
				// example, 3 seconds with two images lasts about 7 seconds in total.
				alphaAnimation.setStartOffset(delaySeconds* 1000);
				alphaAnimation.setDuration(500);
				alphaAnimation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Always works on the second-to-last child, which is the image that just
						// faded, above the last child. In the trace [c,b,a,button], a is removed
						// first, then b, then c.
						ImageView view = ((ImageView) frame.getChildAt(frame
								.getChildCount() - 2));
						view.setAlpha(0);
						frame.removeViewAt(frame.getChildCount() - 2);
						// Once only one child is left, it is removed too. In the trace, fading c
						// leaves [button], which is removed, so the count drops to 0 and the
						// dialog is dismissed.
						if (frame.getChildCount() == 1) {
							frame.removeViewAt(0);
						}
						// When more than one child remains, the shared animation restarts on the
						// next image, so completion is reported only after the last fade.
						if (frame.getChildCount() > 1) {
							View view2 = frame.getChildAt(frame.getChildCount() - 2);
							view2.startAnimation(alphaAnimation);
						} else {
							dialog.dismiss();
							callback.splashComplete();
						}

					}
				});
				// With no image added, a layout that holds only the button has a single child, so
				// the dialog closes at once and completion is reported immediately.
				if (frame.getChildCount() > 1) {
					View view2 = frame.getChildAt(frame
							.getChildCount() - 2);
					view2.startAnimation(alphaAnimation);
				} else {
					dialog.dismiss();
					callback.splashComplete();
				}
			}
		} else {
			// A null or empty list only logs and completes, so callers always get the callback
			// even when there is nothing to show.
			YCLog.e(TAG, "The splash imageList length <=0");
			callback.splashComplete();
		}
	}
}
