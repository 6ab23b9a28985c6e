/** Stand-in for the channel-aggregator SDK's kick listener (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.listener;

public interface IKickListener {
    void onKick(int code, String msg);
}
