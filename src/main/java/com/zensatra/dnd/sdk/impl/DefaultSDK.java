/*
 * Fallback adapter with no platform SDK behind it. doLogin is the only method with a body: it logs
 * in with the device's own UUID from AndroidHelper and reports success to Lua at once. Every other
 * override, getAreaCode included, is empty. As a result, initAll only sets up the base orientation
 * listener, and requests such as payment, sharing or area-code lookup get no reply from this
 * class.
 */
package com.zensatra.dnd.sdk.impl;

import android.content.Intent;

import com.zensatra.dnd.AndroidHelper;
import com.zensatra.dnd.sdk.AbstractSdk;
import com.zensatra.dnd.utils.Common;

public class DefaultSDK extends AbstractSdk{

	@Override
	public void init() {
		
	}

	@Override
	public void doLogin(String params) {
		// The UUID serves as both account name and token, so Lua receives the same string twice
		// through GFUN_ON_LOGIN_SUCCESS.
		String sAccountName = AndroidHelper.getSelfUUID();
		String sToken 		= sAccountName;
		log("2 doLogin sAccountName:" + sAccountName);
		
		AndroidHelper.callLua(Common.GFUN_ON_LOGIN_SUCCESS, sAccountName, sToken);
	}

	@Override
	public void showUserCenter(String params) {

	}

	@Override
	public void showWidget(String params) {

	}

	@Override
	public void hideWidget(String params) {

	}

	@Override
	public void doLogout(String params) {

	}

	@Override
	public void doPayment(String params) {

	}

	@Override
	public void selectServer(String params) {

	}

	@Override
	public void share(String params) {

	}

	@Override
	public void giftCode(String params) {

	}

	@Override
	public void activityOnPause(String params) {

	}

	@Override
	public void activityOnResume(String params) {

	}

	@Override
	public void activityOnStop(String params) {

	}

	@Override
	public void exitGame(String params) {

	}

	@Override
	public void activityOnDestory(String params) {

	}

	@Override
	public void downloadSuccess(String params) {

	}

	@Override
	public void downloadFail(String params) {

	}

	@Override
	public void activityOnRestart(String params) {

	}

	@Override
	public void activityOnStart(String params) {

	}

	@Override
	public void findPrice(String prams) {

	}

	/**
	 * The empty body replaces the base locale lookup, so an SDK_AREA_CODE call never sends
	 * getAreaCodeSuccess under this adapter.
	 */
	@Override
	public void getAreaCode(String params) {

	}

	@Override
	public void payOk(String params) {

	}

	@Override
	public void palyerUpgrade(String params) {

	}

	@Override
	public void activityOnResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void bindAccount(String params) {

	}

	@Override
	public void inviteFriends(String params) {

	}

	@Override
	public void trackEvent(String params) {

	}

	@Override
	public void shareLink(String params) {

	}

	@Override
	public void sharePic(String params) {

	}

	@Override
	public void showSdkExitGame(String params) {

	}

	@Override
	public void onNewIntent(Intent newIntent) {

	}

    @Override
    public void refreshRole(String params) {

    }

	@Override
	public void onLevelUp(String params) {

	}
}
