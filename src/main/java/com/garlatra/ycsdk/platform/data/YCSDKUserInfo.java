/*
 * Holds one app configuration and one user session as string fields, each starting as an empty
 * string, along with a parsed extension map and a login-type enum. Fields are filled by the
 * single-value setters or, for uid, token, passport, rzType and ext, in bulk through setParams.
 * When setParams receives "ext", it stores both the raw string and the map that
 * YCUtil.getJsonStringToMap builds from it. Getters return whatever was last stored, so a value is
 * "" until something sets it.
 */
package com.garlatra.ycsdk.platform.data;

import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkstep.YCSDKLoginType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKRzType;

import java.util.Map;

public class YCSDKUserInfo {
	/**
	 * Public key names, one for each configuration field below; no method in this class reads
	 * them.
	 */
	public static final String YCSDK_APPID = "YCSDK_APPID";
	public static final String YCSDK_APPCODE = "YCSDK_APPCODE";
	public static final String YCSDK_CHANNELCODE = "YCSDK_CHANNELCODE";
	public static final String YCSDK_ADCODE = "YCSDK_ADCODE";
	public static final String YCSDK_SERVER_VERSION = "YCSDK_SERVER_VERSION";
	public static final String YCSDK_APPKEY = "YCSDK_APPKEY";
	public static final String YCSDK_ISLOADING = "YCSDK_ISLOADING";
	public static final String YCSDK_SHOW_RETURE_SPLASH = "YCSDK_SHOW_RETURE_SPLASH";
	public static final String YCSDK_SHAREPACKAGENAME = "YCSDK_SHAREPACKAGENAME";

	public static final String YCSDK_VOICE_HOST = "YCSDK_VOICE_HOST";
	public static final String YCSDK_VOICE_ID = "YCSDK_VOICE_ID";
	public static final String YCSDK_VOICE_KEY = "YCSDK_VOICE_KEY";
	public static final String YCSDK_VOICE_ISHTTPS = "YCSDK_VOICE_ISHTTPS";

	/**
	 * A setter given null stores null, which replaces the empty-string default.
	 */
	private String ycAppid = "";
	private String ycAppcode = "";
	private String ycChannelCode = "";
	private String ycAdcode = "";
	private String ycServerVersion = "";
	private String ycAppkey = "";
	private String ycIsLoading = "";
	private String ycIsShowRetureSplash = "";

	private String ycUid = "";
	private String ycToken = "";
	private String ycPassport = "";
	private String ycext = ""; // 扩展内容
	/**
	 * Stays null until setExtMap runs, or until setParams is given a map containing "ext".
	 */
	private Map<String, String> extMap;

	private String ycVoiceHost = "";
	private String ycVoiceId = "";
	private String ycVoiceKey = "";
	/**
	 * With the empty default, getYcVoiceIsHttps returns true, because "" is not "0".
	 */
	private String ycVoiceIsHttps = "";

	private String ycRzType = "";

	/**
	 * Map keys that setParams looks up; they are case-sensitive, so "UID" would be ignored.
	 */
	private final String PASSPORT = "passport";
	private final String EXT = "ext";
	private final String UID = "uid";
	private final String TOKEN = "token";
	private final String RZTYPE = "rzType";

	/**
	 * Starts as UNKNOW and changes only through setLoginType; setParams never touches it.
	 */
	private YCSDKLoginType loginType = YCSDKLoginType.UNKNOW;


	public YCSDKUserInfo(){
	}
	

	public String getExt() {
		return ycext;
	}

	public Map<String, String> getExtMap() {
		return extMap;
	}

	public YCSDKLoginType getLoginType() {
		return loginType;
	}
	public String getPassport() {
		return ycPassport;
	}

	public String getRzType() {
		return ycRzType;
	}

	public String getToken() {
		return ycToken;
	}

	public String getUid() {
		return ycUid;
	}

	public String getYcAdcode() {
		return ycAdcode;
	}

