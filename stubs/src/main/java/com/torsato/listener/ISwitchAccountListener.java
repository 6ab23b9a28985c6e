/** Stand-in for the channel-aggregator SDK's account-switch listener, shaped like the login listener and passed where one is expected (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.listener;

public interface ISwitchAccountListener extends ILoginListener {
}
