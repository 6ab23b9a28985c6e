package com.huawei.hms.support.api.entity.auth;

/** Stand-in for Huawei Mobile Services' Scope (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
