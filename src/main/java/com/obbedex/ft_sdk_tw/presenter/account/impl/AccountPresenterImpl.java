/*
 * Account presenter that sends each login, registration, password and email action to an
 * AccountModelImpl with itself as the callback, then turns the results into state changes and view
 * calls. For password-based requests the password is kept in a field first, because the response
 * handler attaches it to the returned PassPort before saving. On a successful login-type result,
 * onSuccess parses a PassPort and makes it current in BJMGFSDKTools. It then marks the user
 * online, replaces the stored account for that uid, records a login event and calls showSuccess. A
 * server code of 10001 starts token-expiry handling, and every nonzero code is recorded through
 * AcquisitionTools.
 */
package com.obbedex.ft_sdk_tw.presenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.IBaseView;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.AcquisitionTools;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.model.IAccountModel;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.impl.AccountModelImpl;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetAccountInfo;
import com.obbedex.ft_sdk_tw.utils.AccountUtil;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.utils.WarnUtil;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.squareup.okhttp.Call;
import com.zaltador.collect.config.CollectEventConstants;

import org.json.JSONObject;

public class AccountPresenterImpl implements IAccountPresenter, BaseResultCallbackListener {
    EventBus eventBus = EventBus.getDefault();

    private final String TAG = AccountPresenterImpl.class.getSimpleName();
    private int viewFlag = 0; //资源到期重新登录界面参数
    private IAccountModel iAccountModel;
    /**
     * Some branches cast the view to IAuthView, ISendEmailView or IGetAccountInfo, so it must
     * implement whichever of these its requests lead to. A failed cast is caught and shown as an
     * error.
     */
    private IBaseView iBaseView;
    Context context;
    /**
     * Holds only the password from the most recent login call. The request-code-8 branch copies it
     * into the PassPort so that the saved account keeps it.
     */
    private String tempPwd = "";
    /**
     * Set by changeAccountPwd and read by the request-code-15 branch.
     */
    private String updatetempPwd = "";
    /**
     * Set by registerAccount and read by the request-code-3 branch.
     */
    private String registerPwd = "";
    private String mBindEmail = "";

    public AccountPresenterImpl(Context context, IBaseView iBaseView) {
        iAccountModel = new AccountModelImpl();
        this.iBaseView = iBaseView;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response, int code, String apiTag) {
        try {
            PassPort passPort;
            // The server result code decides success or failure. The inner switch uses the request
            // code supplied by the model, so the same result of 0 is handled differently for each
            // request.
            BackResultBean bean = JSON.parseObject((String) response, BackResultBean.class);
            if (bean.getCode() == 0) {
                switch (code) {
                    case 43://试玩
                        passPort = JSON.parseObject(bean.getObj(), PassPort.class);
                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        //保存账号信息在手机里
                        AccountUtil.remove(context, passPort.getUid());
                        // Together with the remove call above, this replaces whatever was stored
                        // under this uid with the freshly serialized passport.
                        AccountUtil.saveAccount(context, passPort.getUid(),
                                JSON.toJSONString(passPort));
                        // A null or empty isFirst records COL_TRY_LOGIN; any other value records
                        // COL_TRYLOGIN_IN_GAME.
                        if (TextUtils.isEmpty(passPort.getIsFirst())) {
                            AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_TRY_LOGIN);
                        } else {
                            AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_TRYLOGIN_IN_GAME);
                        }

                        iBaseView.showSuccess();
                        break;
                    case 9://跟随账号
                        passPort = JSON.parseObject(bean.getObj(), PassPort.class);
                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        // 沿用本地已保存的密码
                        if (AccountUtil.getPassportByUid(context, passPort.getUid()) != null) {
                            // The stored password is read before the remove call below, because
                            // after the remove the old entry is gone and the new record would lose
                            // it. When no entry exists for the uid, the PassPort keeps whatever
                            // password the payload gave it.
                            passPort.setPassWord(AccountUtil.getPassportByUid(context, passPort.getUid())
                                    .getPassWord());
                        }
                        //保存账号信息在手机里
                        AccountUtil.remove(context, passPort.getUid());
                        AccountUtil.saveAccount(context, passPort.getUid(),
                                JSON.toJSONString(passPort));
                        AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_AUTOLOGIN);

                        iBaseView.showSuccess();
                        break;
                    case 8: //账号登陆
                        passPort = JSON.parseObject(bean.getObj(), PassPort.class);
                        // Example: login(ctx, "user1", "pw1") sets tempPwd to "pw1", so a
                        // successful response is saved with password "pw1" whatever the payload
                        // contained.
                        passPort.setPassWord(tempPwd);
                        // Clears the flag that the 10001 branch sets to "1", so a fresh login
                        // resets the expired state.
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        //保存账号信息在手机里
                        AccountUtil.remove(context, passPort.getUid());
                        AccountUtil.saveAccount(context, passPort.getUid(),
                                JSON.toJSONString(passPort));
                        AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_INPUT_ACCOUNT_AND_PWD_LOGIN);

