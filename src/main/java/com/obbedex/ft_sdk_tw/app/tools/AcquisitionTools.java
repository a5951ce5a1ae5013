/*
 * Lazily created singleton that turns SDK events into tracking calls. Each public method first
 * asks activity(), which returns null when data acquisition is switched off in BJMGFSDKTools or
 * the SDK has no activity; in that case the event is silently dropped. Otherwise the method builds
 * the matching info object from the current user id, the AppInfoData version and its own
 * arguments, and hands it to ZaltadorCollect together with the activity.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import android.app.Activity;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;

/**
 * 打点：把 SDK 的事件连同当前 Activity、通行证和 AppInfoData 交给 ZaltadorCollect。打点关闭时什么也不做。
 */
public class AcquisitionTools {

    private static AcquisitionTools instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AcquisitionTools getInstance() {
        if (instance == null) {
            instance = new AcquisitionTools();
        }
        return instance;
    }

    /**
     * 激活
     */
    public void collectActivate() {
        Activity activity = activity();
        if (activity != null) {
            // Activation carries app id, channel and version rather than a user id, so it does not
            // depend on a logged-in passport.
            ZaltadorCollect.getInstance().collectActivate(activity,
                    new ActivateInfo(AppInfoData.adCode, AppInfoData.getAppId(), AppInfoData.getChannel(),
                            AppInfoData.getVersion(), AppInfoData.getVersion()));
        }
    }

    /**
     * 启动
     */
    public void colStart() {
        Activity activity = activity();
        if (activity != null) {
            // userId() yields "" when nobody is logged in, so a start event sent before login
            // carries an empty user id.
            ZaltadorCollect.getInstance().collectStart(activity, new StartInfo(userId(), AppInfoData.getVersion()));
        }
    }

    /**
     * 创建角色
     */
    public void createRole(String serverId, String roleId) {
        Activity activity = activity();
        if (activity != null) {
            ZaltadorCollect.getInstance().collectCreateRole(activity,
                    new CreateInfo(userId(), serverId, roleId, AppInfoData.getVersion()));
        }
    }

    /**
     * 进入游戏
     */
    public void collectGameLogin(GameLoginInfo info) {
        Activity activity = activity();
        if (activity != null) {
            ZaltadorCollect.getInstance().collectGameLogin(activity, info);
        }
    }

    /**
     * SDK 登录
     *
     * @param loginType 登录方式（"1" 注册时同时上报账号名）
     */
    public void collectSDKLogin(String loginType) {
        Activity activity = activity();
        if (activity != null) {
            PassPort passPort = BJMGFSDKTools.getInstance().getCurrentPassPort();
            // A missing passport, or a passport without a name, is reported as an empty account
            // name rather than null.
            String accountName = passPort != null && passPort.getPp() != null ? passPort.getPp() : "";
            ZaltadorCollect.getInstance().collectSDKLogin(activity,
                    new SDKLoginInfo(userId(), loginType, accountName, AppInfoData.getVersion()));
        }
    }

    /**
     * 网络异常
     *
     * @param apiTag    出错的接口
     * @param askType   类型（"3" 请求失败，"98" 业务错误）
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public void collectNetWorkError(String apiTag, String askType, String errorCode, String errorMsg) {
        Activity activity = activity();
        if (activity != null) {
            ZaltadorCollect.getInstance().collectNetWorkError(activity,
                    new NetWorkErrorInfo(userId(), askType, apiTag, errorCode, errorMsg, AppInfoData.getVersion()));
        }
    }

    /**
     * 打点开启且 SDK 已有 Activity 时返回它，否则为 null
     */
    private Activity activity() {
        // The switch is checked first, so with collection off the SDK's activity is never fetched
        // and every collect method returns at once.
        if (!BJMGFSDKTools.getInstance().isOpenDataAcquisition()) {
            return null;
        }
        return BJMGFSdk.getDefault().getActivity();
    }

    private String userId() {
        // The activity is passed only because getCurrentUserUUID takes a Context; the value itself
        // comes from the current passport.
        return BJMGFSDKTools.getInstance().getCurrentUserUUID(BJMGFSdk.getDefault().getActivity());
    }
}
