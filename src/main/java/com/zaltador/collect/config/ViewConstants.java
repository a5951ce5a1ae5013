/*
 * Holds the tag strings for SDK dialogs, both for which button was clicked (LEFT or RIGHT) and for
 * which dialog is shown. Each dialog tag's value equals its constant name, so a logged tag reads
 * the same as the name in the code.
 */
package com.zaltador.collect.config;

public class ViewConstants     {

	// ===================================================
	/**
	 * 对话框的类型定义
	 */
	//-----------------------判断的定义Tag--------------------------//
	public static final String DIALOG_SDK_BUTTON_CLICK_LEFT = "LEFT";
	/**
	 * LEFT and RIGHT are the only two click tags, and they are compared as Strings.
	 */
	public static final String DIALOG_SDK_BUTTON_CLICK_RIGHT = "RIGHT";
	//--------------------------试玩转正的提示框----------------------//
	public static final String DIALOG_SDK_TRYCHANGE = "DIALOG_SDK_TRYCHANGE";
	//-------------------------退出的提示框------------------------//
	public static final String DIALOG_SDK_EXIT = "DIALOG_SDK_EXIT";
	//---------------------显示以密码登录-------------------------//
	public static final String DIALOG_SDK_SHOW_PWD_FOR_FORGET_PWD = "DIALOG_SDK_SHOW_PWD_FOR_FORGET_PWD";

}
