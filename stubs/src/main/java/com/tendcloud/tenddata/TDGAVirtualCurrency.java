/** Stand-in for TalkingData's virtual currency tracking TDGAVirtualCurrency (not in this repository; no registry serves it): only the members this project calls. Each call is logged with its values under the tag "TalkingData". */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        // This only logs; TalkingData's SDK would report the charge to its servers.
        Log.d(TalkingDataGA.TAG, "onChargeRequest order=" + orderId + " iap=" + iapId + " amount=" + currencyAmount
                + " currency=" + currencyType + " virtualAmount=" + virtualCurrencyAmount + " payment=" + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.d(TalkingDataGA.TAG, "onChargeSuccess order=" + orderId);
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        Log.d(TalkingDataGA.TAG, "onReward amount=" + virtualCurrencyAmount + " reason=" + reason);
    }
}
