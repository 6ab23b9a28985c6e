package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for Huawei Mobile Services' PlayersClientImpl (HMS is not in this repository and no
 * registry serves it): only the members this project calls. Answers are computed from the account
 * signed in on this device and the call's arguments.
 */
public class PlayersClientImpl implements PlayersClient {

    private static GameTrialProcess gameTrialProcess;

    /** The process the game set, for a test to call as HMS would. */
    public static GameTrialProcess getGameTrialProcess() {
        return gameTrialProcess;
    }

    @Override
    public void setGameTrialProcess(GameTrialProcess process) {
        gameTrialProcess = process;
    }

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.getSignedInAccount();
        if (account == null) {
            return Task.failure(new ApiException(HuaweiIdAuthManager.SIGN_IN_REQUIRED));
        }
        return Task.success(new Player(account));
    }

    @Override
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        AuthHuaweiId account = HuaweiIdAuthManager.getSignedInAccount();
        if (account == null || !account.getId().equals(playerId)) {
            return Task.failure(new ApiException(HuaweiIdAuthManager.SIGN_IN_REQUIRED));
        }
        if ("GAMEBEGIN".equals(eventType)) {
            return Task.success("{\"transactionId\":" + JSONObject.quote(eventId) + "}");
        }
        return Task.success(UUID.randomUUID().toString());
    }

    @Override
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        AuthHuaweiId account = HuaweiIdAuthManager.getSignedInAccount();
        if (account == null) {
            return Task.failure(new ApiException(HuaweiIdAuthManager.SIGN_IN_REQUIRED));
        }
        // The duration is always 0 here, whereas HMS reports the player's accumulated play time.
        return Task.success(new PlayerExtraInfo(account.isRealName(), account.isAdult(), account.getId(), 0));
    }
}
