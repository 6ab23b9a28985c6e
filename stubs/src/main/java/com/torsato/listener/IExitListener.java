/** Stand-in for the channel-aggregator SDK's exit result listener (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.listener;

public interface IExitListener {
    void onSuccess();

    void onFailed(String msg);
}
