/*
 * Implements the channel's user interface on top of HMS game services. login tries a silent Huawei
 * ID sign-in. On success it fetches the current player, copies its identity and signature fields
 * into static fields, then fetches the player's extra info before reporting success through the
 * shared login listener. If silent sign-in fails with an ApiException, the interactive sign-in
 * screen is started with request code 3000, and its result arrives through the activity's
 * onActivityResult. getChannelLoginParams serialises those static fields, so it carries real
 * values only after getCurrentPlayer has succeeded.
 */
package com.torsato.channel.huawei;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torsato.TorsaTo;
import com.torsato.base.IUserBase;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.error.ErrorUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.jos.games.GameScopes;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为渠道登录类
 */
public class User implements IUserBase {
    public String logTag = Sdk.logPrefix + "user";
/**
 * Type codes accepted by submitRoleInfo; only ROLE_TYPE_ENTER_GAME triggers an action beyond
 * storing the role.
 */
public static final int ROLE_TYPE_ENTER_GAME 	= 0X01;		// 进入游戏	
public static final int ROLE_TYPE_LEVEL_UP 		= 0X02;		// 角色升级		
public static final int ROLE_TYPE_CREATE 			= 0X03;		// 角色创建		
	
    /**
     * Set by loginSuccess and switchAccountSuccess; logout does nothing while this is still null.
     */
    private UserInfo userInfo = null;
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built object.
     */
    private static volatile User instance;
    /**
    * 登陆成功后游戏服务器验证的String
    */
    public static String signTimestamp = "";
    /**
     * These static fields are written by the getCurrentPlayer success callback and read by
     * getChannelLoginParams and gamePlayExtra, so they hold the most recent player for the whole
     * process.
     */
    public static String playerSign = "";
    public static String playerId = "";
    public static String unionId = "";
    public static String openId = "";
    public static String openIdSign = "";
    /**
     * Passed as the key to getPlayerExtraInfo; nothing in this class assigns it.
     */
    public static String playerExtraInfoKey = "";
    public static String displayName = "";
    public static int playerLevel = 0;
    /**
     * Both default to "1" until extra info arrives, then become "1" or "0" from the returned
     * booleans.
     */
    public static String isRealName ="1";//是否实名认证
    public static String isAdult = "1"; //	是否成人 0 否 1 是
    public static boolean autoLogin = true;
    /**
     * Request code paired with startActivityForResult in signInNewWay.
     */
    public static final int REQUEST_CODE_SIGN_IN = 3000;


