package com.huawei.hmf.tasks;

/** Stand-in for Huawei Mobile Services' success listener (HMS is not in this repository and no registry serves it): only the members this project calls. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
