/** Stand-in for the channel-aggregator SDK's order bean (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.bean;

public class OrderInfo {
    private String cpOrderId;
    private String goodsId;
    private String extraParams;
    private String sdkOrderId;
    private double amount;
    private String goodsName;
    private String goodsDesc;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public double getAmount() {
        return amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }
}