    /**
     * Private so the only instance comes from getInstance.
     */
    private User() {
    }

    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        try {
            // Each call builds a fresh auth service with the DRIVE_APP_DATA scope; a successful
            // silent sign-in stores the account in SignInCenter before the player lookup starts.
            HuaweiIdAuthManager.getService(activity, getHuaweiIdParams()).silentSignIn().addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId authHuaweiId) {
                    User.SignInCenter.get().updateAuthHuaweiId(authHuaweiId);
                    getCurrentPlayer(activity);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only ApiException failures start the interactive sign-in; other exception
                    // types end the flow with no listener call.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        Log.e(logTag, "signIn failed:" + apiException.getStatusCode());
                        Log.e(logTag, "start getSignInIntent");
                        signInNewWay(activity);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building and submitting the request;
            // asynchronous failures reach the listeners instead.
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * Interactive fallback; the same params as login are used so the granted scope matches.
     */
    public void signInNewWay(Activity activity) {
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, getHuaweiIdParams());
        Intent signInIntent = service.getSignInIntent();
        activity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
    }
    public HuaweiIdAuthParams getHuaweiIdParams(){
        List<Scope> scopeList = new ArrayList<>();
        scopeList.add(GameScopes.DRIVE_APP_DATA);
        return new HuaweiIdAuthParamsHelper(
                HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setScopeList(scopeList).createParams();

    }
   /**
    * The player lookup runs asynchronously and continues the login chain from its callbacks.
    */
   public void getCurrentPlayer(final Activity activity) {
       Task<Player> task = ((PlayersClientImpl) Games.getPlayersClient(activity)).getCurrentPlayer();
       task.addOnSuccessListener(new OnSuccessListener<Player>() {
           @Override
           public void onSuccess(Player player) {
                String information = "display:" + player.getDisplayName() + "\n"
                        + "playerId:" + player.getPlayerId() + "\n"
                        + "unionId:" + player.getUnionId() + "\n"
                        + "openId:" + player.getOpenId() + "\n"
                        + "openIdSign:" + player.getOpenIdSign() + "\n"
                        + "playerLevel:" + player.getLevel() + "\n"
                        + "timestamp:" + player.getSignTs() + "\n"
                        + "playerSign:" + player.getPlayerSign();

                // The information string is only logged, never stored.
                Log.e(logTag, "get CurrentPlayer success ===>" + information);
                // Fields are stored before gamePlayExtra runs, because it checks playerId and its
                // success path reads playerId and displayName.
                playerId = player.getPlayerId();
                displayName = player.getDisplayName();
                unionId = player.getUnionId();
                openId = player.getOpenId();
                openIdSign = player.getOpenIdSign();
                signTimestamp = player.getSignTs();
                playerLevel = player.getLevel();
                playerSign = player.getPlayerSign();
                gamePlayExtra(activity);
                // The floating window is shown right after the extra-info request is issued,
                // without waiting for its result.
                Games.getBuoyClient(activity).showFloatWindow();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failure reports, for example, "get CurrentPlayer failed ===>rtnCode:<status>"
                // through loginFailed; non-ApiException failures are dropped.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String information = "rtnCode:" + apiException.getStatusCode();
                    loginFailed("get CurrentPlayer failed ===>" + information);
                }
            }
        });
    }
    public void gamePlayExtra(final Activity activity) {
        // An empty playerId means no player lookup has succeeded yet, so no request is made and no
        // listener is told.
        if (TextUtils.isEmpty(playerId)) {
            Log.e(logTag, "GetCurrentPlayer first.");
        } else {
            Task<PlayerExtraInfo> task = Games.getPlayersClient(activity).getPlayerExtraInfo(playerExtraInfoKey);
            task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                @Override
                public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                    if (playerExtraInfo != null) {
                        Log.e(logTag, "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
                                + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getPlayerId()
                                + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                        // Booleans map to the strings that getChannelLoginParams sends as
                        // relStatus and hasAdult.
                        isRealName = playerExtraInfo.getIsRealName() ?"1":"0";
                        isAdult = playerExtraInfo.getIsAdult() ?"1":"0";
                        // The token is always passed as an empty string.
                        loginSuccess(activity,User.playerId, User.displayName, "");
                    } else {
                        // A null result logs only; the login listener never hears back in this
                        // case.
                        Log.e(logTag, "Player extra info is empty.");
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        // 获取返回码
                        int statusCode = apiException.getStatusCode();
                        String information = "rtnCode:" + statusCode;
                        // Status 7002 still reports success if the network is available, and 7006
                        // reports success unconditionally; success here keeps the default "1"
                        // values for real-name and adult. Any other code is only logged, so the
                        // login listener gets no callback.
                        if (statusCode == 7002) {
                        	if (NetworkUtil.isNetworkAvailable(activity)) {
	                            loginSuccess(activity,User.playerId, User.displayName, "");
                            }
                        } else if (statusCode == 7006) {
                            loginSuccess(activity,User.playerId, User.displayName, "");
                        }
                        Log.e(logTag, information);
                    }
                }
            });
        }
    }

    @Override
    public void logout(final Activity activity) {
        Log.d(logTag, "logout");
        try {
            // Before any login succeeded, logout is a silent no-op.
            if (userInfo != null) {
            	// Unless isHuKicking is set, the user is only shown a toast telling them to sign
            	// out via the floating button in the Huawei account centre, and no logout listener
            	// is called.
            	if (!TorsaTo.getInstance().isHuKicking()) {
            		// Toast must be shown on the UI thread because logout may be called from
            		// elsewhere.
            		activity.runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					Toast.makeText(activity, "点击悬浮按扭，在华为帐号中心退出帐号", Toast.LENGTH_LONG).show();
    				}
    			});
            	}else {
            		// Reports success straight away; no HMS sign-out call is made here.
            		logoutSuccess();
            	}
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int type) {
        Log.d(logTag, "submitRoleInfo");
        try {
            // The role is stored first for every type, including unknown ones.
            RoleInfoUtil.setRoleInfo(roleInfo);
            switch (type) {
            case ROLE_TYPE_ENTER_GAME: 	// 进入游戏	
            	// Entering the game hands off to the channel Sdk's gameBegin; level-up and create
            	// only store the role.
            	Sdk.getInstance().gameBegin(activity);
    			break;
			case ROLE_TYPE_LEVEL_UP: 		// 角色升级		
				
				break;
			case ROLE_TYPE_CREATE: 			// 角色创建		
				
				break;
			}
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public String getChannelLoginParams() {
    	// Stays empty if any put throws, so callers may receive "".
    	String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // With defaults and no player yet this yields
            // {"version":"1","time":"","roleLevel":0,"sign":"","unionId":"","openId":"","openIdSign":"","relStatus":"1","hasAdult":"1"}.
            jsonObject.put("version", "1");
            jsonObject.put("time", signTimestamp);
            jsonObject.put("roleLevel", playerLevel);
            jsonObject.put("sign", playerSign);
            jsonObject.put("unionId", unionId);
            jsonObject.put("openId", openId);
            jsonObject.put("openIdSign", openIdSign);
            jsonObject.put("relStatus", isRealName);
            jsonObject.put("hasAdult", isAdult);
            json = jsonObject.toString();
        } catch (JSONException e) {
            ErrorUtils.printExceptionInfo(e);
        }
        return json;
    }

    /**
     * 登录成功
     */
    public void loginSuccess(Activity activity,String uid, String username, String token) {
        Log.d(logTag, "loginSuccess");
        // Each success replaces the previous UserInfo, which also enables logout.
        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);
        // With no listener registered, the user is still recorded but nobody is notified.
        if (TorsaTo.getInstance().getLoginListener() != null) {
        	TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getLoginListener());
        }
    }

    /**
     * 登录取消
     */
    public void loginCancel() {
        Log.d(logTag, "loginCancel");
        if (TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.getInstance().getLoginListener().onCancel();
        }
    }

    /**
     * 登录失败
     *
     * @param msg 失败信息
     */
    public void loginFailed(String msg) {
        Log.e(logTag, "loginFailed msg:" + msg);
        if (TorsaTo.getInstance().getLoginListener() != null) {
            TorsaTo.getInstance().getLoginListener().onFailed(msg);
        }
    }

    
    
    
    
    /**
     * 切换帐号成功
     */
    public void switchAccountSuccess(Activity activity,String uid, String username, String token) {
        Log.d(logTag, "switchAccountSuccess");
        // Same record as loginSuccess, but the result goes to the switch-account listener.
        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);
        if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
        	TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getSwitchAccountListener());
        }
    }

    /**
     * switchAccount取消
     */
    public void switchAccountCancel() {
        Log.d(logTag, "switchAccountCancel");
        if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.getInstance().getSwitchAccountListener().onCancel();
        }
    }

    /**
     * switchAccount失败
     *
     * @param msg 失败信息
     */
    public void switchAccountFailed(String msg) {
        Log.e(logTag, "switchAccountFailed msg:" + msg);
        if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
            TorsaTo.getInstance().getSwitchAccountListener().onFailed(msg);
        }
    }
    /**
     * 登出成功
     */
    public void logoutSuccess() {
        Log.d(logTag, "logoutSuccess");
        if (TorsaTo.getInstance().getLogoutListener() != null) {
            TorsaTo.getInstance().getLogoutListener().onSuccess();
        }
    }

    /**
     * 登出失败
     *
     * @param msg 失败信息
     */
    public void logoutFailed(String msg) {
        Log.e(logTag, "logoutFailed msg:" + msg);
        if (TorsaTo.getInstance().getLogoutListener() != null) {
            TorsaTo.getInstance().getLogoutListener().onFailed(msg);
        }
    }

    /**
     * Double-checked locking: the unsynchronised first check skips the lock once the instance
     * exists.
     */
    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        return instance;
    }
    /**
     * Holds the last account from a successful silent sign-in in a static field; the interactive
     * path in signInNewWay does not update it here.
     */
    public static class SignInCenter{
    	 private static AuthHuaweiId authHuaweiId;

    	    private static SignInCenter instance = new SignInCenter();

    	    public static SignInCenter get(){
    	        return instance;
    	    }

    	    /**
    	     * Overwrites any earlier account, so getAuthHuaweiId returns null until the first
    	     * silent success.
    	     */
    	    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId){
    	        SignInCenter.authHuaweiId = authHuaweiId;
    	    }

    	    public AuthHuaweiId getAuthHuaweiId(){
    	        return authHuaweiId;
    	    }
    }
}
