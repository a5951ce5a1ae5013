/*
 * Customer-service Activity that copies twelve strings from the launching Intent's bundle extra
 * into the shared CSConfig singleton, then inflates its layout by resource name and loads the FAQ
 * URL into a WebView. The config must be filled before loadUrl, because the URL is read back from
 * CSConfig rather than from the bundle.
 */
package com.jalvivel.cs.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * 客服页：把 SDK 传来的参数存入 CSConfig，在 WebView 中显示 FAQ 页面
 */
public class GFCustomerActivity extends BJMGFActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry this bundle: getBundleExtra returns null without it, and
        // the getString calls below would then throw.
        Bundle bundle = getIntent().getBundleExtra(CSConfig.CUSTOMER_ACTIVITY_BUNDLE_EXTRA);
        CSConfig config = CSConfig.getInstance();
        config.setPassport(bundle.getString(CSConfig.CUSTOMER_PASSPORT));
        config.setFaqVer(bundle.getString(CSConfig.CUSTOMER_FAQ_VER));
        config.setFaqUrl(bundle.getString(CSConfig.CUSTOMER_FAQ_URL));
        config.setServiceCustomDomain(bundle.getString(CSConfig.CUSTOMER_SERVICE_CUSTOMER_DOMAIN));
        config.setServerName(bundle.getString(CSConfig.CUSTOMER_SERVER_NAME));
        config.setRoleName(bundle.getString(CSConfig.CUSTOMER_ROLE_NAME));
        config.setRoleId(bundle.getString(CSConfig.CUSTOMER_ROLE_ID));
        config.setGameId(bundle.getString(CSConfig.CUSTOMER_GAME_ID));
        config.setServerId(bundle.getString(CSConfig.CUSTOMER_SERVER_ID));
        config.setSdkId(bundle.getString(CSConfig.CUSTOMER_SDK_ID));
        config.setSdkVersion(bundle.getString(CSConfig.CUSTOMER_SDK_VERSION));
        config.setUserId(bundle.getString(CSConfig.CUSTOMER_USER_ID));
        // Layout and view ids are looked up by name at run time through ReflectResourceId, so
        // these resource names must exist in the packaged resources.
        setContentView(ReflectResourceId.getLayoutId(this, "bjmgf_sdk_customer_page"));
        WebView webView = (WebView) findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_customer_webview"));
        // Setting a plain WebViewClient makes links open inside this WebView rather than in an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(CSConfig.getInstance().getFaqUrl());
    }
}
