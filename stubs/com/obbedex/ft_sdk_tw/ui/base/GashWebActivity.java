/*
 * Stand-in for the Gash payment web page. Gash billing is not rebuilt: the page logs the order
 * data it was given and returns at once as cancelled (unpaid).
 */
package com.obbedex.ft_sdk_tw.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.obbedex.ft_logger.LogProxy;

public class GashWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogProxy.i("GashWebActivity", "Gash stand-in, order data: " + getIntent().getStringExtra("data"));
        setResult(RESULT_CANCELED);
        finish();
    }
}
