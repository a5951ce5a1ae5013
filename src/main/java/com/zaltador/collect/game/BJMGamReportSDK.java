/*
 * Reports game-startup progress in two directions: a GET request to the GAM host named in the
 * manifest meta-data, and records passed to ZaltadorCollect. A single shared instance is built on
 * the first getHelper call. The constructor fixes the collection switch and upload region, reads
 * meta-data and assets, and fills the device fields only when a host is set. reportEventToGam
 * always forwards the status to the collection side first, then, if a host exists, signs the
 * request and sends the full field set. The download and action methods build ZaltadorCollect
 * records from JSON extras, and the switch setter stores its value in shared preferences.
 */
package com.zaltador.collect.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.Callback;
import com.obbedex.http.config.HttpMethod;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Process-wide single instance. It sends startup states to the GAM endpoint and forwards events to
 * ZaltadorCollect. The collection side acts only when the switch is on and an upload region is set.
 */
public class BJMGamReportSDK {

	/**
	 * Both services are fetched in init, which must run before getIMEI, getNumber and getMac,
	 * because those getters dereference them.
	 */
	private TelephonyManager mTelephonyManager;
	private WifiManager mWifiManager;
	
	/**
	 * Maps status codes to event names and is built at the end of initBJMCollection; several
	 * statuses map to the empty string.
	 */
	private  Map<Integer,String> mEventNameByIdChart = null;
	
	private Context mContext = null;
	/**
	 * Holds the "bjm_gam_host" meta-data value; when it is empty or null, GAM reporting is skipped
	 * and the device fields stay unset.
	 */
	private String mHost = "";
	/**
	 * Built as host plus "/collect/game/mobileConfig.do"; a host "h" gives
	 * "h/collect/game/mobileConfig.do".
	 */
	private String mReportpath = "";


	/**
	 * Negative codes cover application and activity stages before STATUS_GAME_LAUNCH, and 1 to 11
	 * follow the login flow; each code is sent unchanged as the GAM state and as the collection
	 * event id.
	 */
	public static int STATUS_APPLICATEION_ATTACH = -1000;
	public static int STATUS_APPLICATEION_ONCREATE = -999;
	public static int STATUS_MAIN_ONCREATE  = -998;
	public static int STATUS_MAIN_CHECKPERMISSIONS  = -997;
	public static int STATUS_MAIN_CHECKOBB = -996;
	public static int STATUS_PUBLISH_ONCREATE = -995;
	public static int STATUS_PUBLISH_LASTSPLASHLOAD = -994;
	public static int STATUS_PUBLISH_LOADNATIVELIB = -993;
	public static int STATUS_GAME_LAUNCH = 1;// 开始启动
	public static int STATUS_FIRSTREQUIT_SEND = 2; // 首次请求发送
	public static int STATUS_FIRSTREQUIT_RECEIVED = 3; // 首次请求接收完成
	public static int STATUS_FIRSTREQUIT_PARSE = 4; // 首次请求解析完成
	public static int STATUS_ANNOUNCEMENT_SHOW = 5; // 公告展示
	public static int STATUS_SDK_INIT = 6; // SDK初始化
	public static int STATUS_PACKAGEUPDATE_CHECK = 7; // 游戏包更新
	public static int STATUS_PATCHUPDATE_CHECK = 8; // 游戏补丁更新检测
	public static int STATUS_SDKLOGIN_WAIT = 9; // 等待进入登录页面
	public static int STATUS_SDKLOGIN_SHOW = 10; // 登录页面显示
	public static int STATUS_SDKLOGIN_FINISH = 11; // 登录完成



