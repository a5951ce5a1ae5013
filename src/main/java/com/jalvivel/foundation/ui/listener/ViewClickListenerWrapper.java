/*
 * Wraps a click listener so that each click on a view that has a resource id first records the
 * view's entry name and then runs the wrapped listener. The entry name is written under key "eb"
 * into the params map given at construction, and that map is passed, with the stored context, to
 * the collector singleton's game-behaviour call.
 */
package com.jalvivel.foundation.ui.listener;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.zaltador.collect.ZaltadorCollect;

import java.util.Map;

/**
 * 对view的代理对象，封装监听事件对象，用于收集点击事件
 * 本view构造方法需要点击事件的监听事件作为参数，使用本view可实现点击时收集信息
 */
public class ViewClickListenerWrapper implements View.OnClickListener {
    private View.OnClickListener listener;
    private Map<String, String> dataParams;
    private Context context;

    private static final String TAG = "ViewClick_TAG";

    public ViewClickListenerWrapper(Context context, Map<String, String> dataParams, View.OnClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.dataParams = dataParams;
    }

    @Override
    public void onClick(View view) {
        // With no wrapped listener the click is ignored entirely, collection included.
        if (listener != null) {
            doCollection(view);
            listener.onClick(view);
        }
    }

    private void doCollection(View view) {
        int id = view.getId();
        // Clicks on views without an id are only logged.
        if (id == View.NO_ID) {
            Log.i(TAG, "onClick: view id is 0xffffffff , this view do not have @+id property in xml");
        } else {
            try {
                Log.i(TAG, "current click name is :" + view.getResources().getResourceEntryName(view.getId()));
                // Writes into the caller's own map, so each click overwrites the previous "eb"
                // value and the caller sees the change.
                dataParams.put("eb", view.getResources().getResourceEntryName(view.getId()));
                ZaltadorCollect.getInstance().collectGameBehaviour(context, dataParams);

            } catch (Resources.NotFoundException e) {
                Log.i(TAG, "Unable to find resource ID : " + id);
            }
        }
    }
}
