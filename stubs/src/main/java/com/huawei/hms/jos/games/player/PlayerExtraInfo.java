package com.huawei.hms.jos.games.player;

/** Stand-in for Huawei Mobile Services' PlayerExtraInfo (HMS is not in this repository and no registry serves it): only the members this project calls. */
public class PlayerExtraInfo {

    private final boolean isRealName;
    private final boolean isAdult;
    private final String playerId;
    private final int playerDuration;

    PlayerExtraInfo(boolean isRealName, boolean isAdult, String playerId, int playerDuration) {
        this.isRealName = isRealName;
        this.isAdult = isAdult;
        this.playerId = playerId;
        this.playerDuration = playerDuration;
    }

    public boolean getIsRealName() {
        return isRealName;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
