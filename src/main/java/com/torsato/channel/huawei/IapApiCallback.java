package com.torsato.channel.huawei;

/**
 * Callback to process api calls result
 *
 *
 */
public interface IapApiCallback<T> {

    /**
     * Callback to process api call success
     *
     * @param result result, which type is generic
     */
    void onSuccess(T result);

    /**
     * Callback to process IAP exception
     *
     * @param exception IAP exception
     */
    void onFail(Exception exception);
}
