package com.huawei.hms.common;

/** Stand-in for Huawei Mobile Services' ApiException (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class ApiException extends Exception {

    private final int statusCode;

    /**
     * This takes a bare code, whereas HMS's ApiException takes a Status.
     */
    public ApiException(int statusCode) {
        super("HMS status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
