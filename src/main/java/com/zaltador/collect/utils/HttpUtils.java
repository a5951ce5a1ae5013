/*
 * Converts a ParamsInfo report into a flat map of short keys and sends it as a GET request.
 * setInfo, holding a lock on the HttpUtils class, branches on the concrete info subclass, fills
 * that type's keys, merges device and native data through Utils, records the SDK version for later
 * reports, and then calls updata. updata builds the URL from a host chosen by the local
 * environment, rewritten through Utils.replaceRquestStrProyHeader when the network environment is
 * HTTP, plus the endpoint suffix, and hands it to HttpUtility. In overseas mode, network-error
 * reports and failed requests are also forwarded as game-behaviour exception events through
 * ZaltadorCollect.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.CollectEventConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.info.ParamsInfo;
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
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    private final String TAG= HttpUtils.class.getSimpleName();

    /**
     * Empty until an activate, start, create-role, game-login or SDK-login report passes through
     * this instance; GameStart and GameDownload have no version of their own and send this value
     * as "sv". NetWorkErrorInfo carries a version but does not update it.
     */
    private  String currentSdkVersion = "";

    /**
     * Called only from setInfo, inside its class lock; params may gain an "et" entry here before
     * it is sent.
     */
    private  void updata(final Context context, final Map<String,String> params, String url){

        // An OVERSEAS local environment picks strHost_overSeas; any other value falls back to
        // strHost.
        String strHost = ZaltadorCollect.getInstance().getLocalEnvConstants()== LocalEnvConstants.OVERSEAS? ApiConstants.strHost_overSeas:ApiConstants.strHost;
        // ApiConstants.httpUrl is static and rewritten on each call, so the callbacks below read
        // this request's URL from requestUrl.
        ApiConstants.httpUrl = (ZaltadorCollect.getInstance().getNetWorkEnvConstants()==NetWorkEnvConstants.HTTP?Utils.replaceRquestStrProyHeader(strHost):strHost) +url;
        final String requestUrl = ApiConstants.httpUrl;
        LogProxy.d(TAG, ApiConstants.httpUrl);
        LogProxy.d(TAG, params.toString());

        // Overseas only: a network-error report whose "at" is not COL_CLIENT_TIPS_EXCEPTION_TYPE
        // is also forwarded as a game-behaviour event. The "at" value is dereferenced with equals
        // here, before the try, so this path needs it non-null; setInfo fills it from
        // NetWorkErrorInfo.getAskType.
        if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS && url.equals(ApiConstants.Suffix_network_error) && !params.get("at").equals(CollectEventConstants.COL_CLIENT_TIPS_EXCEPTION_TYPE)) {
            // Written into the same map that is sent below, so the HTTP request carries "et" too,
            // and collectGameBehaviour receives that same map object.
            params.put("et", CollectEventConstants.SDK_BEHAVIOUR_EVENT_TYPE_EXCEPTION);
            ZaltadorCollect.getInstance().collectGameBehaviour(context, params);
        }
