/** Stand-in for the channel-aggregator SDK's channel plug-in user part (login, logout, role info) (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.base;

import android.app.Activity;

import com.torsato.bean.RoleInfo;

public interface IUserBase {
    void login(Activity activity);

    void logout(Activity activity);

    void submitRoleInfo(Activity activity, RoleInfo roleInfo, int type);

    String getChannelLoginParams();
}
