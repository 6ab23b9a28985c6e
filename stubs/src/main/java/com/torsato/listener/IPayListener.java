/** Stand-in for the channel-aggregator SDK's pay result listener (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.listener;

public interface IPayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String extraParams);

    void onFailed(String cpOrderId, String msg);

    void onCancel(String cpOrderId);
}
