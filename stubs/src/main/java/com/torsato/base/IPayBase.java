/** Stand-in for the channel-aggregator SDK's channel plug-in pay part (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.base;

import android.app.Activity;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;

public interface IPayBase {
    String getChannelPayParams();

    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);
}
