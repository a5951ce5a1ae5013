/*
 * Declares the collection entry points that ProxyCollect implements, one per report kind. Most
 * take an Activity and a ParamsInfo subclass; game start, game download and game behaviour take
 * only a Context, so they can be called where no Activity is at hand. Game behaviour is the only
 * one that takes a plain string map instead of an info object.
 */
package com.zaltador.collect.proxy.proxyabstract;

import android.app.Activity;
import android.content.Context;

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

import java.util.Map;

public interface IProxy {
     void collectActivate(Activity activity, ActivateInfo activateInfo);//激活信息收集
     void collectStart(Activity activity, StartInfo startInfo);//    启动
    void collectCreateRole(Activity activity,CreateInfo createInfo);//创建角色信息
    void collectUserDefined(Activity activity,UserDefinedInfo userDefinedInfo);//业务方自定义信息
    void collectGameLogin(Activity activity,GameLoginInfo gameLoginInfo);//游戏登录
    /**
     * In ProxyCollect this uses the same Suffix_login endpoint as collectGameLogin.
     */
    void collectSDKLogin(Activity avtivity, SDKLoginInfo sdkLoginInfo);//sdk登录

    /**
     * 网络请求类数据收集(仅限联运等网络请求接口SDK收集,如异常code,接口信息,动态接口差错信息)
     * @param activity
     * @param netWorkError
     */
    void collectNetWorkError(Activity activity, NetWorkErrorInfo netWorkError);
    /**
     * 网络请求类数据收集(仅限联运等网络请求接口SDK收集,如响应时间,接口个数等)
     * @param activity
     * @param netWorkConsume
     */
    void collectNetWorkConsumeTime(Activity activity, NetWorkConsumeInfo netWorkConsume);
    /**
     * SDK内部代码中重点代码中添加数据埋点信息,用于记录核心代码是否被正确执行/核心代码执行时间等信息
     * @param activity
     * @param eventInfo
     */
    void collectEvent(Activity activity,EventInfo eventInfo);
    /**游戏进程启动
     *
     */
    void collectGameStart(Context context, GameStartInfo gameStartInfo);
    /**
     * 游戏副进程下载
     */
    void collectGameDownload(Context context, GameDownloadInfo gameDownloadInfo);

    /**
     * 游戏业务信息收集
     * @param context
     * @param gameBehaviourMapParams
     */
    void collectGameBehaviour(Context context, Map<String, String> gameBehaviourMapParams);

}