                        iBaseView.showSuccess();
                        break;
                    case 3://注册账号
                        passPort = JSON.parseObject(bean.getObj(), PassPort.class);
                        passPort.setPassWord(registerPwd);
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        //保存账号信息在手机里
                        AccountUtil.remove(context, passPort.getUid());
                        AccountUtil.saveAccount(context, passPort.getUid(),
                                JSON.toJSONString(passPort));
                        AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_REGISTER_AND_AUTOLOGIN);
                        iBaseView.showSuccess();
                        break;
                    case 15://修改密码
                        // Unlike the login branches, this one does not mark the user online, clear
                        // the expired flag or record a login event. It only refreshes the current
                        // and stored passport with the new password.
                        passPort = JSON.parseObject(bean.getObj(), PassPort.class);
                        passPort.setPassWord(updatetempPwd);
                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        AccountUtil.remove(context, passPort.getUid());
                        AccountUtil.saveAccount(context, passPort.getUid(),
                                JSON.toJSONString(passPort));
                        iBaseView.showSuccess();
                        break;
                    case 10:
                        iBaseView.showSuccess();
                        break;
                    case 46: //邮箱找回密码
                        String resultEmailKey = bean.getObj();
                        // org.json throws if the obj is not valid JSON or lacks emailKey, and the
                        // catch block then reports the failure through showError.
                        JSONObject emailObj = new JSONObject(resultEmailKey);
                        ((ISendEmailView) iBaseView).showSendEmailSuccess(emailObj.getString("emailKey"));
                        break;
                    case 51://Facbook登陆
                        LogProxy.i(TAG, "facebook login success");
                        passPort = JSON.parseObject(
                                bean.getObj(), PassPort.class);

                        //facebok登陆成功
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        // 保存账号信息
                        AccountUtil.remove(context, passPort.getUid());
                        // Saves the raw obj string instead of re-serializing the PassPort, so no
                        // locally held password is added.
                        AccountUtil.saveAccount(context, passPort.getUid(), bean.getObj());
                        // This branch and the next set the Facebook and Google login flags as
                        // opposites, so only the provider of the latest successful login is
                        // marked.
                        BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = true;
                        BJMGFSdk.getDefault().ISGOOGLEPLUSLOGIN = false;
                        BJMGFSdk.getDefault().ISGOOGLENEEDINIT = false;
                        if(TextUtils.isEmpty(passPort.getIsFirst())){//登录
                            AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_FACEBOOK_LOGIN);
                        }else{//注册
                            AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_FACEBOOK_REGISTER_LOGIN);
                        }

                        iBaseView.showSuccess();
                        break;
                    case 52:
                        LogProxy.i(TAG, "GOOGLE login success");
                        passPort = JSON.parseObject(
                                bean.getObj(), PassPort.class);
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        //保存账号信息在手机里
                        AccountUtil.remove(context, passPort.getUid());
                        AccountUtil.saveAccount(context, passPort.getUid(), bean.getObj());
                        BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
                        BJMGFSdk.getDefault().ISGOOGLEPLUSLOGIN = true;
                        // Google success also sets ISGOOGLENEEDINIT, which the Facebook branch
                        // clears.
                        BJMGFSdk.getDefault().ISGOOGLENEEDINIT = true;
                        if(TextUtils.isEmpty(passPort.getIsFirst())){//登录
                            AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_GOOGLE_LOGIN);
                        }else{//注册
                            AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_GOOGLE__REGISTER_LOGIN);
                        }

                        iBaseView.showSuccess();

                        break;

                    case 44://试玩转正
                        passPort = JSON.parseObject(bean.getObj(), PassPort.class);


                        BJMGFSDKTools.getInstance().setCurrentPassPort(passPort);
                        //保存账号信息在手机里
                        AccountUtil.remove(context, passPort.getUid());
                        // Like the third-party branches, this stores the raw obj, and the user is
                        // marked online only after the account is saved.
                        AccountUtil.saveAccount(context, passPort.getUid(), bean.getObj());
                        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                        WarnUtil.clearTryWarn(context);

                        AcquisitionTools.getInstance().collectSDKLogin(CollectEventConstants.COL_CHANGETRY);


                        iBaseView.showSuccess();
                        break;
                    case 16: //获取账号安全信息
                        String accountSecurity = bean.getObj();
                        // Reads bindEmail from the obj. A missing key throws and ends in
                        // showError.
                        JSONObject accountSecurityObj = new JSONObject(accountSecurity);

                        ((IGetAccountInfo) iBaseView).showAccountInfo(accountSecurityObj.getString("bindEmail"));
                        break;
                    case 59: //已绑定的邮箱发送验证码
                        ((IGetAccountInfo) iBaseView).ishowScuess();
                        break;
                    case 45:
                        iBaseView.showSuccess();
                        break;
                    // Unknown request codes with result 0 are ignored, and the view receives no
                    // callback.
                    default:
                        break;
                }
            } else {
                // Code 10001 sets the expired flag to "1" and blanks the stored token before
                // calling tokenExpired. Any other nonzero code is shown as an error.
                if (bean.getCode() == 10001) {
                    BJMGFSDKTools.getInstance().isShowUserName = true;
                    SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "1");
                    SpUtil.setStringValue(context, BJMGFSDKTools.CURRENT_USERA_TOKEN, "");

                    ((IAuthView)iBaseView).tokenExpired(bean.getMsg());
                } else {
                    iBaseView.showError(bean.getMsg());
                }
                // Both failure kinds, expiry included, are recorded with the server code as a
                // string.
                AcquisitionTools.getInstance().
                        collectNetWorkError(apiTag, CollectEventConstants.COL_CLIENT_TIPS_EXCEPTION_TYPE,
                                String.valueOf(bean.getCode()), bean.getMsg());
            }
        } catch (Exception e) {
            // Parse failures and failed view casts end here. They are logged and shown, but not
            // recorded through AcquisitionTools.
            LogProxy.e(TAG, e.getMessage());
            iBaseView.showError(e.getMessage());
        }
    }

    public void onError(Call call, String errorCode, Exception e, int code, String apiTag) {
        // Request code 5 only adds a log line; after that, every code gets the same error display
        // and record.
        if (code == 5) {
            LogProxy.i(TAG, "REQUEST_ONE_KEY_CHECK");
        }

        // e must be non-null, because its message is both shown and recorded.
        iBaseView.showError(e.getMessage());

        AcquisitionTools.getInstance()
                .collectNetWorkError(apiTag, CollectEventConstants.COL_HTTP_TYPE_REQUEST,
                        errorCode, e.getMessage());
    }

    @Override
    public void login(Context context, String countName, String password) {
        tempPwd = password;
        iAccountModel.login(context, countName, password, this);
    }

    /**
     * 试玩
     */
    @Override
    public void tryPlay(Context context) {
        // The trial key is taken from BJMGFSDKTools for this context, so callers pass nothing but
        // the context.
        iAccountModel.tryLogin(context, BJMGFSDKTools.getInstance().getTryKey(context), this);
    }

    @Override
    public void autoLogin(Context context, int flag) {
        // The flag is kept only in viewFlag; the model call receives just the context and this
        // callback.
        viewFlag = flag;
        iAccountModel.autoLogin(context, this);
    }

    @Override
    public void requestFacebookLogin(Context context, String facebookId, boolean isTrigger) {
        iAccountModel.requestFacebookLogin(context, facebookId, isTrigger, this);
    }

    @Override
    public void requestGooglePlayLogin(Context context, String tokenId, boolean isTrigger) {
        // The model method takes the callback before isTrigger, the reverse of the Facebook call
        // above.
        iAccountModel.requestGoogleLogin(context, tokenId, this, isTrigger);
    }

    @Override
    public void registerAccount(Context context, String countName, String password, String email) {
        // Must be stored before the request is sent, so that the response branch can attach it to
        // the new PassPort.
        registerPwd = password;
        iAccountModel.registerAccount(context, countName, password, email, this);
    }

    @Override
    public void emailFindPsw(Context context, String userName) {
        iAccountModel.emailFindPsw(context, userName, this);
    }

    @Override
    public void emailResetPsw(Context context, String checkNum, String resultEmailKey, String newPassWord) {
        iAccountModel.emailResetPsw(context, checkNum, resultEmailKey, newPassWord, this);
    }

    @Override
    public void getAccountInfo(Context context) {
        iAccountModel.getAccountInfo(context, this);
    }

    @Override
    public void changeAccountPwd(Context context, String oldPwd, String newPwd) {
        // Only the new password is kept; oldPwd goes to the model and is not stored.
        updatetempPwd = newPwd;
        iAccountModel.changeAccountPwd(context, oldPwd, newPwd, this);
    }

    @Override
    public void confirmAccountBindEmailVerifyCode(Context context, String email) {
        iAccountModel.confirmAccountBindEmailVerifyCode(context, email, this);
    }

    @Override
    public void accountBindEmail(Context context, String vercode, String email) {
        iAccountModel.accountBindEmail(context, vercode, email, this);
    }

    @Override
    public void tryChange(Context context, String newPP, String passWord) {
        iAccountModel.tryChange(context, newPP, passWord, this);
    }
}
