/*
 * A recharge order filled by Gson from the JSON keys that match its field names. Any key that is
 * absent leaves its field null. Every value is a string, amount included, and is passed on
 * unchanged: Extend.pay maps each getter onto the UC pay intent or the paySDK arguments.
 */
package com.velsatec.model;

/**
 * Order parsed from the JSON payload of kwin_recharge and passed to each handler's pay. payType
 * "0" pays through the agent's own charge page, any other through the channel SDK.
 */
public class OrderModel {
    private String orderId;
    private String amount;
    private String productName;
    private String notifyUrl;
    private String sign;
    private String payType;
    private String extension;

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getPayType() {
        return payType;
    }

    public String getExtension() {
        return extension;
    }
}
