/*
 * Implements IProxy by handing each info object to one shared HttpUtils instance together with an
 * endpoint suffix from ApiConstants, so the choice of suffix is the only per-event logic here.
 * Game login and SDK login use the same Suffix_login and differ only in the parameters HttpUtils
 * builds from each type. Activation is the one path with extra steps: it uploads only if
 * Utils.writeData returns true, then sets the first-install flag. Game-behaviour maps skip
 * HttpUtils and go to the UpLoadUtils singleton.
 */
package com.zaltador.collect.proxy;

import android.app.Activity;
import android.content.Context;

import com.zaltador.collect.config.ApiConstants;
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
import com.zaltador.collect.proxy.proxyabstract.IProxy;
import com.zaltador.collect.utils.HttpUtils;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;

import java.util.Map;

public class ProxyCollect implements IProxy {
    /**
     * Kept per instance because HttpUtils remembers the last SDK version it saw; GameStart and
     * GameDownload reports sent through this field reuse the version recorded by an earlier
     * activate, start, create-role or login call.
     */
    private HttpUtils http = new HttpUtils();
    @Override
    public void collectActivate(final Activity activity, final ActivateInfo activateInfo) {
        if(Utils.writeData(activity,activateInfo)){
            http.setInfo(activity,activateInfo,ApiConstants.Suffix_activate);
        }
        // Runs after setInfo, which has already read Utils.getIsFirstInstallParams into "nt"
        // synchronously, so the activation report still carries the first-install value; the flag
        // is set whether or not writeData succeeded.
        if(Utils.getIsFirstInstall(activity))Utils.setFirstInstallFlag(activity);//设置首次安装的标识


    }

    @Override
    public void collectStart(Activity activity, StartInfo startInfo) {
        http.setInfo(activity,startInfo,ApiConstants.Suffix_start);

    }

    @Override
    public void collectCreateRole(Activity activity, CreateInfo createInfo) {
        http.setInfo(activity,createInfo,ApiConstants.Suffix_create_role);

    }

    @Override
    public void collectUserDefined(Activity activity, UserDefinedInfo userDefinedInfo) {
        http.setInfo(activity,userDefinedInfo,ApiConstants.Suffix_user_defined);

    }

    @Override
    public void collectGameLogin(Activity activity, GameLoginInfo gameLoginInfo) {
        http.setInfo(activity,gameLoginInfo,ApiConstants.Suffix_login);

    }

    @Override
    public void collectSDKLogin(Activity activity, SDKLoginInfo sdkLoginInfo) {
        http.setInfo(activity,sdkLoginInfo,ApiConstants.Suffix_login);

    }

    @Override
    public void collectNetWorkError(Activity activity, NetWorkErrorInfo netWorkErrorInfo) {
        http.setInfo(activity,netWorkErrorInfo,ApiConstants.Suffix_network_error);
    }

    @Override
    public void collectNetWorkConsumeTime(Activity activity, NetWorkConsumeInfo netWorkConsumeInfo) {
        http.setInfo(activity,netWorkConsumeInfo,ApiConstants.Suffix_network_consume);
    }
    @Override
    public void collectEvent(Activity activity, EventInfo eventInfo) {
        http.setInfo(activity,eventInfo,ApiConstants.Suffix_event_page);

    }

    @Override
    public void collectGameStart(Context context, GameStartInfo gameStartInfo) {
        http.setInfo(context,gameStartInfo,ApiConstants.SUFFIX_GAME_START);
    }

    @Override
    public void collectGameDownload(Context context, GameDownloadInfo gameDownloadInfo) {
        http.setInfo(context,gameDownloadInfo,ApiConstants.SUFFIX_GAME_DOWNLOAD);
    }

    @Override
    public void collectGameBehaviour(Context context, Map<String, String> gameBehaviourMapParams) {
        // Goes around HttpUtils, so it neither takes the HttpUtils class lock nor changes
        // currentSdkVersion.
        UpLoadUtils.getInstance().uploadGameBehaviourData(context,gameBehaviourMapParams);
    }

}
