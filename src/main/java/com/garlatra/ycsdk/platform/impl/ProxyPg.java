/*
 * Connects the Proxy base to an external game SDK and the Facebook AppEventsLogger. proxyInit must
 * run first: it captures the inherited activity, starts the SDK with app parameters and user
 * settings, registers three callback objects, and creates the event logger. Request methods
 * forward login, logout, pay, share, invite and role updates to the SDK. The SDK reports results
 * back through the callback objects, which pass them to the inherited listener or to the share or
 * invite callback stored by the latest request. Lifecycle methods forward to the SDK before
 * calling super.
 */
package com.garlatra.ycsdk.platform.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.sdkInterface.BJMSDKEventListener;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareCallBack;
import com.obbedex.ft_sdk_tw.utils.facebook.FriendListCallBack;
import com.obbedex.ft_sdk_tw.utils.google.GooglePayCallBack;
import com.obbedex.ft_sdk_tw.utils.google.Purchase;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkinterface.IFBInviteCallback;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKFBFriendListCallBack;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;
import com.garlatra.ycsdk.ycsdkstep.YCSDKLoginType;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public class ProxyPg extends Proxy {

	/**
	 * Null until proxyInit, so SDK calls made earlier receive a null Activity.
	 */
	private Activity mActivity;
	/**
	 * Holds the callback from the most recent platformShare call; each new call replaces it.
	 */
	private IShareCallback shareCallback;
	/**
	 * Created in proxyInit; the two FB event methods dereference it without a check, so they need
	 * init first.
	 */
	private AppEventsLogger appEventsLogger;

	private IFBInviteCallback fbInviteCallback;


	public ProxyPg(YCSDKUserInfo user,YCSDKRoleInfo role) {
		super(user,role);
	}

	/**
	 * 初始化播放网SDK
	 */

	@Override
	public void proxyInit() {
		mActivity = activity;
		BJMGFSdk.setDebugMode(true);
		// eventListener and callBack are field initializers, so they are already set when this
		// runs. The float type is parsed with Integer.parseInt, which throws NumberFormatException
		// on a non-numeric value.
		BJMGFSdk.getDefault().initSdk(mActivity,
				params.getHwyAppid(),
		                params.getHwyAppKey(),
		                "1",
		                true,
		                user.getYcChannelCode(),
		                YCUtil.getScreenOrientation(),
		                eventListener,
		                callBack,
		                0,
		                0,
		                Integer.parseInt(params.getHwyFlaotType()),
		                0,
		                1,
		                user.getYcAppid());
		// Share and invite results both come back through this one callback.
		BJMGFSdk.getDefault().setFacebookShareCallBack(facebookShareCallBack);
		appEventsLogger = AppEventsLogger.newLogger(mActivity);
	}

	/**
	 * 播放网SDK事件监听
	 */
	private BJMSDKEventListener eventListener = new BJMSDKEventListener() {

		/**
		 * 初始化成功
		 */
		@Override
		public void initSuccess() {
			listener.proxyInitSuccess();
		}

		/**
		 * 登陆成功
		 */
		@Override
		public void loginSuccess(String pport, String pword) {
			// The SDK's passport-type string is compared with each enum value's string; if none
			// match, loginType keeps its earlier value.
			String logintype=BJMGFSDKTools.getInstance().getCurrentPassportType(mActivity);
			if(YCSDKLoginType.UNKNOW.getValue().equals(logintype)){
				user.setLoginType(YCSDKLoginType.UNKNOW);
			}else if(YCSDKLoginType.IS_GOOGLE.getValue().equals(logintype)){
				user.setLoginType(YCSDKLoginType.IS_GOOGLE);
			}else if(YCSDKLoginType.IS_FACEBOOK.getValue().equals(logintype)){
				user.setLoginType(YCSDKLoginType.IS_FACEBOOK);
			}else if(YCSDKLoginType.IS_GUEST.getValue().equals(logintype)){
				user.setLoginType(YCSDKLoginType.IS_GUEST);
			}else if(YCSDKLoginType.IS_ACCOUNT_SYS.getValue().equals(logintype)){
				user.setLoginType(YCSDKLoginType.IS_ACCOUNT_SYS);
			}
			YCLog.i(TAG,"loginSuccess----");
			listener.proxyLoginSuccess(pport, pword);
		}
		

		/**
		 * 登陆失败
		 *
		 * @param msg
		 */
		@Override
		public void loginFailed(String msg) {
			listener.proxyLoginError(msg);
		}

		/**
		 * 注销成功
		 */
		@Override
		public void logOut() {
			listener.proxyLogout();
		}

		/**
		 * Facebook登陆成功
		 */
		@Override
		public void onFbOnlyLogin() {
		}

		@Override
		public void accountRegisterSuccess() {
		}
	};

	// 支付回调


	private GooglePayCallBack callBack = new GooglePayCallBack() {

		/**
		 * 支付成功
		 */
		@Override
		public void onPaySuccess(boolean success, Purchase purchase, String result) {
			listener.proxyPaySuccess();
		}

		/**
		 *  支付失败
		 */
		@Override
		public void onError(String msg) {
			listener.proxyPayError(msg);
		}

		/**
		 * 支付取消
		 */
		@Override
		public void onCancel() {
			listener.proxyPayCancel();
		}
	};

	/**
	 * Facebook分享回调
	 */
	private FacebookShareCallBack facebookShareCallBack = new FacebookShareCallBack() {

		/**
		 * 分享成功
		 */
		@Override
		public void onFBShareSuccess() {
			YCLog.i(TAG,"fb share success");
			// A share result that arrives before any platformShare call is only logged.
			if (shareCallback != null) {
				shareCallback.shareSuccess();
			}
		}

		/**
		 * 分享失败
		 */
		@Override
		public void onFBShareFailed() {
			YCLog.i(TAG,"fb share fail");
			if (shareCallback != null) {
				shareCallback.shareError("share fail");
			}
		}

		@Override
		public void onFBInviteSuccess() {
			YCLog.i(TAG,"fb invite share success");
			if (fbInviteCallback != null) {
				fbInviteCallback.onFBInviteSuccess();
			}
		}

		@Override
		public void onFBInviteFailed(String msg) {
			YCLog.i(TAG,"fb invite share fail");
			if (fbInviteCallback != null) {
				fbInviteCallback.onFBInviteFailed("fb invite share fail = " + msg);
			}
		}
	};
	
	/**
	 * 播放网扩展支付方法
	 */
	@Override
	public void proxyPay() {
		// The cash string is parsed as a double and cast to int, which truncates toward zero, so
		// "6.99" is charged as 6; the count must be an integer string, or NumberFormatException is
		// thrown.
		BJMGFSdk.getDefault().rechargeProduct(
				mActivity,
				(int) Double.parseDouble(payInfo.getSdkCash()),
				Integer.parseInt(payInfo.getSdkCount()),
				payInfo.getSdkShopId(),
		                "",
				payInfo.getSdkOrderNo(),
				role.getServerId(),
				user.getUid(),
		                "",
		                "",
		                user.getYcChannelCode(),
		                "",
		                0);
	}


	/**
	 * 播放网扩展登陆方法
	 */
	@Override
	public void proxyLogin() {
		BJMGFSdk.getDefault().login(mActivity);
	}

	@Override
	public void proxyLogout() {
		BJMGFSdk.getDefault().logout(mActivity);
	}

	@Override
	public void proxyExit(IYCSDKExit exit) {
		BJMGFSdk.getDefault().quit(mActivity);
	}

	@Override
	public String getSDKVersion() {
		return String.valueOf(BJMGFSDKTools.getInstance().getCurrSDKVersion(mActivity));
	}

	@Override
	public String getUid() {
		// Comes from the SDK's current session rather than the uid stored in user.
		return BJMGFSDKTools.getInstance().getCurrentUserUUID(mActivity);
	}
	/**
	 * 播放网扩展主界面的监听接口
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees the result before the base class does; the other lifecycle forwards use the
		// same order.
		BJMGFSdk.getDefault().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		BJMGFSdk.getDefault().onDestroy(mActivity);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		BJMGFSdk.getDefault().onPause(mActivity);
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		BJMGFSdk.getDefault().onResume(mActivity);
		super.onResume();
	}

	@Override
	public void onStart() {
		BJMGFSdk.getDefault().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		BJMGFSdk.getDefault().onStop();
		super.onStop();
	}

	/**
	 * 播放网需要传的参数
	 */
	@Override
	public void platformUpdataGameRoleInfo(YCSDKGameStep gameStep) {
		YCLog.i("hy",gameStep.name());
		// With no role, nothing is sent; only the create_role and login_game steps reach the SDK.
		if (role != null) {
			if (gameStep == YCSDKGameStep.create_role) {
				YCLog.i("updateHwy", "create role----:" + role.toString());
				BJMGFSdk.getDefault().createRole(
						role.getServerId(),
		                                role.getRoleId());
				
			} else if (gameStep == YCSDKGameStep.login_game) {
				YCLog.i("updateHwy", "login game----:" + role.toString());
				// login_game sends two reports in this order: enterGame, then gameLoginFinsh with
				// a subset of the same role fields.
				BJMGFSdk.getDefault().enterGame(
						role.getServerId(), 
						role.getServerName(),
						role.getRoleId(),
						role.getRoleName(),
						role.getRoleLevel(),
						role.getUnionId(),
						role.getUnionName(),
		                                role.getRoleProfession()
				);
				
				BJMGFSdk.getDefault().gameLoginFinsh(
						role.getRoleId(),
						role.getRoleName(),
						role.getRoleLevel(),
						role.getServerId(),
						role.getServerName()
				);
			}
		}
	}


	@Override
	public void platformShare(String content, String contentUrl, String imgUrl, IShareCallback callback) {
		// The callback is stored before the share starts so the result can find it. The SDK takes
		// the image URL before the content URL, the reverse of this method's parameter order.
		this.shareCallback = callback;
		BJMGFSdk.getDefault().share(content, imgUrl, contentUrl);
	}

	@Override
	public void platformFBLevelEvent(String level) {
		// A null or empty level is logged as an error and no event is sent.
		if (TextUtils.isEmpty(level)){
			YCLog.e(TAG, "YC_FB_level is empty!!!");
		}else{
			YCLog.i(TAG,"YC_FB_levelEvent, level="+level);
			Bundle bundle=new Bundle();
			bundle.putString("fb_level",  level);
			appEventsLogger.logEvent( "fb_mobile_level_achieved",bundle);
		}

	}

	@Override
	public void platformFBPurchaseEvent(String payResult) {
		//填写购买的货币对应的货币名称
		if ( ! TextUtils.isEmpty(payResult)){
			// The amount string becomes a BigDecimal by way of double, and the currency is the one
			// Locale.TAIWAN maps to; "30" logs a purchase of 30. A non-numeric string throws
			// NumberFormatException.
			appEventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(payResult)), Currency.getInstance(Locale.TAIWAN));
		}

	}

	@Override
	public void platformFBInviteFriend(String appLink, String imageUrl, IFBInviteCallback callback) {
		// Like platformShare, this replaces any earlier invite callback, so only the latest caller
		// hears the result.
		this.fbInviteCallback = callback;
		BJMGFSdk.getDefault().inviteFriend(appLink, imageUrl);
	}

	@Override
	public void platformFBGetFriendList(final IYCSDKFBFriendListCallBack fbFriendListCallBack) {
		// Each request wraps its own callback instead of storing it in a field, so overlapping
		// requests each report to their own caller.
		BJMGFSdk.getDefault().sendFrindListRequest(new FriendListCallBack() {
			@Override
			public void onFriendListFailed() {
				fbFriendListCallBack.getFBFriendListFail();
			}

			@Override
			public void onFriendList(String friendList) {
				fbFriendListCallBack.getFBFriendListSuccess(friendList);
			}
		});
	}

}
