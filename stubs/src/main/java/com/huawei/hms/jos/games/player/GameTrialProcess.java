package com.huawei.hms.jos.games.player;

/** Stand-in for Huawei Mobile Services' GameTrialProcess (HMS is not in this repository and no registry serves it): only the members this project calls. */
public interface GameTrialProcess {

    void onTrialTimeout();

    void onCheckRealNameResult(boolean hasRealNamed);
}
