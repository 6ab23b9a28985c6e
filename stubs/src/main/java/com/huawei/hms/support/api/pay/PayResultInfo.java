package com.huawei.hms.support.api.pay;

/** Stand-in for Huawei Mobile Services' PayResultInfo (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class PayResultInfo {

    private final String requestId;
    private final String amount;

    public PayResultInfo(String requestId, String amount) {
        this.requestId = requestId;
        this.amount = amount;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }
}
