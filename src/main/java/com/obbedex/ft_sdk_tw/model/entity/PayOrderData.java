/*
 * Filled once through the constructor and exposed only through getters, so an instance does not
 * change after creation. Of the thirteen fields, price is a double and coin is an int; the rest
 * are Strings. PayTools keeps the most recent instance.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * 游戏传入的充值订单数据
 */
public class PayOrderData {

    private String productName;
    private double price;
    private int coin;
    private String orderId;
    private String callBackInfo;
    private String callBackUrl;
    private String serverId;
    private String serverName;
    private String roleId;
    private String extend;
    private String payType;
    private String roleName;
    private String cpInfo;

    /**
     * Thirteen positional arguments, eleven of them Strings. Passing serverId and serverName, or
     * roleId and roleName, in swapped order compiles without error, so callers must follow this
     * exact order.
     */
    public PayOrderData(String productName, double price, int coin, String orderId, String callBackInfo, String callBackUrl, String serverId, String serverName, String roleId, String extend, String payType, String roleName, String cpInfo) {
        this.productName = productName;
        this.price = price;
        this.coin = coin;
        this.orderId = orderId;
        this.callBackInfo = callBackInfo;
        this.callBackUrl = callBackUrl;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.extend = extend;
        this.payType = payType;
        this.roleName = roleName;
        this.cpInfo = cpInfo;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }

    public int getCoin() {
        return coin;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getExtend() {
        return extend;
    }

    public String getPayType() {
        return payType;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getCpInfo() {
        return cpInfo;
    }

}