	/**
	 * Game-scene entry uses 51, outside the 1 to 11 range of the login flow.
	 */
	public static int STATUS_GAMESCENE_INTO = 51;// 进入游戏场景
	
	
	/**
	 * Preference key written by setBJMCollectSwitch; once the key exists, it overrides the
	 * manifest default.
	 */
	private static final String SP_SWITCH_SDKCOLLECTION = "sp_switch_sdkcollection";
	/**
	 * Manifest boolean that gives the default switch when no stored value exists.
	 */
	private static final String META_FIRST_GAM_REPORT = "is_first_upload_collection_sdk";
	/**
	 * Manifest string naming the upload region: "cn" selects the domestic environment, and any
	 * other non-empty value selects overseas.
	 */
	private static final String META_GAM_LOCAL = "local_collection_sdk";
	/**
	 * Every ZaltadorCollect call needs both this flag to be true and mUploadLocal to be non-empty.
	 */
	private boolean mIsUseSDKCollection = false;
	private String mUploadLocal = "";

	
	
	/**
	 * These device and app fields are filled only in the constructor, and only when a host is set;
	 * otherwise they stay null and mAppVersion stays 0.
	 */
	private String mAppId;
	private String mPfCode;
	private String mOs;
	private String mMac;
	private String mDeviceCode;
	private String mModel;
	private String mNumber;
	private int mAppVersion = 0;
	private String mResolution;
	private String mUpdateTime;
	private String mVerifyKey = "";
	/**
	 * Appended last to the string that getVerifyKey hashes.
	 */
	private static final String MD5_VERIFY_KEY = "YOUR_VERIFY_KEY";
	/**
	 * Comes from the first getHelper call; values passed on later calls are ignored because the
	 * instance already exists.
	 */
	private String mFirstReportTime;
	/**
	 * Volatile, so the double-checked locking in getHelper publishes a fully built instance to
	 * other threads.
	 */
	private static volatile BJMGamReportSDK singleton;

	private static final String TAG = BJMGamReportSDK.class.getSimpleName();
	
	
	/**
	 * The order matters: init supplies the system services the getters need, and initBJMCollection
	 * settles the switch before any event can be sent.
	 */
	private BJMGamReportSDK(Context context, Activity activity, String firstReportTime) {
		mContext = context;
		mFirstReportTime = firstReportTime;
		init();
		initBJMCollection();
		
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A null metaData gives ""; an absent key can still give null, which the check below
			// also treats as no host.
			mHost = appInfo.metaData == null ? "" : appInfo.metaData.getString("bjm_gam_host");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Without a host, device details are never gathered; reportEventToGam returns before it
		// reads them.
		if(mHost != null && !"".equals(mHost)){
			mReportpath = mHost + "/collect/game/mobileConfig.do";
			
			mAppId = getAppId(context);
			mPfCode = getSDKConfig(context, "Operator");
			mOs = "android";
			mMac = getMac();
			mDeviceCode = getIMEI();
			mModel = android.os.Build.MODEL;
			// Spaces become underscores, so a model "A B" is sent as "A_B".
			mModel = mModel.replace(" ", "_");
			mNumber = getNumber();
			mAppVersion = getVersionCode(context);
			// A null activity gives a resolution of "".
			mResolution = getScreenResolution(activity);
		}
	}

	/**
	 * Only the first call's context, activity and time take effect; every later call returns that
	 * same instance.
	 */
	public static BJMGamReportSDK getHelper(Context mContext, Activity activity, String firstReportTime) {
		if (singleton == null) {
			synchronized (BJMGamReportSDK.class) {
				if (singleton == null) {
					singleton = new BJMGamReportSDK(mContext, activity, firstReportTime);
				}
			}
		}
		return singleton;
	}

