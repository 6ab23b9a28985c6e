package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

/**
 * Stand-in for Huawei Mobile Services' HuaweiIdAuthManager (HMS is not in this repository and no
 * registry serves it): only the members this project calls. It knows the one account signed in on
 * this device: none at first; only a test's own call signs one in, as HMS's sign-in screen would.
 */
public class HuaweiIdAuthManager {

    /** Status code of the ApiException the stand-ins fail with when no (matching) account is signed in. */
    public static final int SIGN_IN_REQUIRED = 2001;

    private static AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        // This ignores activity and params, whereas HMS builds the service from them.
        return new HuaweiIdAuthService();
    }

    public static void signInOnDevice(AuthHuaweiId account) {
        Log.i("HMS", "signed in on device: " + account.getId());
        signedIn = account;
    }

    public static void signOutOnDevice() {
        Log.i("HMS", "signed out on device");
        signedIn = null;
    }

    public static AuthHuaweiId getSignedInAccount() {
        return signedIn;
    }
}
