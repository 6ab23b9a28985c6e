package com.huawei.hms.jos.games.player;

import android.util.Base64;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for Huawei Mobile Services' Player (HMS is not in this repository and no registry serves
 * it): only the members this project calls. Ids and name come from the signed-in account; the signs
 * are Base64 of SHA-256 over the values they cover and the time stamp.
 */
public class Player {

    private final AuthHuaweiId account;
    /**
     * The level is always 0 here and so appears in every player sign, whereas HMS reports the
     * player's actual level.
     */
    private final int level = 0;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    Player(AuthHuaweiId account) {
        this.account = account;
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getPlayerId() {
        return account.getId();
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getOpenIdSign() {
        return sign(account.getOpenId() + "&" + signTs);
    }

    public int getLevel() {
        return level;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return sign(account.getId() + "&" + level + "&" + signTs);
    }

    private static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