	public String getYcAppcode() {
		return ycAppcode;
	}
	public String getYcAppid() {
		return ycAppid;
	}

	public String getYcAppkey() {
		return ycAppkey;
	}

	public String getYcChannelCode() {
		return ycChannelCode;
	}

	public String getYcIsLoading() {
		return ycIsLoading;
	}

	public String getYcIsShowRetureSplash() {
		return ycIsShowRetureSplash;
	}

	public String getYcServerVersion() {
		return ycServerVersion;
	}

	public String getYcVoiceHost() {
		return ycVoiceHost;
	}

	public String getYcVoiceId() {
		return ycVoiceId;
	}

	public boolean getYcVoiceIsHttps(){
		// Only the exact string "0" gives false, so "", "1" and "false" all give true; if null was
		// stored, this throws NullPointerException.
		return !this.ycVoiceIsHttps.equals("0");
	}

	public String getYcVoiceKey() {
		return ycVoiceKey;
	}

	public void setExt(String ext) {
		this.ycext = ext;
	}

	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}

	public void setLoginType(YCSDKLoginType type) {
		this.loginType = type;
	}
	/**
	 * A null map is ignored, and only keys that are present overwrite fields. For example,
	 * {"uid":"42"} changes ycUid and leaves the token, passport and ext from an earlier call in
	 * place. A key mapped to null stores null.
	 */
	public void setParams(Map<String,String> params) {
		if (params != null) {
			if (params.containsKey(UID)) {
				ycUid = params.get(UID);
			}
			if (params.containsKey(TOKEN)) {
				ycToken = params.get(TOKEN);
			}
			if (params.containsKey(PASSPORT)) {
				ycPassport = params.get(PASSPORT);
			}
			if (params.containsKey(RZTYPE)) {
				ycRzType = params.get(RZTYPE);
			}
			if (params.containsKey(EXT)) {
				// Both ext forms are set from the same value, so getExt and getExtMap agree after
				// this call; setExt and setExtMap update only one of them.
				ycext = params.get(EXT);
				extMap = YCUtil.getJsonStringToMap(params.get(EXT));
			}
		}
	}

	public void setPassport(String passport) {
		this.ycPassport = passport;
	}

	public void setRzType(YCSDKRzType rzType) {
		// Stores the enum's string value, so getRzType returns a String; a null rzType throws
		// NullPointerException.
		this.ycRzType = rzType.getValue();
	}

	public void setToken(String token) {
		this.ycToken = token;
	}

	public void setUid(String uid) {
		this.ycUid = uid;
	}

	public void setYcAdcode(String ycAdcode) {
		this.ycAdcode = ycAdcode;
	}
	
	public void setYcAppcode(String appcode){
		this.ycAppcode = appcode;
	}

	public void setYcAppid(String appid) {
		this.ycAppid = appid;
	}

	public void setYcAppkey(String ycAppkey) {
		this.ycAppkey = ycAppkey;
	}

	public void setYcChannelCode(String ycChannelCode) {
		this.ycChannelCode = ycChannelCode;
	}

	public void setYcIsLoading(String ycIsLoading) {
		this.ycIsLoading = ycIsLoading;
	}

	public void setYcIsShowRetureSplash(String ycIsShowRetureSplash) {
		this.ycIsShowRetureSplash = ycIsShowRetureSplash;
	}

	public void setYcServerVersion(String ycServerVersion) {
		this.ycServerVersion = ycServerVersion;
	}

	public void setYcVoiceHost(String voiceHost) {
		this.ycVoiceHost = voiceHost;
	}

	public void setYcVoiceId(String voiceId) {
		this.ycVoiceId = voiceId;
	}

	public void setYcVoiceIsHttps(String voiceIsHttps) {
		this.ycVoiceIsHttps = voiceIsHttps;
	}

	public void setYcVoiceKey(String voiceKey) {
		this.ycVoiceKey = voiceKey;
	}
}
