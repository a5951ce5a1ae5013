/*
 * Manages one floating TextView added to the game activity's content view. The button sits at the
 * left edge, centred vertically, and starts hidden. createDock must run first: openDock, closeDock
 * and notifyMessage do nothing while dockView is null, and calling createDock again removes the
 * old button. A click clears the new-message text and opens customer service through BJMGFSdk.
 */
package com.obbedex.ft_sdk_tw.ui.dock;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * 游戏画面上的悬浮按钮，点击打开客服。有新消息时按钮带标记，点击后清除。
 */
public class DockManagerBeta {

    /**
     * Kept for resolving the string ids that setMarked swaps in.
     */
    private Context context;
    private TextView dockView;

    public void createDock(Context context, final Activity activity) {
        // Removes any earlier button first, so repeated calls never leave two docks on screen.
        removeDock();
        this.context = context;
        dockView = (TextView) LayoutInflater.from(context).inflate(
                ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock"), null);
        dockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMarked(false);
                BJMGFSdk.getDefault().openCustomService(activity);
            }
        });
        // Starts hidden until openDock is called.
        dockView.setVisibility(View.GONE);
        activity.addContentView(dockView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void openDock() {
        if (dockView != null) {
            dockView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用户登出时关闭
     */
    public void closeDock() {
        if (dockView != null) {
            dockView.setVisibility(View.GONE);
        }
    }

    /**
     * 游戏暂停时隐藏，恢复时由 openDock 重新显示
     */
    public void hideDock() {
        closeDock();
    }

    public void removeDock() {
        // Detaches the button only if it is attached, but nulls dockView either way, so later
        // calls do nothing until createDock runs again.
        if (dockView != null && dockView.getParent() != null) {
            ((ViewGroup) dockView.getParent()).removeView(dockView);
        }
        dockView = null;
    }

    /**
     * 有新消息：给按钮加标记
     */
    public void notifyMessage() {
        setMarked(true);
    }

    private void setMarked(boolean marked) {
        if (dockView != null) {
            // The mark is the button's text switched between two string resources, not a separate
            // badge view.
            dockView.setText(ReflectResourceId.getStringId(context,
                    marked ? "bjmgf_sdk_dock_new_message_str" : "bjmgf_sdk_dock_str"));
        }
    }
}
