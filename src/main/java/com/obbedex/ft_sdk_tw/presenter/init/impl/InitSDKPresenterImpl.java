/*
 * Requests the platform's init configuration and, when the reply has code 0, loads the account and
 * password rule into AccountAndPassportRuleHelper before posting BJMGFSdkEvent 15 on the default
 * EventBus. The presenter is its own response listener: initSDK sends request code 1 with an empty
 * parameter map, and then onSuccess or onError runs. A non-zero code, a parse exception or a
 * transport error all end in showError, which logs and toasts but posts no event, so subscribers
 * waiting for event 15 receive nothing.
 */
package com.obbedex.ft_sdk_tw.presenter.init.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.impl.AccountModelImpl;
import com.obbedex.ft_sdk_tw.presenter.init.IInitPresenter;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.squareup.okhttp.Call;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * SDK 初始化：向平台服务器取初始化配置，设置帐号密码规则后发出事件 15（初始化成功）
 */
public class InitSDKPresenterImpl implements IInitPresenter, BaseResultCallbackListener<String> {
    private final String TAG = InitSDKPresenterImpl.class.getSimpleName();
    private Context context;

    public InitSDKPresenterImpl(Context context, IBaseView iBaseView) {
        this.context = context;
    }

    @Override
    public void initSDK(Context context) {
        // Replaces the constructor's context, so the rule helper and error toasts use the context
        // from the latest call.
        this.context = context;
        AccountModelImpl.request("init", new HashMap<String, String>(), 1, this);
    }

    @Override
    public void onSuccess(String response, int code, String apiTag) {
        try {
            BackResultBean bean = JSON.parseObject(response, BackResultBean.class);
            if (bean.getCode() != 0) {
                showError(bean.getMsg());
                return;
            }
            // obj is parsed as a JSON object string; a missing accountRule key gives null to
            // setAccountAndPasswordRule.
            JSONObject config = JSON.parseObject(bean.getObj());
            // The helper is initialized and given its rule before event 15 goes out, so code
            // reacting to event 15 finds the rule already set.
            AccountAndPassportRuleHelper.INSTANCE.init(context);
            AccountAndPassportRuleHelper.INSTANCE.setAccountAndPasswordRule(config.getString("accountRule"));
            EventBus.getDefault().post(new BJMGFSdkEvent(15));
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @Override
    public void onError(Call call, String errorCode, Exception e, int code, String apiTag) {
        showError(e.getMessage());
    }

    private void showError(String message) {
        LogProxy.e(TAG, "init failed: " + message);
        ToastUtil.showMessage(context, message);
    }
}
