package com.huawei.hms.support.hwid.result;

/**
 * Stand-in for Huawei Mobile Services' AuthHuaweiId, a signed-in Huawei account (HMS is not in this
 * repository and no registry serves it): only the members this project calls. The id is the player id.
 */
public class AuthHuaweiId {

    private final String id;
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final boolean realName;
    private final boolean adult;

    public AuthHuaweiId(String id, String openId, String unionId, String displayName, boolean realName,
                        boolean adult) {
        this.id = id;
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.realName = realName;
        this.adult = adult;
    }

    public String getId() {
        return id;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isRealName() {
        return realName;
    }

    public boolean isAdult() {
        return adult;
    }
}
