/*
 * Builds and shows a custom dialog whose layout, views, strings, drawables and style are all
 * looked up by resource name at runtime. The caller constructs it, then calls builder(gravity) to
 * inflate the layout and hide every part. Setters then fill in text, buttons or a custom view and
 * record show flags. Finally showDialog turns those flags into visibility in setLayout and shows
 * the window. Every setter uses views created by builder, so builder must run first, and the flags
 * only accumulate until showDialog.
 */
package com.garlatra.ycsdk.weidget.impl;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatra.ycsdk.util.YCUtil;

public class YCStandaradDialog {
	/** 自定义对话框 **/
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button OKBtn;
	private Button cancleBtn;
	private ImageView dialog_marBottom;
	private EditText edittxt_result;
	private ImageView img_line;
	private LinearLayout dialog_Group;

	private Context mContext;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showEditText = false;
	private boolean showLayout = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	/**
	 * Screen width in pixels, captured once in the constructor; builder sizes the dialog
	 * background to 85% of it.
	 */
	private int width = 0;

	public interface YCDialogListener {
		void confirm();

		void cancel();
	}

	private Context getContext() {
		return mContext;
	}

	/**
	 * Reads the default display's metrics here, so later size changes are not reflected in width.
	 */
	public YCStandaradDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();

		windowManager.getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
	}

	/**
	 * Only ever reveals views and never hides them, relying on builder having set each one to GONE
	 * first.
	 */
	private void setLayout() {

		// With neither title nor message set, a default title string is shown so the dialog is not
		// blank.
		if (!showTitle && !showMsg) {
			txt_title.setText(YCUtil.ReflectUtil.getStringId(getContext(),
					"yc_text_def_dialog_title"));
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}
		if (showEditText) {
			edittxt_result.setVisibility(View.VISIBLE);
		}
		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
		// A custom view hides the bottom margin image, but each button branch below sets it
		// visible again, so it stays hidden only when no button setter was called.
		if (showLayout) {
			dialog_Group.setVisibility(View.VISIBLE);
			dialog_marBottom.setVisibility(View.GONE);
		}

		// With no button setter called, the OK button is shown with default text and a listener
		// that only dismisses.
		if (!showPosBtn && !showNegBtn) {
			OKBtn.setText(YCUtil.ReflectUtil.getStringId(getContext(),
					"yc_text_def_dialog_ok"));
			OKBtn.setVisibility(View.VISIBLE);
			OKBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(
					getContext(), "yc_alertdialog_single_selector"));
			OKBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// With both buttons, cancel gets the left selector and OK the right one, and the divider
		// line between them is shown.
		if (showPosBtn && showNegBtn) {

			OKBtn.setVisibility(View.VISIBLE);
			OKBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(
					getContext(), "yc_dialog_right_selector"));
			cancleBtn.setVisibility(View.VISIBLE);
			cancleBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(
					getContext(), "yc_dialog_left_selector"));
			img_line.setVisibility(View.VISIBLE);
			dialog_marBottom.setVisibility(View.VISIBLE);
		}
		// A lone positive button uses the single-button selector.
		if (showPosBtn && !showNegBtn) {
			OKBtn.setVisibility(View.VISIBLE);
			OKBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(
					getContext(), "yc_alertdialog_single_selector"));
			dialog_marBottom.setVisibility(View.VISIBLE);

		}

		// A lone negative button also uses the single-button selector, in the cancel button's
		// slot.
		if (!showPosBtn && showNegBtn) {
			cancleBtn.setVisibility(View.VISIBLE);
			cancleBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(
					getContext(), "yc_alertdialog_single_selector"));
			dialog_marBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates the layout, finds each view by id name, and creates the styled Dialog. It must run
	 * before any setter, getResult or showDialog, because those dereference the views or the
	 * dialog created here.
	 */
	public YCStandaradDialog builder(int gravity) {
		// 获取Dialog布局
		View view = LayoutInflater.from(getContext()).inflate(
				YCUtil.ReflectUtil.getLayoutId(getContext(),
						"yc_custom_dialog"), null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(YCUtil.ReflectUtil
				.getViewId(getContext(), "yc_lLayout_bg"));

		txt_title = (TextView) view.findViewById(YCUtil.ReflectUtil.getViewId(
				getContext(), "yc_txt_title"));
		// Each view starts GONE; setLayout later reveals only the parts the setters asked for.
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(YCUtil.ReflectUtil.getViewId(
				getContext(), "yc_txt_msg"));
		txt_msg.setVisibility(View.GONE);
		OKBtn = (Button) view.findViewById(YCUtil.ReflectUtil.getViewId(
				getContext(), "yc_btn_ok"));
		OKBtn.setVisibility(View.GONE);
		dialog_marBottom = (ImageView) view.findViewById(YCUtil.ReflectUtil
				.getViewId(getContext(), "yc_dialog_marBottom"));
		dialog_marBottom.setVisibility(View.GONE);
		edittxt_result = (EditText) view.findViewById(YCUtil.ReflectUtil
				.getViewId(getContext(), "yc_edittxt_result"));
		edittxt_result.setVisibility(View.GONE);

		img_line = (ImageView) view.findViewById(YCUtil.ReflectUtil.getViewId(
				getContext(), "yc_img_line"));
		img_line.setVisibility(View.GONE);
		dialog_Group = (LinearLayout)view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(),"yc_dialog_Group"));
		dialog_Group.setVisibility(View.GONE);
		cancleBtn = (Button)view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_btn_cancle"));
		cancleBtn.setVisibility(View.GONE);
		// 定义Dialog布局和参数
		dialog = new Dialog(getContext(),
				YCUtil.ReflectUtil.getStyleId(getContext(), "YC_AlertDialogStyle"));
		dialog.setContentView(view);
		
		Window window = dialog.getWindow();

	    WindowManager.LayoutParams wl = window.getAttributes();
	    // Maps gravity 0 to CENTER and 1 to BOTTOM; any other value, such as 2 or -1, gives TOP.
	    wl.gravity = (gravity == 0? Gravity.CENTER :(gravity == 1?Gravity.BOTTOM :Gravity.TOP ));
	    
	    window.setAttributes(wl);
		// Width example: a 1080 px wide screen gives (int)(1080 * 0.85) = 918 px, with height
		// wrapping content. The params are typed for a FrameLayout parent.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85),
						LayoutParams.WRAP_CONTENT));
		return this;
	}
	
	/**
	 * Nulling dialog makes later showDialog calls do nothing; setCancelable and the button
	 * listeners still dereference it.
	 */
	public void closeDialog(){
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
	}

    /**
     * Returns whatever the edit box currently holds, whether typed or preset by setEditText.
     */
    public String getResult(){
        return edittxt_result.getText().toString();
    }

	public YCStandaradDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * An empty string leaves the box empty and shows the default hint instead; any other text is
	 * preset as the value.
	 */
	public YCStandaradDialog setEditText(String text) {
		showEditText = true;
		if ("".equals(text)) {
			edittxt_result.setHint(YCUtil.ReflectUtil.getStringId(getContext(),
					"yc_text_def_editText_hit"));
		} else {
			edittxt_result.setText(text);
		}
		return this;
	}
	/**
	 * An empty string shows the default message resource instead.
	 */
	public YCStandaradDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText(YCUtil.ReflectUtil.getStringId(getContext(),
					"yc_text_def_dialog_msg"));
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * The listener runs before the dialog is dismissed, and it is called without a null check.
	 */
	public YCStandaradDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			cancleBtn.setText(YCUtil.ReflectUtil.getStringId(getContext(),
					"yc_text_def_dialog_cancle"));
		} else {
			cancleBtn.setText(text);
		}
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Same as setNegativeButton, but for the OK button; this replaces the dismiss-only listener
	 * setLayout would otherwise install.
	 */
	public YCStandaradDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			OKBtn.setText(YCUtil.ReflectUtil.getStringId(getContext(),
					"yc_text_def_dialog_ok"));
		} else {
			OKBtn.setText(text);
		}

		OKBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public YCStandaradDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			txt_title.setText(YCUtil.ReflectUtil.getStringId(getContext(),
					"yc_text_def_dialog_title"));
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	/**
	 * Null clears the flag; otherwise the view is appended to the group at full size, so repeated
	 * calls stack views.
	 */
	public YCStandaradDialog setView(View view) {
		showLayout = true;
		if (view == null) {
			showLayout = false;
		} else {
			dialog_Group.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return this;
	}

	/**
	 * Does nothing if builder was never called or closeDialog already ran.
	 */
	public void showDialog() {
		if(dialog != null) {
			setLayout();
			dialog.show();
		}

	}


}
