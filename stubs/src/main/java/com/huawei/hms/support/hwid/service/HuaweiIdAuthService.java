package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Stand-in for Huawei Mobile Services' HuaweiIdAuthService (HMS is not in this repository and no
 * registry serves it): only the members this project calls. HMS's sign-in screen is not rebuilt.
 */
public class HuaweiIdAuthService {

    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";

    public Task<AuthHuaweiId> silentSignIn() {
        // The real service queries HMS Core; here only getSignedInAccount decides the result.
        AuthHuaweiId account = HuaweiIdAuthManager.getSignedInAccount();
        if (account == null) {
            return Task.failure(new ApiException(HuaweiIdAuthManager.SIGN_IN_REQUIRED));
        }
        return Task.success(account);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
