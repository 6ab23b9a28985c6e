package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Huawei Mobile Services' HuaweiIdAuthParams (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class HuaweiIdAuthParams {

    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME =
            new HuaweiIdAuthParams(new ArrayList<Scope>());

    private final List<Scope> scopeList;

    HuaweiIdAuthParams(List<Scope> scopeList) {
        this.scopeList = scopeList;
    }

    public List<Scope> getScopeList() {
        return scopeList;
    }
}
