/*
 * Connects the game to the TorsaTo platform SDK. init registers every listener before calling
 * TorsaTo onCreate and init. The listeners turn SDK events into Lua calls through AndroidHelper: a
 * login hands over account name and token, while logout, account switch and kick all send the game
 * back to its first scene, and a confirmed exit quits the game. Requests from the game arrive as
 * pipe-separated strings that format splits and that are read at fixed positions. Activity
 * lifecycle calls are forwarded to the matching TorsaTo method with the shared activity.
 */
package com.zensatra.dnd.sdk.impl;

import android.content.Intent;

import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.IKickListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISwitchAccountListener;
import com.zensatra.dnd.AndroidHelper;
import com.zensatra.dnd.sdk.AbstractSdk;
import com.zensatra.dnd.utils.Common;

/**
 * Adapter over TorsaTo. roleInfo is built by refreshRole and then reused by onLevelUp and
 * doPayment. It stays null until the first refreshRole.
 */
public class YxhySdk extends AbstractSdk{

    private static String PRODUCT_ID = "YOUR_PRODUCT_ID";
    private static String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
    
    private RoleInfo roleInfo = null;

	/**
	 * The listeners go in first so the init listener is already registered when init starts.
	 * activity must have been set through setContext beforehand.
	 */
	public void init(){
		initListener();
		TorsaTo.getInstance().onCreate(activity);
		TorsaTo.getInstance().init(activity, PRODUCT_ID, PRODUCT_KEY);
	}
	
