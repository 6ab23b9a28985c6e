package com.huawei.hmf.tasks;

/** Stand-in for Huawei Mobile Services' failure listener (HMS is not in this repository and no registry serves it): only the members this project calls. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
