/*
 * Acts as one process-wide entry point for analytics collection: each collect method forwards its
 * info object to a single ProxyCollect, and most log the call first. collectStart also stores its
 * StartInfo in Utils.startInfo and asks the upload helper to check for and upload local log files.
 * onPause and onResume share pauseTimer and isOnPause: a resume more than 30 seconds after a pause
 * sends the stored start record again and gives Utils.processId a new value. So collectStart must
 * have run before a resume can trigger that re-send. onDestroy only closes the log through the
 * upload helper.
 */
package com.zaltador.collect;

import android.app.Activity;
import android.content.Context;

import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.zaltador.collect.proxy.ProxyCollect;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;
import com.obbedex.ft_logger.LogProxy;

import java.util.Map;

/**
 * sdk的单例模式
 */
public class ZaltadorCollect {

    /**
     * Public, and also reachable through the accessors below, so callers may replace it either
     * way; within this class only those accessors touch it.
     */
    public LocalEnvConstants localEnvConstants;
    public NetWorkEnvConstants netWorkEnvConstants;

    private static final String TAG = ZaltadorCollect.class.getCanonicalName();

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to an object whose constructor has not finished.
     */
    private static volatile ZaltadorCollect _instance = null;

    /**
     * Wall-clock milliseconds of the last onPause. It stays 0 until the first pause, so an early
     * onResume always sees a gap over 30 s, but isOnPause is still false then, so nothing is
     * re-sent.
     */
    private long pauseTimer = 0l;

    private String _version = "2.1.7";// 插件版本号
    private ProxyCollect proxy = null;

    /**
     * Set by every onPause and cleared only when onResume re-sends the start record. A short pause
     * therefore leaves it true until a later long pause is resumed, which allows at most one
     * re-send per long pause.
     */
    private boolean isOnPause;


    /**
     * The single ProxyCollect is created here and used for the instance's whole life; all collect
     * calls share it.
     */
    private ZaltadorCollect() {
        proxy = new ProxyCollect();
    }

    public LocalEnvConstants getLocalEnvConstants() {
        return localEnvConstants;
    }

    public void setLocalEnvConstants(LocalEnvConstants localEnvConstants) {
        this.localEnvConstants = localEnvConstants;
    }

    public NetWorkEnvConstants getNetWorkEnvConstants() {
        return netWorkEnvConstants;
    }

    public void setNetWorkEnvConstants(NetWorkEnvConstants netWorkEnvConstants) {
        this.netWorkEnvConstants = netWorkEnvConstants;
    }

