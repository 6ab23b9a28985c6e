package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/** Stand-in for the HMS agent's PayHandler (HMS is not in this repository and no registry serves it): only the members this project calls. */
public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}
