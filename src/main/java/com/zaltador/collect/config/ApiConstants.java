/*
 * Holds the collection server hosts, the per-event GIF path suffixes and the log-file upload URLs.
 * The two hosts and the overseas upload URL come from JVM system properties read once when the
 * class is initialized, with the shown defaults when a property is absent. strHost,
 * strHost_overSeas and httpUrl are not final, so other code can reassign them at run time.
 */
package com.zaltador.collect.config;

public class ApiConstants {

    /**
     * The property is read only at class initialization; setting collect.host later has no effect
     * unless this field is reassigned.
     */
    public static String strHost = System.getProperty("collect.host", "https://collect-cn.example/");
    public static String strHost_overSeas = System.getProperty("collect.host.overseas", "https://collect-os.example/");


    //=================================gif================================
    //打开app
    public static final String Suffix_activate = "_a.gif";
    //启动
    public static final String Suffix_start = "_s.gif";
    //游戏自定义
    public static final String Suffix_user_defined = "_de.gif";
    //创建角色
    public static final String Suffix_create_role = "_c.gif";
    //页面事件
    public static final String Suffix_event_page = "_e.gif";
    //游戏登录
    public static final String Suffix_login = "_l.gif";
    //网络异常
    public static final String Suffix_network_error = "_b.gif";
    //请求耗时
    public static final String Suffix_network_consume = "_rt.gif";
    //收集联运信息
    public static final String SUFFIX_GAME_START = "_st.gif";
    //收集下载信息
    public static final String SUFFIX_GAME_DOWNLOAD = "_dp.gif";


    //上传xlog文件的url
    public static final String UPLOAD_XLOG_FILE_URL_DOMESTIC = "";
    /**
     * Mutable and initially empty, unlike the final URL constants around it.
     */
    public static String httpUrl = "";
    /**
     * Final, so the value from the property or its default is fixed once the class has loaded.
     */
    public static final String UPLOAD_XLOG_FILE_URL_OVERSEAS = System.getProperty("collect.upload.url", "https://collect-os.example/ad/uploadFile");

}
