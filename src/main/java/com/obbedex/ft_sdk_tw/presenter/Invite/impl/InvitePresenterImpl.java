/*
 * Presenter for the invite and award screens. Each request method passes its arguments to its own
 * InviteModelImpl and names itself as the callback, so every result comes back through onSuccess
 * or onError. onSuccess parses the response string into a BackResultBean and branches first on the
 * server's result code, then on the request code the model reports. It then calls the matching
 * view method with fields from the parsed obj payload. A result of 1616 writes an expired flag and
 * an empty token to shared preferences before the view is told, and any other nonzero result is
 * shown and recorded through AcquisitionTools.
 */
package com.obbedex.ft_sdk_tw.presenter.Invite.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_sdk_tw.app.tools.AcquisitionTools;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.model.IInviteModel;
import com.obbedex.ft_sdk_tw.model.entity.AwardInfoData;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.entity.InviteInfoData;
import com.obbedex.ft_sdk_tw.model.impl.InviteModelImpl;
import com.obbedex.ft_sdk_tw.presenter.Invite.IInvitePresenter;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.squareup.okhttp.Call;
import com.zaltador.collect.config.CollectEventConstants;

public class InvitePresenterImpl implements IInvitePresenter, BaseResultCallbackListener {

    private final String TAG = InvitePresenterImpl.class.getSimpleName();
    /**
     * The view must also implement IAuthView and INetExceptionView, because the expiry and
     * network-error paths cast it to those types.
     */
    private IInviteView iInviteView;
    private IInviteModel iInviteModel;
    private Context mContext;

    public InvitePresenterImpl(Context context, IInviteView iInviteView) {
        mContext = context;
        this.iInviteView = iInviteView;
        iInviteModel = new InviteModelImpl();
    }

    @Override
    public void onSuccess(Object response, int code, String apiTag) {
        try {
            // From here on, any exception is caught below and shown through showError, including a
            // response that is not a String or a payload that fails to parse.
            BackResultBean bean = JSON.parseObject((String) response, BackResultBean.class);
            switch (bean.getCode()) {
                case 0:

                    // The request code comes from the model call that issued the request, not from
                    // the response body. An unknown code with server result 0 falls to default,
                    // and the view gets no callback.
                    switch (code) {
                        case 53:
                            InviteInfoData inviteInfoData = JSON.parseObject(bean.getObj(), InviteInfoData.class);
                            iInviteView.onInviteInfoSuccess(inviteInfoData.getMyInviteCode(), inviteInfoData.getActiveInviteCode(), inviteInfoData.getDesc(), inviteInfoData.getShareDesc());
                            break;
                        case 54:
                            // This result hands the raw obj string to the view without parsing it.
                            iInviteView.onInviteActiveSuccess(bean.getObj());
                            break;
                        case 55:
                            AwardInfoData awardInfoData = JSON.parseObject(bean.getObj(), AwardInfoData.class);

                            iInviteView.onAwardIndoSuccess(awardInfoData.getNum(), awardInfoData.getActive(), awardInfoData.getDesc(), awardInfoData.getInvite());
                            break;
                        // Parses the same AwardInfoData shape as request code 55 but reports to
                        // onTakeAwardSuccess instead.
                        case 56:
                            AwardInfoData awardInfoData2 = JSON.parseObject(bean.getObj(), AwardInfoData.class);

                            iInviteView.onTakeAwardSuccess(awardInfoData2.getNum(), awardInfoData2.getActive(), awardInfoData2.getDesc(), awardInfoData2.getInvite());
                            break;
                        default:

                            break;
                    }
                    break;
                case 1616://token过期重新登录
                    // Sets the expired flag to "1" and blanks the stored token before the view is
                    // told. Unlike the default branch, this case is not recorded through
                    // AcquisitionTools.
                    BJMGFSDKTools.getInstance().isShowUserName = true;
                    SpUtil.setStringValue(mContext, "CURR_PASSPORT_IS_EXPIRED", "1");
                    SpUtil.setStringValue(mContext, BJMGFSDKTools.CURRENT_USERA_TOKEN, "");
                    ((IAuthView) iInviteView).tokenExpired(bean.getMsg());
                    break;
                default:
                    iInviteView.showError(bean.getMsg());
                    // Records the server's numeric code as a string, so a result of 2001 is
                    // reported as "2001" together with its message.
                    AcquisitionTools.getInstance()
                            .collectNetWorkError(apiTag, CollectEventConstants.COL_CLIENT_TIPS_EXCEPTION_TYPE,
                                    String.valueOf(bean.getCode()), bean.getMsg());
                    break;
            }
        } catch (Exception exception) {
            // The stack trace is printed as well, but parse failures send nothing to
            // AcquisitionTools.
            iInviteView.showError(exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Transport failures skip the view's showError and switch to the network-exception view. e
     * must be non-null, because its message is read for the record.
     */
    public void onError(Call call, String errorCode, Exception e, int code, String apiTag) {
        ((INetExceptionView) iInviteView).showNetExceptionView();
        AcquisitionTools.getInstance()
                .collectNetWorkError(apiTag, CollectEventConstants.COL_HTTP_TYPE_REQUEST,
                        errorCode, e.getMessage());
    }

    @Override
    public void getInviteInfo(Context context, String sid, String gameId, String roleId) {
        // All four request methods follow this pattern: the context argument, not mContext, goes
        // to the model, and the result arrives later through onSuccess or onError on this object.
        iInviteModel.getInviteInfo(context, sid, gameId, roleId, this);
    }

    @Override
    public void activeInviteEvent(Context context, String sid, String gameId, String roleId, String inviteCode, String grade, String roleName) {
        iInviteModel.activeInviteEvent(context, sid, gameId, roleId, inviteCode, grade, roleName, this);
    }

    @Override
    public void getAwardInfo(Context context, String sid, String gameId, String roleId) {
        iInviteModel.getAwardInfo(context, sid, gameId, roleId, this);
    }

    @Override
    public void takeAwardEvent(Context context, String sid, String gameId, String roleId, String stageId) {
        iInviteModel.takeAwardEvent(context, sid, gameId, roleId, stageId, this);
    }


}