try {


        // Exceptions thrown by execute itself go to the catch below; errors reported through the
        // callback are handled in the onError methods.
        HttpUtility.getInstance().execute(HttpMethod.GET,  ApiConstants.httpUrl, params, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogProxy.d(TAG,"[[Error]],ft daq sdk ,response code ="+response.code()+"error msg:"+response.message()+"exception msg:"+e.getMessage());
                // Outside the overseas environment a failed request is only logged; overseas it is
                // reported again as a game-behaviour exception event keyed by "at", "ae", "au" and
                // "ei".
                if(ZaltadorCollect.getInstance().getLocalEnvConstants() != LocalEnvConstants.OVERSEAS)
                    return;
                    Map<String,String> daqParams = new HashMap();
                    daqParams.put("et",CollectEventConstants.SDK_BEHAVIOUR_EVENT_TYPE_EXCEPTION);
                    daqParams.put("at",CollectEventConstants.COL_HTTP_TYPE_REQUEST);
                    // The HTTP status code of the failed response becomes "ae"; "au" is
                    // requestUrl, the URL this call built, not the shared ApiConstants.httpUrl.
                    daqParams.put("ae",String.valueOf(response.code()));
                    daqParams.put("au",requestUrl);daqParams.put("ei",e.getMessage());
                    ZaltadorCollect.getInstance().collectGameBehaviour(context,daqParams);
            }
            @Override
            public void onError(Call call,  Exception e) {
                LogProxy.d(TAG,"[[Error]],ft daq sdk ,exception msg:"+e.getMessage());
                if(ZaltadorCollect.getInstance().getLocalEnvConstants() != LocalEnvConstants.OVERSEAS)
                    return;
                    Map<String,String> daqParams = new HashMap();
                    daqParams.put("et",CollectEventConstants.SDK_BEHAVIOUR_EVENT_TYPE_EXCEPTION);
                    // This overload has no Response, so literal "at" and "ae" values are sent
                    // where the other onError sends COL_HTTP_TYPE_REQUEST and the status code.
                    daqParams.put("at","001");
                    daqParams.put("ae","500");
                    daqParams.put("au",requestUrl);daqParams.put("ei",e.getMessage());
                    ZaltadorCollect.getInstance().collectGameBehaviour(context,daqParams);
            }

            @Override
            public void onResponse(String response) {
                // Success is only logged; nothing is stored or retried.
                LogProxy.d(TAG, "http request +"+requestUrl+"[[Success]] ,ft daq sdk ,params"+params.toString());
            }
        });


} catch (Exception e) {
    // A submission exception is printed and dropped; the report is not retried and the caller is
    // not told.
    e.printStackTrace();
}

    }

    /**
     * Builds the parameter map for one report and sends it; url is the endpoint suffix chosen by
     * the caller, appended to the host inside updata.
     */
    public void setInfo(final Context context, ParamsInfo paramsInfo, String url){
        // The lock is the Class object, so calls through every HttpUtils instance are serialized,
        // including the updata call and its request submission, and currentSdkVersion is written
        // one report at a time.
        synchronized (HttpUtils.class){//保证加载数据的顺序
            Map<String,String> params = new HashMap<>();
            if(paramsInfo instanceof ActivateInfo) {
                ActivateInfo _info = (ActivateInfo) paramsInfo;
                params.put("ad", _info.getAdvertisementId());
                params.put("th",Utils.getLastOrderVersion(context));
                params.put("a", _info.getProductId());
                params.put("si", _info.getSdkChannelCode());
                params.put("sv", _info.getSDKVersion());
                params.put("nt",Utils.getIsFirstInstallParams(context));
                // Utils.getDeviceInfo returns the map to use from here on, so the result is
                // reassigned rather than assumed to be the same object; every branch does this.
                params = Utils.getDeviceInfo(context,params);
                currentSdkVersion = _info.getSDKVersion();
                // Activation passes only the SDK version and empty strings for the other six
                // base-parameter slots, while the game-login branch fills all seven.
                Utils.setGameBehaviourBaseParams(_info.getSDKVersion(),"","","","","","");
            }
            else if(paramsInfo instanceof StartInfo){
                StartInfo _info = (StartInfo)paramsInfo;
                params.put("p",_info.getUser_id());
                params.put("sv",_info.getSDKVersion());
                params.put("nt",Utils.getIsFirstInstallParams(context));
                params.put("th",Utils.getLastOrderVersion(context));
                params = Utils.getDeviceInfo(context,params);
                // Activation is the only branch that does not merge
                // Utils.getNativeDataWithoutVersion.
                params = Utils.getNativeDataWithoutVersion(context,params);
                currentSdkVersion = _info.getSDKVersion();
                Utils.setGameBehaviourBaseParams(_info.getSDKVersion(),_info.getUser_id(),"","","","","");
            }
            else if(paramsInfo instanceof CreateInfo) {
                CreateInfo _info = (CreateInfo) paramsInfo;
                params.put("p", _info.getUserId());
                params.put("s", _info.getServerId());
                params.put("r", _info.getRoleId());
                params.put("sv", _info.getSdkVersion());
                params.put("nt",Utils.getIsFirstInstallParams(context));
                params.put("th",Utils.getLastOrderVersion(context));
                currentSdkVersion = _info.getSdkVersion();
                // Slots go in the order SDK version, user, server, role; the last three are passed
                // empty here, and only the game-login branch passes values for them.
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),_info.getServerId(),_info.getRoleId(),"","","");

                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);
                LogProxy.d(TAG, "create role info : role Id +"+_info.getRoleId());
            }
            else if(paramsInfo instanceof GameLoginInfo){
                GameLoginInfo _info = (GameLoginInfo)paramsInfo;
                params.put("p",_info.getUserId());
                params.put("lt",_info.getLoginType());
                params.put("s",_info.getServerId());
                params.put("r",_info.getRoleId());
                params.put("rn",_info.getRoleName());
                params.put("ui",_info.getUnionId());
                params.put("un",_info.getUnionName());
                params.put("rl",_info.getRoleLevel());
                params.put("sv",_info.getSdkVersion());
                params.put("vo",_info.getRoleProfession());
                params.put("nt",Utils.getIsFirstInstallParams(context));
                params.put("th",Utils.getLastOrderVersion(context));
                currentSdkVersion = _info.getSdkVersion();
                // Same slot order as above: version, user, server, role, then level, profession
                // and union id.
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),_info.getServerId(),_info.getRoleId(),_info.getRoleLevel(),_info.getRoleProfession(),_info.getUnionId());
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);
            }
            else if(paramsInfo instanceof SDKLoginInfo){
                SDKLoginInfo _info = (SDKLoginInfo)paramsInfo;
                params.put("p",_info.getUserId());
                params.put("lt",_info.getLoginType());
                // "e4" is added only when the login type equals COL_REGISTER_AND_AUTOLOGIN; the
                // isEmpty check comes first, so a null login type skips the equals call, and an
                // empty login type leaves "e4" out of the map.
                if(!TextUtils.isEmpty(_info.getLoginType())
                        && _info.getLoginType().equals(CollectEventConstants.COL_REGISTER_AND_AUTOLOGIN))  params.put("e4",_info.getAccountName());
                params.put("sv",_info.getSdkVersion());
                params.put("nt",Utils.getIsFirstInstallParams(context));
                currentSdkVersion = _info.getSdkVersion();
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),"","","","","");
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);

            }
             else if(paramsInfo instanceof UserDefinedInfo){
                // User-defined reports send no "sv", "p" or "nt" and touch neither
                // currentSdkVersion nor the base parameters.
                UserDefinedInfo _info = (UserDefinedInfo)paramsInfo;
                params.put("eb",_info.getElementBuiltId());
                params.put("em",_info.getElementId());
                params.put("ep",_info.getElementProcedureId());
                params.put("ec",_info.getErrorCode()); //错误码
                params.put("pn",_info.getPollingNumber());//请求次数
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);
            }
            else if(paramsInfo instanceof NetWorkErrorInfo){
                NetWorkErrorInfo _info = (NetWorkErrorInfo)paramsInfo;
                params.put("at",_info.getAskType());
                params.put("au",_info.getAskUrl());
                params.put("ae",_info.getErrorCode());//错误码
                params.put("sv",_info.getSdkVersion());
                params.put("p",_info.getUserId());
                params.put("ei",_info.getErrorMsg());
                params.put("nt",Utils.getIsFirstInstallParams(context));
                // Updates the base parameters with this report's version and user, but leaves
                // currentSdkVersion unchanged.
                Utils.setGameBehaviourBaseParams(_info.getSdkVersion(),_info.getUserId(),"","","","","");
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);

            }
            else if(paramsInfo instanceof NetWorkConsumeInfo){
                // Sends timing under "rst" with no user or version and changes no recorded state.
                NetWorkConsumeInfo _info = (NetWorkConsumeInfo)paramsInfo;
                params.put("at",_info.getAskType());
                params.put("au",_info.getAskUrl());
                params.put("rst",_info.getTime());
                params.put("nt",Utils.getIsFirstInstallParams(context));
                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);
            }
            else if(paramsInfo instanceof EventInfo) {
                EventInfo _info = (EventInfo) paramsInfo;
                params.put("eb", _info.getEb());
                params.put("em", _info.getEd());
                params.put("ep", _info.getEp());
                params.put("a", _info.getPd());
                params.put("sv", _info.getSdkVersion());
                params.put("p", _info.getUserId());
                params.put("si", _info.getSdkChannelCode());
                params.put("nt", Utils.getIsFirstInstallParams(context));
                params = Utils.getDeviceInfo(context, params);
                params = Utils.getNativeDataWithoutVersion(context, params);

            }
            else if(paramsInfo instanceof GameStartInfo){
                GameStartInfo _info = (GameStartInfo)paramsInfo;
                params.put("pi", Utils.getProcessId(context));//进程标识
                // TextUtils.isEmpty treats null and "" alike, so a missing app version is passed
                // to getIsFirstStartupParams as "" and any other value is passed unchanged.
                params.put("fst", TextUtils.isEmpty(paramsInfo.getAppVersion())?Utils.getIsFirstStartupParams(context,""):Utils.getIsFirstStartupParams(context,paramsInfo.getAppVersion()));//系统第一次启动
                params.put("fs",Utils.getIsFirstInstallParams(context));//首次安装
                params.put("st",_info.getStartUpType());//启动类型
                params.put("eid",_info.getEventId());//事件标识
                params.put("epa",_info.getExtraParams());//扩展参数
                params.put("ae",_info.getErrorCode());//错误码
                params.put("ei",_info.getErrorInfo());//错误信息

                params.put("au",_info.getURL());
                // GameStartInfo supplies no version, so this is the one recorded by the last
                // earlier report on this instance, or "" if there was none.
                params.put("sv",currentSdkVersion);
                params.put("p",_info.getUserId());
                params.put("si",_info.getSdkChannel());
                params.put("ad",_info.getAdId());
                params.put("th",Utils.getLastOrderVersion(context));
                params.put("a",_info.getProductId());


                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);
                // Put after getDeviceInfo and getNativeDataWithoutVersion, so Utils.globalScreen
                // replaces any "sc" already in the map they returned.
                params.put("sc",Utils.globalScreen);


            }
            else if(paramsInfo instanceof GameDownloadInfo){
                GameDownloadInfo _info = (GameDownloadInfo)paramsInfo;
                params.put("pi", Utils.getProcessId(context));//进程标识
                params.put("fst", TextUtils.isEmpty(paramsInfo.getAppVersion())?Utils.getIsFirstStartupParams(context,""):Utils.getIsFirstStartupParams(context,paramsInfo.getAppVersion()));//系统第一次启动
                params.put("fs",Utils.getIsFirstInstallParams(context));//首次安装
                // Unlike GameStart this branch sends no user id "p" and adds event type, process
                // state and patch id.
                params.put("et",_info.getEventType());//事件类型
                params.put("ps",_info.getProcessState());//进程下载状态
                params.put("pti",_info.getPatchId());//patchId
                params.put("epa",_info.getExtraParams());//扩展参数
                params.put("ae",_info.getErrorCode());//错误码
                params.put("ei",_info.getErrorInfo());//错误信息

                params.put("au",_info.getURL());
                params.put("si",_info.getSdkChannel());
                params.put("ad",_info.getAdId());
                params.put("th",Utils.getLastOrderVersion(context));
                params.put("a",_info.getProductId());
                params.put("sv",currentSdkVersion);

                params = Utils.getDeviceInfo(context,params);
                params = Utils.getNativeDataWithoutVersion(context,params);
                // Set after the Utils merges, as in the GameStart branch.
                params.put("sc",Utils.globalScreen);
            }
            else return;
            // Sent while still holding the lock, so requests are submitted in the order setInfo
            // was called.
            updata(context,params,url);
        }
    }
    public interface AfterActLinster{
        boolean afterAct();
    }
}
