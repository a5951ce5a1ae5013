/*
 * Opens Facebook's link-share and app-invite dialogs on the SDK's current activity. The outcome
 * comes back when the host forwards its onActivityResult here. The listener is kept in a single
 * field, so the latest share or invite call decides who hears the next result. Request code 64207
 * is handled as a share result and 64213 as an invite result. Any other code only dismisses the
 * progress dialog.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.utils.SdkDialogUtils;

/**
 * <p>描述：分享到Facebook的辅助类</p>
 * <p> 1. 分享到Facebook的操作 </p>
 * <p>包名：com.obbedex.ft_sdk_tw.utils.facebook</p>
 */
public class FacebookShareUtil {
    private static final String TAG = FacebookShareUtil.class.getSimpleName();
    private CallbackManager callbackManager;
    private FacebookShareCallBack mFacebookShareCallBack;
    private static FacebookShareUtil facebookShareUtil;

    public static FacebookShareUtil getInstance() {
        if (facebookShareUtil == null) {
            synchronized (FacebookShareUtil.class) {
                if (facebookShareUtil == null) {
                    facebookShareUtil = new FacebookShareUtil();
                }
            }
        }
        return facebookShareUtil;
    }

    private FacebookShareUtil() {
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * <p>描述：分享到Facebook</p>
     * <p>1. 获取回调</p>
     * <p>2. 设置分享内容, 提交分享</p>
     *
     * @param context
     * @param title
     * @param strImageUrl
     * @param strLink
     * @param facebookShareCallBack
     */
    public void share(Context context, String title, String strImageUrl, String strLink, FacebookShareCallBack facebookShareCallBack) {
        LogProxy.i(TAG, "share : title = " + title + "; imageurl = " + strImageUrl + ";strLink = " + strLink);
        // Stored before the dialog opens and overwritten by the next share or invite call.
        mFacebookShareCallBack = facebookShareCallBack;
        // The dialog is bound to the SDK's current activity rather than the context argument.
        ShareDialog shareDialog = new ShareDialog(BJMGFSdk.getDefault().getActivity());
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(strLink))
                .setContentTitle(title)
                .setImageUrl(Uri.parse(strImageUrl))
                .build();
        // If the dialog cannot show this content, nothing opens and the listener is never called.
        if (shareDialog.canShow(shareLinkContent)) {
            shareDialog.show(shareLinkContent);
        }
    }

    /**
     * <p>描述：邀请好友</p>
     * <p>1. 获取回调</p>
     * <p>2. 设置好友邀请内容, 提交邀请</p>
     *
     * @param context
     * @param appLink
     * @param strImageUrl
     * @param facebookShareCallBack
     */
    public void shareToFriend(Context context, String appLink, String strImageUrl, FacebookShareCallBack facebookShareCallBack) {
        LogProxy.i(TAG, "shareToFriend : appLink = " + appLink + "; strImageUrl = " + strImageUrl);
        mFacebookShareCallBack = facebookShareCallBack;
        AppInviteDialog appInviteDialog = new AppInviteDialog(BJMGFSdk.getDefault().getActivity());
        AppInviteContent content = new AppInviteContent.Builder()
                .setApplinkUrl(appLink)
                .setPreviewImageUrl(strImageUrl)
                .build();
        // The static check depends only on the device and app setup, not on the content, and a
        // false result gives no callback.
        if (AppInviteDialog.canShow()) {
            appInviteDialog.show(content);
        }
    }

    /**
     * <p>描述：分享完成回调</p>
     * <p>1. 隐藏进度框</p>
     * <p>2. 进行相应的Facebook回调</p>
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(TAG, "onActivityResult : requestCode = " + requestCode + "resultCode = " + resultCode + "data = " + (data == null ? null : data.getDataString()));
        // 取消进度条
        SdkDialogUtils.dismissProgressDialog();
        // 分享回调
        if (requestCode == 64207) {
            // Any result code other than RESULT_OK is reported as a failed share.
            if (resultCode == Activity.RESULT_OK) {
                // mFacebookShareCallBack must have been set by an earlier share call, or this call
                // fails on null.
                mFacebookShareCallBack.onFBShareSuccess();
            } else {
                mFacebookShareCallBack.onFBShareFailed();
            }
        }
        // 应用内邀请回调
        else if (requestCode == 64213) {
            // Every non-OK invite result is reported with the fixed message "User Canceled",
            // whatever the real cause.
            if (resultCode == Activity.RESULT_OK) {
                mFacebookShareCallBack.onFBInviteSuccess();
            } else {
                mFacebookShareCallBack.onFBInviteFailed("User Canceled");
            }
        }
    }
}
