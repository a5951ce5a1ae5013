/*
 * Lazily created singleton holding the latest recharge order detail and pay order data. Each
 * setter replaces the previous value, so only one order of each kind is kept at a time.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import com.obbedex.ft_sdk_tw.model.entity.PayOrderData;
import com.obbedex.ft_sdk_tw.model.entity.RechargeOrderDetail;

/**
 * 保存当前的充值订单：Google 支付的订单详情与游戏方的订单数据。
 */
public class PayTools {

    private static PayTools instance;

    private RechargeOrderDetail rechargeOrderDetail;

    private PayOrderData payOrderData;

    public static synchronized PayTools getInstance() {
        if (instance == null) {
            instance = new PayTools();
        }
        return instance;
    }

    public void setRechargeOrderDetail(RechargeOrderDetail rechargeOrderDetail) {
        this.rechargeOrderDetail = rechargeOrderDetail;
    }

    public void setPayOrderData(PayOrderData payOrderData) {
        this.payOrderData = payOrderData;
    }
}
