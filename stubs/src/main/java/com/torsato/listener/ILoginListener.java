/** Stand-in for the channel-aggregator SDK's login result listener (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.listener;

import com.torsato.bean.UserInfo;

public interface ILoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);

    void onCancel();
}
