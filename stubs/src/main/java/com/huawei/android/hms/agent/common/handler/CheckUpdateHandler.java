package com.huawei.android.hms.agent.common.handler;

/** Stand-in for the HMS agent's CheckUpdateHandler (HMS is not in this repository and no registry serves it): only the members this project calls. */
public interface CheckUpdateHandler {
    void onResult(int rst);
}
