package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Huawei Mobile Services' HuaweiIdAuthParamsHelper (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class HuaweiIdAuthParamsHelper {

    private List<Scope> scopeList;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        scopeList = new ArrayList<Scope>(params.getScopeList());
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopeList) {
        this.scopeList = new ArrayList<Scope>(scopeList);
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(scopeList);
    }
}
