/** Stand-in for TalkingData's game account TDGAAccount (not in this repository; no registry serves it): only the members this project calls. Each call is logged with its values under the tag "TalkingData". */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS,
        REGISTERED
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        // Nothing is sent, unlike TalkingData's SDK; each call returns a new object whose setters
        // only log.
        Log.d(TalkingDataGA.TAG, "setAccount account=" + accountId);
        return new TDGAAccount(accountId);
    }

    public void setGameServer(String gameServer) {
        Log.d(TalkingDataGA.TAG, "setGameServer account=" + accountId + " server=" + gameServer);
    }

    public void setAccountName(String accountName) {
        Log.d(TalkingDataGA.TAG, "setAccountName account=" + accountId + " name=" + accountName);
    }

    public void setLevel(int level) {
        Log.d(TalkingDataGA.TAG, "setLevel account=" + accountId + " level=" + level);
    }

    public void setAccountType(AccountType accountType) {
        Log.d(TalkingDataGA.TAG, "setAccountType account=" + accountId + " type=" + accountType);
    }
}