	private void initListener() {
		TorsaTo.getInstance().setInitListener(new IInitListener() {
			@Override
			public void onSuccess() {
				log("Init success");
			}

			@Override
			public void onFailed(String msg) {
				log("Init fail  msg:" + msg);
			}
		});

		TorsaTo.getInstance().setLoginListener(new ILoginListener() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				YxhySdk.this.onLoginSuccess(userInfo);
			}

			@Override
			public void onFailed(String msg) {
				log("Login onFailed msg:" + msg);
			}

			@Override
			public void onCancel() {
				log("Login onCancel");
			}
		});

		TorsaTo.getInstance().setSwitchAccountListener(new ISwitchAccountListener() {

			// A successful switch is handled exactly like a logout: the new userInfo is not read,
			// and the game is sent to its first scene.
			@Override
			public void onSuccess(UserInfo userInfo) {
				YxhySdk.this.onLogoutSuccess();
			}

			@Override
			public void onFailed(String msg) {
				log("SwitchAccount onFailed");
			}

			@Override
			public void onCancel() {
				log("SwitchAccount onCancel");
			}
		});

		TorsaTo.getInstance().setLogoutListener(new ILogoutListener() {

			@Override
			public void onSuccess() {
				YxhySdk.this.onLogoutSuccess();
			}

			@Override
			public void onFailed(String msg) {
				log("Logout onFailed");
			}
		});

		TorsaTo.getInstance().setExitListener(new IExitListener() {

			// The game actually quits here, after the SDK confirms, not in exitGame or
			// showSdkExitGame.
			@Override
			public void onSuccess() {
				log("ExitListener onSuccess");
				AndroidHelper.exitGame();
			}

			@Override
			public void onFailed(String msg) {
				log("ExitListener onFailed");
			}
		});

		TorsaTo.getInstance().setPayListener(new IPayListener() {

			// Success only reaches onClientPaySuccess, and failure or cancel is only logged; none
			// of these call into Lua.
			@Override
			public void onSuccess(String sdkOrderId, String cpOrderId, String extraParams) {
				YxhySdk.this.onClientPaySuccess(sdkOrderId, cpOrderId, extraParams);
			}

			@Override
			public void onFailed(String cpOrderId, String msg) {
				log("Pay onFailed cpOrderId:" + cpOrderId + " msg:" + msg);
			}

			@Override
			public void onCancel(String cpOrderId) {
				log("Pay onCancel cpOrderId:" + cpOrderId);
			}
		});

		TorsaTo.getInstance().setKickListener(new IKickListener() {

			// Any kick, whatever its code, is treated as a logout.
			@Override
			public void onKick(int code, String msg) {
				YxhySdk.this.onLogoutSuccess();
			}
		});
	}

	@Override
	public void doLogout(String params) {
		TorsaTo.getInstance().logout(activity);
	}

	@Override
	public void showSdkExitGame(String params) {
		log("showSdkExitGame enter " + TorsaTo.getInstance().isChannelHasExitDialog());
		// When the channel has its own exit dialog, the SDK shows it and the exit listener
		// finishes the job. Otherwise Lua is asked to show the game's own dialog, with
		// Common.SDK_EXIT_GAME as the argument.
		if (TorsaTo.getInstance().isChannelHasExitDialog()) {
			TorsaTo.getInstance().exit(activity);
		} else {
            AndroidHelper.callLua(Common.GFUN_SHOW_EXIT_GAME_DIALOG, Common.SDK_EXIT_GAME);
		}
		log("showSdkExitGame end");
	}

	@Override
	public void exitGame(String params) {
		log("exitGame enter ");
		// Only asks the SDK to exit; the game closes in the exit listener's onSuccess.
		TorsaTo.getInstance().exit(activity);
		log("exitGame end ");
	}

	@Override
	public void onLevelUp(String params) {
		log("onLevelUp params:" + params);
		// The first field is the new level. It is written into roleInfo only when one already
		// exists, and roleLevelUp receives roleInfo as it stands.
		String playerLv = format(params)[0];
		if (roleInfo != null) {
			roleInfo.setRoleLevel(playerLv);
		}
		TorsaTo.getInstance().roleLevelUp(activity, roleInfo);
	}

	@Override
	public void refreshRole(String params) {
        log("enterGame params:" + params);
        
        // Expects at least 13 fields in this order: enter-game flag, player id, level, name, VIP
        // level, server id, server name, guild name, new-player flag, register time, total
        // recharge, gold, diamonds. format drops trailing empty fields, so an empty last field
        // throws ArrayIndexOutOfBoundsException. Non-numeric recharge, gold or diamond values
        // throw NumberFormatException.
        String[] values      = format(params);
        String iIsCallEnterGame	= values[0];
        String playerId 		= values[1];
        String playerLv 		= values[2];
        String playerName 	= values[3];
        String vipLv 			= values[4];
        String serverId 		= values[5];
        String serverName 	= values[6];
        String guildName 	= values[7];
        String isNewPlayer 	= values[8];
        String registerTime 	= values[9];
        
        String iRechargeMoney 	= values[10];
        String iGold 				= values[11];
        String iDiamond 			= values[12];
        
        // Each call replaces roleInfo with a fresh object rather than updating it. Diamonds map to
        // balance level one, gold to balance level two and total recharge to sumPay.
        roleInfo = new RoleInfo();
        roleInfo.setRoleId(playerId);
    	roleInfo.setRoleName(playerName);
    	roleInfo.setServerId(serverId);
    	roleInfo.setServerName(serverName);
        roleInfo.setRoleLevel(playerLv);
    	roleInfo.setVipLevel(vipLv);
    	roleInfo.setPartyName(guildName);
        roleInfo.setRoleCreateTime(registerTime);
    	roleInfo.setBalanceLevelOne(Long.valueOf(iDiamond));
    	roleInfo.setBalanceLevelTwo(Long.valueOf(iGold));
    	roleInfo.setSumPay(Integer.valueOf(iRechargeMoney));
    	
        // Only a first field of "1" notifies the SDK. With new-player flag "1", createNewRole runs
        // before enterGame; with "0", only enterGame runs. Any other first field just refreshes
        // roleInfo.
        if (iIsCallEnterGame.equals("1")) {
        	if (isNewPlayer.equals("1")) {
        		log("call createNewRole");
        		TorsaTo.getInstance().createNewRole(activity, roleInfo);
        	}
        	log("call enterGame");
            TorsaTo.getInstance().enterGame(activity, roleInfo);
        }
        log("enterGame end");
	}

	@Override
	public void doLogin(String params) {
		log("doLogin enter");
		TorsaTo.getInstance().login(activity);
		log("doLogin end");
	}

    private void onLoginSuccess(UserInfo userInfo) {
    	log("onLoginSuccess enter");
    	String uid = userInfo.getUid();
    	String username = userInfo.getUsername();
    	String token = userInfo.getToken();
    	
    	dlog("uid:" + uid);
    	dlog("username:" + username);
    	// never write the token value to the log
    	dlog("token:" + (token == null ? "null" : "***"));
        
        // Uid and username are joined with "&", so uid 123 and username bob give "123&bob"; a null
        // username gives "123&null".
        String accountName = uid + "&" + username;
        AndroidHelper.callLua(Common.GFUN_ON_LOGIN_SUCCESS, accountName, token);
        log("onLoginSuccess end");
    }
    
    /**
     * Shared by logout, account switch and kick; it only tells Lua to return to the first scene.
     */
    private void onLogoutSuccess() {
    	log("onLogoutSuccess enter");
        AndroidHelper.callLua(Common.GFUN_GO_TO_FIRST_SCENE);
        log("onLogoutSuccess end");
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
	public void doPayment(String params) {
		log("doPayment enter");
		dlog("doPayment params:" + params);
        
        // Reads fixed positions from at least 16 fields: 0 pay item id, 2 player id, 7 order id,
        // 12 channel id, 13 area id and 15 recharge code. Fewer fields throw
        // ArrayIndexOutOfBoundsException.
        String[] values    	 	= format(params);
        String sPayItemId		= values[0];
        String sOrderId  		= values[7];
        String channelOrderExt 	= values[3];
        
        String sPlayerId 	= values[2];
        String sChargedDiamond 	= values[4];
        String sChargedMoney 	= values[11];
        String channelId = values[12];
        String sAreaId = values[13];
        String productName = values[14];
        String sRechargeCode = values[15];
        
        // Packs four values into one pipe-joined string for the SDK's extra parameters; for
        // example, player 1001, item p6, channel 3 and area 7 give "1001|p6|3|7".
        String extra = sPlayerId + "|" + sPayItemId + "|" + channelId + "|" +sAreaId;
        
        dlog("doPayment sRechargeCode:" + sRechargeCode);
        
        OrderInfo orderInfo = new OrderInfo();
        // The game's order id becomes the CP order id, and the recharge code, not the item id, is
        // sent as the goods id.
        orderInfo.setCpOrderId(sOrderId);
        orderInfo.setGoodsId(sRechargeCode);
        orderInfo.setExtraParams(extra);
        
        TorsaTo.getInstance().pay(activity, orderInfo, roleInfo);
		log("doPayment end");
	}

    /**
     * Only writes debug logs; nothing is passed on to Lua from here.
     */
    private void onClientPaySuccess(String sdkOrderId, String cpOrderId, String extraParams) {
        log("onClientPaySuccess enter");
        dlog("sdkOrderId:" + sdkOrderId);
        dlog("cpOrderId:" + cpOrderId);
        dlog("extraParams:" + extraParams);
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

	/**
	 * Forwarded unchanged to TorsaTo. For pause, resume and destroy, runFunByType has already
	 * toggled the orientation listener before the call reaches here.
	 */
	@Override
	public void activityOnPause(String params) {
		TorsaTo.getInstance().onPause(activity);
	}

	@Override
	public void activityOnResume(String params) {
		TorsaTo.getInstance().onResume(activity);
	}

	@Override
	public void activityOnStop(String params) {
		TorsaTo.getInstance().onStop(activity);
	}

	@Override
	public void activityOnRestart(String params) {
		TorsaTo.getInstance().onRestart(activity);
	}
	
	@Override
	public void activityOnStart(String params) {
		TorsaTo.getInstance().onStart(activity);
	}

	@Override
	public void activityOnDestory(String params) {
		TorsaTo.getInstance().onDestroy(activity);
	}

	@Override
	public void downloadSuccess(String params) {

	}

	@Override
	public void downloadFail(String params) {

	}

	@Override
	public void findPrice(String params) {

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
	public void payOk(String params) {

	}

	@Override
	public void palyerUpgrade(String params) {

	}

	@Override
	public void bindAccount(String params) {

	}

	@Override
	public void inviteFriends(String params) {

	}

	@Override
	public void activityOnResult(int requestCode, int resultCode, Intent data) {
		// Not dispatched by callFun; this method and onNewIntent reach TorsaTo only when the host
		// calls them directly.
		TorsaTo.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		TorsaTo.getInstance().onNewIntent(activity, newIntent);
	}
}
