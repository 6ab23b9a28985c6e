/*
 * Sends game events to the TalkingData game analytics library, reached through the parent's
 * runFunByType dispatch. initOnStart must run first: it initialises the library with the stored
 * Activity and an app id string resource, and registers the device id as the account. logLogin
 * then replaces that account with the player's id and keeps it in player, which logLevel updates.
 * The other methods parse pipe-separated fields and call the matching TalkingData API.
 */
package com.zensatra.dnd.tracksdk.impl;

import com.dzyx.alyx.huawei.R;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zensatra.dnd.utils.Common;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataTrackingSdk extends AbstractTrackingSdk {

	/**
	 * Null until a login with at least four fields arrives; level updates are ignored before then.
	 */
	private TDGAAccount player = null;
	
	@Override
	public void init(String gameCode) {
		
	}
	
	@Override
    public void initOnStart() {
		TalkingDataGA.init(activity, getString(R.string.talkingdata_app_id), activity.getPackageName());
		TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
    }

	/**
	 * Expects id|zone|name|level, e.g. "u1|s1|hero|7" sets account u1 on server s1 at level 7;
	 * fewer than four fields does nothing.
	 */
	@Override
	public void logLogin(String params) {
		dlog("logLogin");
		String[] paras = format(params);
		if (check(paras, 4)) {
			String id = paras[0];
			String zone = paras[1];
			String name = paras[2];
			int lv = Integer.parseInt(paras[3]);
			player = TDGAAccount.setAccount(id);
			player.setGameServer(zone);
			player.setAccountName(name);
			player.setLevel(lv);
			player.setAccountType(TDGAAccount.AccountType.REGISTERED);
		}
	}
	
	
	/**
	 * 	params format : orderId|goodName|curtPrice|currency|curtGoodCount|payment
	 */
	@Override
	public void logPurchase(String params) {
		String[] paras = format(params);
		log("logPurchase params:"+params);
		// Request and success are reported back to back with the same order id, so each call
		// records a completed charge.
		if (check(paras, 6)) {
			String id = paras[0];
			String name = paras[1];
			float price = Float.parseFloat(paras[2]);
			String currencyType = paras[3];
			int count = Integer.parseInt(paras[4]);
			String payChannel = paras[5];
			TDGAVirtualCurrency.onChargeRequest(id, name, price, currencyType, count, payChannel);
			TDGAVirtualCurrency.onChargeSuccess(id);
		}
	}

	@Override
	public void logLevel(String params) {
		String[] paras = format(params);
		if (check(paras, 1) && player != null) {
			player.setLevel(Integer.parseInt(paras[0]));
		}
	}

	/**
	 * Expects eventId|stringPairs|intPairs with '#' between keys and values, e.g.
	 * "shop|item#sword#color#red|count#3" gives {item=sword, color=red, count=3}. A trailing key
	 * without a value is dropped, a section with no '#' adds nothing, and an int key equal to a
	 * string key overwrites it because int pairs are added second.
	 */
	@Override
	public void logEventCustom(String params) {
		String[] paras = format(params);
		if (check(paras, 3)) {
			String eventId = paras[0];
			String stringStr = paras[1];
			String stringInt = paras[2];
			dlog("logEventCustom "+eventId);
			Map<String, Object> map = new HashMap<String, Object>();
			if (stringStr.contains("#")) {
				String[] stringMap = stringStr.split("[#]");
				int i = 0;
				int length = stringMap.length;
				while (i < length) {
					if (i + 1 < length) {
						map.put(stringMap[i], stringMap[i+1]);
						i = i + 2;
					}
					else {
						break;
					}
				}
			}
			if (stringInt.contains("#")) {
				String[] intMap = stringInt.split("[#]");
				int i = 0;
				int length = intMap.length;
				while (i < length) {
					if (i + 1 < length) {
						map.put(intMap[i], Integer.parseInt(intMap[i+1]));
						i = i + 2;
					}
					else {
						break;
					}
				}
			}
			TalkingDataGA.onEvent(eventId, map);
		}
	}

	@Override
	public void logOnActivityResume(String params) {
		TalkingDataGA.onResume(activity);
	}

	@Override
	public void logOnActivityPause(String params) {
		TalkingDataGA.onPause(activity);
	}

	/**
	 * Start and stop events are accepted and ignored.
	 */
	@Override
    public void logOnActivityStart(String params) {
    }

    @Override
    public void logOnActivityStop(String params) {

    }

	/**
	 * params format : missionName|mission_begin|failed_cause
	 */
	@Override
	public void logEventMission(String params) {
		String[] paras = format(params);
		if (check(paras, 2)) {
			String eventId = paras[0];
			int type = Integer.parseInt(paras[1]);
			String cause = "";
			if (paras.length >= 3) {
				cause = paras[2];
			}
			// Types other than the three MISSION_ codes are ignored; cause is only used on failure
			// and defaults to empty.
			if (type == Common.MISSION_BEGIN) {
				TDGAMission.onBegin(eventId);
			}
			else if (type == Common.MISSION_SUCCESS) {
				TDGAMission.onCompleted(eventId);
			}
			else if (type == Common.MISSION_FAIL) {
				TDGAMission.onFailed(eventId, cause);
			}
		}
	}

	/**
	 * params format : gainName|price
	 */
	@Override
	public void logEventGainDiamond(String params) {
		String[] paras = format(params);
		if (check(paras, 2)) {
			String gainName = paras[0];
			// E.g. "chest|50" reports a reward of 50 with reason chest.
			int price = Integer.parseInt(paras[1]);
			TDGAVirtualCurrency.onReward(price, gainName);
		}
	}

}
