/** Stand-in for the channel-aggregator SDK's logout result listener (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.listener;

public interface ILogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
