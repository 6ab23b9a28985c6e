/** Stand-in for the channel-aggregator SDK's init result listener (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
