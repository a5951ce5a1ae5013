/*
 * Holds shared constants: the landscape orientation value taken from ActivityInfo, short key names
 * for FAQ, passport, server and role values, and fixed file names for the cached FAQ JSON, the
 * cached question JSON and an attachment image.
 */
package com.jalvivel.cs.config;

import android.content.pm.ActivityInfo;

public class SysConstant {
    //common
    /** 屏幕方向为横向 */
    public static final int ft_cs_Screen_Orientation_Landscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ;
    /** FAQ缓存的版本号 */
    public static final String GF_CS_FAQ_VERSION = "faq_ver" ;
    /** FAQ地址 */
    public static final String GF_CS_FAQ_URL = "faq_url" ;
    /** 通行证 */
    public static final String GF_CS_PASS_PORT = "passport" ;
    /** 游戏内服务器名称 */
    public static final String GF_CS_SERVER_NAME = "serverName" ;
    /** 游戏内角色名称 */
    public static final String GF_CS_ROLE_NAME = "roleName" ;
    /** FAQ缓存的文件名 */
    public static final String FAQ_JSON_FILE_NAME = "ft_cs_faq.json" ;
    /** 我的问题缓存的文件名 */
    public static final String MY_QUESTION_JSON_FILE_NAME = "ft_cs_my_question.json" ;
    /** 我的问题详情附件图片的文件名*/
    public static final String MY_QUESTION_DETAIL_ATTACH_FILE_NAME = "attach_image.jpg" ;

    public static final String CDN_JSON_FILE_NAME = "BJGMSDK_CDN_JSON" ;

    public static final String CUSTOMER_JSON = "CUSTOMER_JSON" ;

    /**
     * These keys are short lower-case names, separate from the upper-case CUSTOMER_ keys in
     * CSConfig that cover the same locale, game and server ids, so one set cannot stand in for the
     * other.
     */
    public static final String CUSTOMER_LOCALE = "locale" ;

    public static final String CUSTOMER_GAME_ID = "gameId" ;

    public static final String CUSTOMER_SERVER_ID = "serverId" ;

    public static final String CUSTOMER_SERVICE_DOMAIN = "service_custom_domain" ;


}
