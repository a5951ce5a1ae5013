package com.obbedex.ft_sdk_tw.model.entity;

/**
 * 登录用户的个人信息（SDK 只保存与传递，不读取其中的字段）
 */
public class UserData {
}