	/**
	 * 发送数据到GAM
	 * @param status
	 */
	public void reportEventToGam(int status) {
		// Forwarding to the collection side happens before the host check, so ZaltadorCollect
		// still receives the status when no host is set.
		sendEventToBJMCollection(status);
		if(mHost == null || "".equals(mHost)){
			LogProxy.e(TAG,  "reportEventToGam : bjm_gam_host is empty!");
			return;
		}
		
		LogProxy.i(TAG,  "reportEventToGam : status = " + status);

		// Seconds since the epoch: 1700000000123 ms becomes "1700000000".
		mUpdateTime = String.valueOf(System.currentTimeMillis()/1000);
		// The signature covers only the first report time, the app id and the MAC, not the state
		// or the update time.
		mVerifyKey  = getVerifyKey(String.valueOf(mFirstReportTime), mAppId, mMac);
		LogProxy.setDebugMode(true);

		try{
			Map<String, String> params = new HashMap<String, String>();
			// String.valueOf turns a null first report time into the text "null".
			params.put("time", String.valueOf(mFirstReportTime));
			params.put("productid", mAppId);
			params.put("device", mDeviceCode);
			params.put("mac",  mMac);
			params.put("model", mModel);
			params.put("resolution",  mResolution);
			params.put("os",  mOs);
			params.put("number",  mNumber);
			params.put("state",  String.valueOf(status));
			params.put("updateTime",  mUpdateTime);
			params.put("pfcode", mPfCode);
			params.put("appversion",  String.valueOf(mAppVersion));
			params.put("verifyKey", mVerifyKey);
			// The request is asynchronous; the callbacks only log, so a failed request is neither
			// retried nor reported to the caller.
			HttpUtility.getInstance().execute(HttpMethod.GET, mReportpath, params, new Callback<String>(){
	
				@Override
				public void onError(Call call, Exception e) {
					LogProxy.e(TAG,  "reportEventToGam onError : result = " + e.getMessage());
				}
	
				@Override
				public void onError(Call call, Response response, Exception e) {
					LogProxy.e(TAG,  "reportEventToGam onFailed : result = " + e.getMessage());
				}
	
				@Override
				public String parseNetworkResponse(Response response)throws Exception {
					LogProxy.e(TAG,  "reportEventToGam parseNetworkResponse : result = " + response.message());
					// Returning null means onResponse receives null as its result.
					return null;
				}
	
				@Override
				public void onResponse(String result) {
					LogProxy.i(TAG,  "reportEventToGam onSuccess : result = " + result);
				}
				
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	private void initBJMCollection() {
		// Uses the same preferences file, named after the package, that setBJMCollectSwitch
		// writes.
		SharedPreferences sp = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
		// Once setBJMCollectSwitch has stored a switch, the stored switch wins. Otherwise the
		// manifest meta-data supplies it. The upload region always comes from the meta-data.
		try{
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			mIsUseSDKCollection = sp.contains(SP_SWITCH_SDKCOLLECTION) ? sp.getBoolean(SP_SWITCH_SDKCOLLECTION, false)
					: appInfo.metaData != null && appInfo.metaData.getBoolean(META_FIRST_GAM_REPORT, false);
			mUploadLocal = appInfo.metaData == null ? "" : appInfo.metaData.getString(META_GAM_LOCAL, "");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		LogProxy.i(TAG, "initBJMCollection : mIsUseSDKCollection = " + mIsUseSDKCollection );
		// The environment is set only here, during construction; turning the switch on later
		// through setBJMCollectSwitch does not run this block.
		if (mIsUseSDKCollection && !"".equals(mUploadLocal)) {
			ZaltadorCollect.getInstance().setNetWorkEnvConstants(
					NetWorkEnvConstants.HTTPS);
			if ("cn".equals(mUploadLocal)) {
				ZaltadorCollect.getInstance().setLocalEnvConstants(
						LocalEnvConstants.DOMESTIC);
			} else {
				ZaltadorCollect.getInstance().setLocalEnvConstants(
						LocalEnvConstants.OVERSEAS);
			}
		}
		
		
		// An anonymous HashMap subclass filled by its instance initializer.
		mEventNameByIdChart = new HashMap<Integer, String>() {{
			put(STATUS_MAIN_ONCREATE, ""); 
			put(STATUS_MAIN_CHECKPERMISSIONS, ""); 
			put(STATUS_MAIN_CHECKOBB, ""); 
			put(STATUS_PUBLISH_ONCREATE, ""); 
			put(STATUS_PUBLISH_LASTSPLASHLOAD, "");
			put(STATUS_PUBLISH_LOADNATIVELIB, ""); 
			put(STATUS_GAME_LAUNCH, "game_start"); 
			put(STATUS_FIRSTREQUIT_SEND, "send_w001"); 
			put(STATUS_FIRSTREQUIT_RECEIVED, "receive_w001"); 
			put(STATUS_FIRSTREQUIT_PARSE, "parse_w001_success"); 
			put(STATUS_ANNOUNCEMENT_SHOW, "before_show_bulletin"); 
			put(STATUS_SDK_INIT, "before_init_sdk"); 
			put(STATUS_PACKAGEUPDATE_CHECK, "before_app_update"); 
			put(STATUS_PATCHUPDATE_CHECK, "before_res_update"); 
			put(STATUS_SDKLOGIN_WAIT, "wait_for_login_gui"); 
			put(STATUS_SDKLOGIN_SHOW, "before_login"); 
			put(STATUS_SDKLOGIN_FINISH, "sdk_login_finish"); 
			put(STATUS_GAMESCENE_INTO, ""); 
		}};
	}

	public void setBJMCollectSwitch(boolean isOpen) {
		// Takes effect at once for the send methods, but the upload-region check still applies.
		mIsUseSDKCollection = isOpen;
		SharedPreferences sp = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(SP_SWITCH_SDKCOLLECTION, isOpen);
		// commit writes synchronously, so the stored value outlives the process and wins over the
		// manifest at the next construction.
		ed.commit();
		LogProxy.i(TAG, "setBJMCollectSwitch : isOpen = " + isOpen);
	}
	
	/**
	 * 推广采集数据
	 * @param extraParams
	 */
	public void sendActionEventToBJMCollection(String extraParams){
		LogProxy.e(TAG, "sendActionEventToBJMCollection : extraParams = " + extraParams);
		// Null or empty extras send nothing; malformed JSON is logged and dropped. Unlike the
		// other send methods, this one does not check the switch or the region.
		if(!TextUtils.isEmpty(extraParams)){
			try {
				JSONObject extraJson = new JSONObject(extraParams);
				Map<String, String> gameDataMaps = new HashMap<String, String>();
				
				// Absent keys become "", so all ten short keys are always present in the map.
				String et = extraJson.optString("event_type", "");
				String em = extraJson.optString("module_id", "");
				String ep = extraJson.optString("page_id", "");
				String eb = extraJson.optString("button_id", "");
				String epa = extraJson.optString("extra_param", "");
				String sf = extraJson.optString("funnel", "");
				String at = extraJson.optString("type", "");
				String ae = extraJson.optString("errorcode", "");
				String au = extraJson.optString("url", "");
				String ei = extraJson.optString("errorinfo", "");
				
				gameDataMaps.put("et", et);
				gameDataMaps.put("em", em);
				gameDataMaps.put("ep", ep);
				gameDataMaps.put("eb", eb);
				gameDataMaps.put("epa", epa);
				gameDataMaps.put("sf", sf);
				gameDataMaps.put("at", at);
				gameDataMaps.put("ae", ae);
				gameDataMaps.put("au", au);
				gameDataMaps.put("ei", ei);


				ZaltadorCollect.getInstance().collectGameBehaviour(mContext,
						gameDataMaps);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 发送数据到字斜采集
	 * @param eventId code码
	 */
	public void sendEventToBJMCollection(int eventId){
		// Empty extras make the version fall back to mAppVersion and leave the error fields empty.
		sendEventToBJMCollection(eventId, "");
	}
	
	
	/**
	 * 发送数据到BJMCollection（下载、客户端更新）
	 * @param eventId
	 */
	public void sendEventToDownloadCollection(int eventId, String extraParams){
		if (mIsUseSDKCollection && !"".equals(mUploadLocal)) {
			String ps = "";
			String patchId = "";
			String patchUrl = "";
			String epa = "";
			String errorCode = "";
			String errorMsg = "";
			String version = String.valueOf(mAppVersion);
			
			if(!TextUtils.isEmpty(extraParams)){
				try {
					JSONObject extraJson = new JSONObject(extraParams);
					// A non-empty "v" replaces the app version; {"v":"2.1"} sends "2.1".
					if (!"".equals(extraJson.optString("v"))) {
						version = extraJson.optString("v");
					}
					extraJson.optString("tt");
					ps = extraJson.optString("ps");
					patchId = extraJson.optString("pti");
					// The value under "au" becomes the last GameDownloadInfo argument.
					patchUrl = extraJson.optString("au"); // 获取补丁地址
					
					epa = extraJson.optString("epa");
					errorCode = extraJson.optString("ec");
					errorMsg = extraJson.optString("em");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// eventId is not passed into the download record; only the extras and the fixed fields
			// shape it.
			GameDownloadInfo gdf = new GameDownloadInfo(mAppId, mPfCode, "",
					version, "", "1", ps, patchId, epa, errorCode, errorMsg, patchUrl);

			ZaltadorCollect.getInstance().collectGameDownload(mContext, gdf);
		}
	}

	/**
	 * 发送数据到BJMCollection
	 * @param eventId
	 */
	public void sendEventToBJMCollection(int eventId, String extraParams) {
		if (mIsUseSDKCollection && !"".equals(mUploadLocal)) {

			String epa = "";
			String errorCode = "";
			String errorMsg = "";
			String version = String.valueOf(mAppVersion);
			
			if(!TextUtils.isEmpty(extraParams)){
				try {
					// If the extras cannot be parsed, every field keeps its default and the record
					// is still sent.
					JSONObject extraJson = new JSONObject(extraParams);
					if (!"".equals(extraJson.optString("v"))) {
						version = extraJson.optString("v");
					}
					extraJson.optString("tt");
					extraJson.optString("ps");
					extraJson.optString("pi");
					
					epa = extraJson.optString("epa");
					errorCode = extraJson.optString("ec");
					errorMsg = extraJson.optString("em");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The status code travels as the string form of eventId, for example "5" for
			// STATUS_ANNOUNCEMENT_SHOW.
			GameStartInfo gsf = new GameStartInfo(mAppId, mPfCode, "", version,
					"", String.valueOf(eventId), "1", epa, errorCode, errorMsg, "");
			LogProxy.i(TAG, "sendEventToBJMCollection : " + eventId);
			ZaltadorCollect.getInstance().collectGameStart(mContext, gsf);
		}
	}
	

	// 初始化常用参数
	private void init() {
		mTelephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
	}
	
	private String getEventName(int eventId){
		// Unknown ids give "" rather than null.
		if(!mEventNameByIdChart.containsKey(eventId)){
			return "";
		}
		return mEventNameByIdChart.get(eventId);
	}

	// 获取AppId
	private String getAppId(Context context) {
		// Stays "0" when the appconfig.xml asset is missing or unparseable, or when it has no
		// AppID entry.
		String appId = "0";
		try (InputStream isXml = context.getAssets().open("appconfig.xml")) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(isXml);
			NodeList nodeList = doc.getElementsByTagName("String");
			for (int index = 0, size = nodeList.getLength(); index < size; index++) {
				Element node = (Element) nodeList.item(index);
				String key = node.getAttribute("Name");
				String value = node.getAttribute("Value");

				// Names are compared ignoring case; when several entries match, the last one wins.
				if (key.equalsIgnoreCase("AppID")) {
					appId = value;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return appId;
	}

	// 获取IMEI码
	private String getIMEI() {
		String imei = "";
		try {
			// Only SecurityException is caught, so a missing permission leaves "".
			imei = mTelephonyManager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imei;
	}

	// 读取SDK配置文件
	private String getSDKConfig(Context context, String key) {
		// Returns "" when sdk.xml is absent or unparseable or has no entry with a matching Name;
		// as in getAppId, the last match wins.
		String confValue = "";
		try (InputStream isXml = context.getAssets().open("sdk.xml")) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(isXml);
			NodeList nodeList = doc.getElementsByTagName("String");
			for (int index = 0, size = nodeList.getLength(); index < size; index++) {
				Element node = (Element) nodeList.item(index);
				String ckey = node.getAttribute("Name");
				String cvalue = node.getAttribute("Value");

				if (ckey.equalsIgnoreCase(key)) {
					confValue = cvalue;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return confValue;
	}

	// Mac地址
	private String getMac() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		String mac = "";
		// Below Android 6.0 the WifiInfo API supplies the address; from 6.0 on, it is read from
		// the wlan0 sysfs file through a shell command.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			mac = info.getMacAddress();
		} else {
			try {
				Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				InputStreamReader ir = new InputStreamReader(process.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);

				// 取第一行输出
				String line = "";
				// Keeps only the first line of output and stops.
				for (; line != null;) {
					line = input.readLine();
					if (line != null) {
						mac = line.trim();
						break;
					}
				}
				input.close();
				process.destroy();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Falls back to eth0, upper-cased and cut to 17 characters, the length of
			// "AA:BB:CC:DD:EE:FF"; shorter content makes substring throw, which is logged and
			// leaves mac as it was.
			if (mac == null || "".equals(mac)) {
				String path = "/sys/class/net/eth0/address";
				try {
					mac = loadFileAsString(path).toUpperCase().substring(0, 17);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mac;
	}

	private String loadFileAsString(String fileName) throws Exception {
		FileReader reader = new FileReader(fileName);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	/**
	 * Reads in 4096-char chunks until read returns -1; an empty file gives "".
	 */
	private String loadReaderAsString(Reader reader) throws Exception {
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		int readLength = reader.read(buffer);
		while (readLength >= 0) {
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}

	// 生成签名
	private String getVerifyKey(String time, String productID, String mac) {
		// Plain concatenation with no separators, so ("1", "2", "3") hashes "123" followed by the
		// key.
		return getMD5(time + productID + mac + MD5_VERIFY_KEY);
	}

	// 手机号
	private String getNumber() {
		String number = "";
		try {
			// Only SecurityException is caught, so a missing permission leaves "".
			number = mTelephonyManager.getLine1Number();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return number;
	}

	// 获取游戏内部版本信息
	private int getVersionCode(Context context) {
		// Stays 0 if the package lookup fails.
		int verCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
			verCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	// 分辨率
	private String getScreenResolution(Activity activity) {
		if (activity == null) {
			return "";
		}
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		// A 1080 by 2340 display gives "1080*2340".
		int wide = display.getWidth();
		int height = display.getHeight();
		return wide + "*" + height;
	}
	
	/**
	 * 采用MD5算法生成
	 * 
	 * @param plainText
	 * @return
	 */
	private String getMD5(String plainText) {
		try {
			MessageDigest msgDigest = MessageDigest.getInstance("MD5");
			msgDigest.reset();
			// getBytes uses the platform default charset.
			msgDigest.update(plainText.getBytes());
			byte bytes[] = msgDigest.digest();
			return HexEncode(bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	private String HexEncode(byte[] data) {
		StringBuilder builder = new StringBuilder(data.length * 2);
		for (byte bt : data) {
			// Each byte becomes two lowercase hex digits, high nibble first: 0x0A gives "0a", and
			// -1 gives "ff" because masking removes sign extension; a 16-byte MD5 digest yields 32
			// characters.
			builder.append(Integer.toHexString((bt & 0xf0) >>> 4));
			builder.append(Integer.toHexString(bt & 0x0f));
		}

		return builder.toString();
	}
	
	
	
}
