/*
 * Holds one RoleInfo in a static field that the setter overwrites and the getter returns; it is
 * null until the first set.
 */
package com.torsato.channel.huawei;

import com.torsato.bean.RoleInfo;

/**
 * Keeps the last role info submitted to the channel, for the pay flow.
 */
public class RoleInfoUtil {

    private static RoleInfo roleInfo;

    public static RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static void setRoleInfo(RoleInfo roleInfo) {
        RoleInfoUtil.roleInfo = roleInfo;
    }
}