    /**
     * 单例实现
     *
     * @return 单例对象
     */
    public static ZaltadorCollect getInstance() {
        // The unlocked first check skips synchronization once the instance exists. The second
        // check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (_instance == null) {
            synchronized (ZaltadorCollect.class) {
                if (_instance == null) {
                    _instance = new ZaltadorCollect();
                }
            }
        }
        return _instance;
    }

    /**
     * 激活加统计
     *
     * @param mContext
     * @param info
     */
    public void collectActivate(Activity mContext, ActivateInfo info) {
        LogProxy.d(TAG, "activate collect.....");
        proxy.collectActivate(mContext, info);
    }

    /**
     * 启动加统计
     *
     * @param mContext
     * @param info
     */
    public void collectStart(Activity mContext, StartInfo info) {
        LogProxy.d(TAG, "start collect.....");
        proxy.collectStart(mContext, info);
        // Kept so onResume can send this same start record again after a long pause; later calls
        // replace it.
        Utils.startInfo = info;
        // Every start collection also triggers the check for locally stored log files to upload.
        UpLoadUtils.getInstance().checkAndUploadLocalIsHavXLogFils();
    }

    /**
     * 创建角色加统计
     *
     * @param mContext
     * @param info
     */
    public void collectCreateRole(Activity mContext, CreateInfo info) {
        LogProxy.d(TAG, "create role collect.....");
        proxy.collectCreateRole(mContext, info);
    }

    /**
     * 游戏登录加统计
     *
     * @param mContext
     * @param info
     */
    public void collectGameLogin(Activity mContext, GameLoginInfo info) {
        LogProxy.d(TAG, "game login collect.....");
        proxy.collectGameLogin(mContext, info);
    }

    /**
     * SDK登录加统计
     *
     * @param mContext
     * @param info
     */
    public void collectSDKLogin(Activity mContext, SDKLoginInfo info) {
        LogProxy.d(TAG, "sdk login collect.....");
        proxy.collectSDKLogin(mContext, info);
    }

    /**
     * SDK登录加统计
     *
     * @param mContext
     * @param info
     * @param accountName
     */
    public void collectSDKLogin(Activity mContext, SDKLoginInfo info, String accountName) {
        LogProxy.d(TAG, "sdk login collect.....");
        // Writes the account name into the caller's info object before forwarding, so the caller's
        // object keeps that name afterwards.
        info.setAccountName(accountName);
        proxy.collectSDKLogin(mContext, info);
    }

    /**
     * 用户自定义加统计
     *
     * @param mContext
     * @param info
     */
    public void collectUserDefined(Activity mContext, UserDefinedInfo info) {
        proxy.collectUserDefined(mContext, info);
    }

    /**
     * 事件加统计
     *
     * @param mContext
     * @param info
     */
    public void collectEvent(Activity mContext, EventInfo info) {
        LogProxy.d(TAG, "event collect.....");
        proxy.collectEvent(mContext, info);
    }

    /**
     * 网络异常加统计
     *
     * @param mContext
     * @param info
     */
    public void collectNetWorkError(Activity mContext, NetWorkErrorInfo info) {
        LogProxy.d(TAG, "network exception collect.....");
        proxy.collectNetWorkError(mContext, info);
    }

    /**
     * 网络响应时长加统计
     *
     * @param mContext
     * @param info
     */
    public void collectNetWorkConsume(Activity mContext, NetWorkConsumeInfo info) {
        // Routes to the proxy's consume-time method and, like collectUserDefined, writes no debug
        // log.
        proxy.collectNetWorkConsumeTime(mContext, info);
    }

    /**
     * 联运启动加统计
     *
     * @param mContext
     * @param info
     */
    public void collectGameStart(Context mContext, GameStartInfo info) {
        // Takes a plain Context instead of an Activity, as does collectGameDownload, so it can be
        // called without an Activity.
        LogProxy.d(TAG, "gamestart collect.....");
        proxy.collectGameStart(mContext, info);
    }

    /**
     * 游戏下载加统计
     *
     * @param mContext
     * @param info
     */
    public void collectGameDownload(Context mContext, GameDownloadInfo info) {
        LogProxy.d(TAG, "gamedownload collect.....");
        proxy.collectGameDownload(mContext, info);
    }

    /**
     * 游戏行为加统计
     *
     * @param mContext
     * @param gameBehaviourMapParams
     */
    public void collectGameBehaviour(Context mContext, Map<String, String> gameBehaviourMapParams) {
        LogProxy.d(TAG, "gameBehaviour collect.....");
        proxy.collectGameBehaviour(mContext, gameBehaviourMapParams);
    }

    /**
     * 实现onPause生命周期
     *
     * @param mContext
     */
    public void onPause(Activity mContext) {
        LogProxy.d(TAG, "ZaltadorCollect on Pause");
        this.isOnPause = true;
        // currentTimeMillis follows the wall clock, so a clock change during the pause shifts the
        // gap that onResume measures.
        this.pauseTimer = System.currentTimeMillis();
    }

    /**
     * 实现onResume生命周期
     *
     * @param mContext
     */
    public void onResume(Activity mContext) {
        LogProxy.d(TAG, "ZaltadorCollect on Resume");
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater than 30,000 ms. With a pause at 1,000,000, a resume at
        // 1,030,000 (gap 30,000) takes the else branch, while a resume at 1,030,001 goes on to the
        // re-send check.
        if ((currentTime - this.pauseTimer) > 30 * 1000) {
            LogProxy.d(TAG, "大于30s");
            // Both conditions are needed: a start record must have been stored by collectStart,
            // and this pause must not already have led to a re-send.
            if (Utils.startInfo != null && isOnPause) {
                isOnPause = false;
                LogProxy.d(TAG, "需要重新插入启动数据");
                proxy.collectStart(mContext, Utils.startInfo);
                // The new process ID is the resume time as a decimal string, for example
                // "1030001", and is assigned only after the start record has been re-sent.
                Utils.processId = String.valueOf(currentTime);
            }
        } else {
            LogProxy.d(TAG, "小于30s");
        }
    }

    /**
     * 实现 onDestroy 生命周期
     *
     * @param mContext
     */
    public void onDestroy(Activity mContext) {
        // This only closes the log and stops its upload task through the upload helper. Pause
        // state and the stored StartInfo are kept.
        UpLoadUtils.getInstance().closeXLog();
    }

    /**
     * 获取插件版本
     *
     * @return version
     */
    public String getVersion() {
        return _version;
    }

}
