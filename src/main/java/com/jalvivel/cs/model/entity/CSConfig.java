/*
 * Keeps one process-wide store of customer-service settings: passport, FAQ version and address,
 * custom service domain, server and role details, locale, and game, server, SDK and user ids. The
 * public CUSTOMER_ constants are key names for passing those values, while the instance fields
 * hold the current values behind plain getters and setters. Callers reach the store only through
 * getInstance, which creates it lazily on the first call. Every field starts as an empty string
 * until it is set.
 */
package com.jalvivel.cs.model.entity;

public class CSConfig {
    /** FAQ缓存的版本号 */
    public static final String CUSTOMER_FAQ_VER = "CUSTOMER_FAQ_VER" ;
    /** FAQ地址 */
    public static final String CUSTOMER_FAQ_URL = "CUSTOMER_FAQ_URL" ;
    /** 通行证 */
    public static final String CUSTOMER_PASSPORT = "CUSTOMER_PASSPORT" ;
    /** 游戏内服务器名称 */
    public static final String CUSTOMER_SERVER_NAME = "CUSTOMER_SERVER_NAME" ;
    /** 游戏内角色名称 */
    public static final String CUSTOMER_ROLE_NAME = "CUSTOMER_ROLE_NAME" ;
    /**游戏内角色id*/
    public static final String CUSTOMER_ROLE_ID = "CUSTOMER_ROLE_ID";
    /**客户传递客服域名*/
    public static final String CUSTOMER_SERVICE_CUSTOMER_DOMAIN = "CUSTOMER_SERVICE_CUSTOMER_DOMAIN";
    /**app 内部跳转bundleextra*/
    public static final String CUSTOMER_ACTIVITY_BUNDLE_EXTRA = "CUSTOMER_ACTIVITY_BUNDLE_EXTRA";
    /**客户设置Locale*/
    public static final String CUSTOMER_LOCALE = "CUSTOMER_LOCALE";
    /*游戏Id*/
    public static final String CUSTOMER_GAME_ID = "CUSTOMER_GAME_ID";
    /**客户Server id*/
    public static final String CUSTOMER_SERVER_ID = "CUSTOMER_SERVER_ID";

    /**
     * Key names for the SDK id and SDK version; the matching sdkVersion field is declared further
     * down, next to its accessors.
     */
    public static final String CUSTOMER_SDK_ID = "CUSTOMER_SDK_ID";
    public static final String CUSTOMER_SDK_VERSION = "CUSTOMER_SDK_VERSION";

    public static final String CUSTOMER_USER_ID= "CUSTOMER_USER_ID";


    /**
     * Every field starts as an empty string rather than null, so a getter called before any setter
     * returns "". Setters store whatever they are given, null included, without checks.
     */
    private String passport = "";
    private String faqVer = "";
    private String faqUrl = "";
    private String serviceCustomDomain = "";
    /*服务器名称*/
    private String serverName = "";
    /*角色名称*/
    private String roleName = "" ;
    /*角色id*/
    private String roleId = "";
    /*客户设置Locale*/
    private String locale = "";
    /*游戏Id*/
    private String gameId = "";
    /*游戏Server id*/
    private String serverId = "";
    /*SDK id*/
    private String sdkId = "";

    /**
     * volatile makes the write of a fully built instance visible to threads that read it in the
     * unsynchronized first check of getInstance.
     */
    private static volatile CSConfig instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CSConfig(){

    }


    /**
     * Double-checked locking: once the instance exists, calls return it without taking the lock,
     * and only callers racing on the first creation serialize on the class lock.
     */
    public static CSConfig getInstance(){
        if (instance == null){
            synchronized (CSConfig.class){
                // Checked again inside the lock because another thread may have created the
                // instance between the outer check and acquiring the lock; without this check two
                // instances could be made.
                if (instance == null){
                    instance = new CSConfig();
                }
            }
        }
        return instance;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getFaqVer() {
        return faqVer;
    }

    public void setFaqVer(String faqVer) {
        this.faqVer = faqVer;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public String getServiceCustomDomain() {
        return serviceCustomDomain;
    }

    public void setServiceCustomDomain(String serviceCustomDomain) {
        this.serviceCustomDomain = serviceCustomDomain;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    /**
     * Lists the eleven fields declared above it; sdkVersion and userId, which are declared after
     * it, do not appear in the output.
     */
    @Override
    public String toString() {
        return "CSConfig{" +
               "passport='" + passport + '\'' +
               ", faqVer='" + faqVer + '\'' +
               ", faqUrl='" + faqUrl + '\'' +
               ", serviceCustomDomain='" + serviceCustomDomain + '\'' +
               ", serverName='" + serverName + '\'' +
               ", roleName='" + roleName + '\'' +
               ", roleId='" + roleId + '\'' +
               ", locale='" + locale + '\'' +
               ", gameId='" + gameId + '\'' +
               ", serverId='" + serverId + '\'' +
               ", sdkId='" + sdkId + '\'' +
                '}';
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    private String sdkVersion = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    private String userId = "";

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
