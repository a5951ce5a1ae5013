/*
 * Fourteen positional constructor arguments fill all fields. amount, realAmount and coin are ints
 * and the other eleven are Strings, so swapped String arguments still compile and argument order
 * must match exactly. PayTools keeps the latest instance.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * Google 充值订单详情，下单时由 rechargeProduct 填写，支付流程读取
 */
public class RechargeOrderDetail {

    private String orderId;
    private int amount;
    private int realAmount;
    private int coin;
    private String userId;
    private String ext;
    private String sendUrl;
    private String channel;
    private String serverId;
    private String productId;
    private String payType;
    private String mobile;
    private String payWay;
    private String productName;

    public RechargeOrderDetail(String orderId, int amount, int realAmount, int coin, String userId, String ext, String sendUrl, String channel, String serverId, String productId, String payType, String mobile, String payWay, String productName) {
        this.orderId = orderId;
        this.amount = amount;
        this.realAmount = realAmount;
        this.coin = coin;
        this.userId = userId;
        this.ext = ext;
        this.sendUrl = sendUrl;
        this.channel = channel;
        this.serverId = serverId;
        this.productId = productId;
        this.payType = payType;
        this.mobile = mobile;
        this.payWay = payWay;
        this.productName = productName;
    }
}
