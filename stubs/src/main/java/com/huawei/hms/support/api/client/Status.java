package com.huawei.hms.support.api.client;

/** Stand-in for Huawei Mobile Services' Status (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
