package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

/** Stand-in for Huawei Mobile Services' PlayersClient (HMS is not in this repository and no registry serves it): only the members this project calls. */
public interface PlayersClient {

    void setGameTrialProcess(GameTrialProcess process);

    Task<String> submitPlayerEvent(String playerId, String eventId, String eventType);

    Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId);
}
