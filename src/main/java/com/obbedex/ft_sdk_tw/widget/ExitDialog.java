/*
 * A confirm dialog with no window title. Its layout and views are looked up by resource name
 * through ReflectResourceId. Callers fill the title, the message and both buttons through the
 * setters before showing it. Listeners are attached as given, so closing the dialog on click is up
 * to each listener.
 */
package com.obbedex.ft_sdk_tw.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * 确认对话框：标题、内容、确定和取消按钮
 */
public class ExitDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mMessageView;
    private final Button mPositiveButton;
    private final Button mNegativeButton;

    public ExitDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_exit_dialog"));
        mTitleView = (TextView) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_title"));
        mMessageView = (TextView) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_message"));
        mPositiveButton = (Button) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_positive"));
        mNegativeButton = (Button) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_negative"));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveButton.setText(text);
        mPositiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeButton.setText(text);
        mNegativeButton.setOnClickListener(listener);
    }
}
