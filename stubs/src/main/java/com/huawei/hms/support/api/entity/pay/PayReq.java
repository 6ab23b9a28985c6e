package com.huawei.hms.support.api.entity.pay;

/** Stand-in for Huawei Mobile Services' PayReq (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String urlVer;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String sign;
}
