/*
 * Drives the game's channel codes through Cocos2dxHelper.nativeCallJava against test doubles of
 * the Huawei services, then checks what reached Lua, the logs, toasts, dialogs and the plug-in's
 * static state. freshDevice resets the shared state before each test. signedInGame returns a
 * launched game that has finished the silent login with code 1000. Most tests send ROLE with code
 * 1016 first, because pay, level-up and exit rely on the stored role or the session it begins. Log
 * checks go through Game's helpers, which match by tag and message prefix.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.channel.huawei.MyGameTrialProc;
import com.torsato.channel.huawei.RoleInfoUtil;
import com.torsato.channel.huawei.Sdk;
import com.torsato.channel.huawei.User;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The game's channel codes through the aggregator to the Huawei plug-in and HMS. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Account used by signedInGame; its values p1, o1 and u1 reappear in the Lua login string, the
     * login params and the role checks below.
     */
    private static final AuthHuaweiId ANN = new AuthHuaweiId("p1", "o1", "u1", "Ann", true, false);
    /**
     * Pipe-separated role as code 1016 takes it; the tests rely on its first field being 1 for the
     * role to be stored, on p1 as role id and on Server 1 as server name.
     */
    private static final String ROLE = "1|p1|5|Ann|2|s1|Server 1|Guild|1|1700000000|60|100|200";

    /** Nobody signed in, nothing paid, and the plug-in's user as at process start. */
    @Before
    public void freshDevice() throws Exception {
        HuaweiIdAuthManager.signOutOnDevice();
        HMSAgent.Pay.setPaidForTest(false);
        AppUpdateClient.offerUpdateForTest(null);
        // User keeps a static singleton and static ids; clearing them by reflection keeps one
        // test's login from carrying into the next.
        Field user = User.class.getDeclaredField("instance");
        user.setAccessible(true);
        user.set(null, null);
        User.playerId = "";
        User.playerExtraInfoKey = "";
    }

    private static dnd signedInGame() {
        HuaweiIdAuthManager.signInOnDevice(ANN);
        dnd game = Game.launch().get();
        // Code 1000 starts the login; with the account already signed in on the device it
        // completes without the sign-in screen.
        Cocos2dxHelper.nativeCallJava("", 1000);
        return game;
    }

    @Test
    public void silentLoginReachesLua() {
        signedInGame();
        assertTrue(Game.lua().contains("lOnLoginSuccess|p1&Ann|"));
    }

    @Test
    public void interactiveLoginAfterTheSignInScreen() {
        dnd game = Game.launch().get();
        Cocos2dxHelper.nativeCallJava("", 1000);
        // With no account on the device, login opens the sign-in activity with request code 3000.
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(3000, signIn.requestCode);
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, signIn.intent.getAction());

        // A result with no sign-in extra, or with no intent at all, is dropped quietly, while a
        // non-zero result code is logged as a failure; none of them reaches Lua.
        game.onActivityResult(3000, Activity.RESULT_OK, new Intent());
        game.onActivityResult(3000, Activity.RESULT_OK, null);
        game.onActivityResult(3000, Activity.RESULT_CANCELED, result(new HuaweiIdAuthResult(2012, null)));
        assertTrue(Game.logged("DND2_SDK", "Login onFailed msg:====>2012"));
        assertTrue(Game.lua().isEmpty());

        HuaweiIdAuthManager.signInOnDevice(ANN);
        // Only with the account on the device and result code 0 does the login string reach Lua.
        game.onActivityResult(3000, Activity.RESULT_OK, result(new HuaweiIdAuthResult(0, ANN)));
        assertTrue(Game.lua().contains("lOnLoginSuccess|p1&Ann|"));
    }

    /**
     * Packs an auth result into the extra that the sign-in handling reads; toJson declares a
     * checked exception, which becomes a test failure here.
     */
    private static Intent result(HuaweiIdAuthResult result) {
        try {
            return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result.toJson());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logoutAsksToSignOutFromTheBuoyOnceSignedIn() {
        Game.launch();
        // Before login, code 1010 shows no toast at all; once signed in it shows the toast text
        // checked below.
        Cocos2dxHelper.nativeCallJava("", 1010);
        assertEquals(0, ShadowToast.shownToastCount());

        signedInGame();
        Cocos2dxHelper.nativeCallJava("", 1010);
        assertEquals("点击悬浮按扭，在华为帐号中心退出帐号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enterGameStoresTheRoleAndBeginsASession() throws Exception {
        signedInGame();
        RoleInfoUtil.setRoleInfo(null);
        // A role string whose first field is 0 instead of 1 is not stored, so the role cleared
        // just before stays null.
        Cocos2dxHelper.nativeCallJava("0" + ROLE.substring(1), 1016);
        assertNull(RoleInfoUtil.getRoleInfo());

        Cocos2dxHelper.nativeCallJava(ROLE, 1016);
        RoleInfo role = RoleInfoUtil.getRoleInfo();
        assertEquals("p1", role.getRoleId());
        assertEquals("Server 1", role.getServerName());
        // The two channel calls must be the last call entries and come in this order, the role
        // created before the game is entered.
        assertTrue(Game.messages("DND2_SDK", "call ").toString().endsWith("[createNewRole, enterGame]"));
        // Entering the game submits a player event whose trace JSON carries a transactionId, which
        // is kept in User.playerExtraInfoKey for the end of the session.
        String begin = Game.messages("torsato.huawei.sdk", "submitPlayerEvent traceId: ").get(0);
        assertEquals(new JSONObject(begin).getString("transactionId"), User.playerExtraInfoKey);
        assertFalse(User.playerExtraInfoKey.isEmpty());
    }

    @Test
    public void levelUpReachesChannelAndTracking() {
        signedInGame();
        Cocos2dxHelper.nativeCallJava(ROLE, 1016);
        Cocos2dxHelper.nativeCallJava("p1|s1|Ann|5", 3001);
        // After 3001 and then 3002 carrying 6, the stored role is at level 6 and tracking logs the
        // same level for account p1.
        Cocos2dxHelper.nativeCallJava("6", 3002);
        assertEquals("6", RoleInfoUtil.getRoleInfo().getRoleLevel());
        assertTrue(Game.logged("TalkingData", "setLevel account=p1 level=6"));
    }

    @Test
    public void payIsSignedAndAnsweredByBilling() {
        signedInGame();
        Cocos2dxHelper.nativeCallJava(ROLE, 1016);
        // order-77, the eighth field, becomes requestId, and extReserved joins p1, item9 and the 2
        // and 3 from fields 13 and 14 with pipes.
        String order = "item9|x|p1|ext|60|a|b|order-77|c|d|e|6|2|3|Gems|rc1";
        Cocos2dxHelper.nativeCallJava(order, 1003);
        PayReq req = HMSAgent.Pay.getLastRequest();
        assertEquals("order-77", req.requestId);
        assertEquals("p1|item9|2|3", req.extReserved);
        assertEquals("YOUR_CHANNEL_CP_ID", req.merchantId);
        assertEquals("YOUR_CHANNEL_APP_ID", req.applicationID);
        assertEquals("YOUR_CP_NAME", req.merchantName);
        // The request carries no signature, and while payment is not marked paid the failure is
        // logged with the cpOrderId and code -1.
        assertNull(req.sign);
        assertTrue(Game.logged("DND2_SDK", "Pay onFailed cpOrderId:order-77 msg:支付失败:-1"));

        // Marking the payment as paid sends the same order down the success path.
        HMSAgent.Pay.setPaidForTest(true);
        Cocos2dxHelper.nativeCallJava(order, 1003);
        assertTrue(Game.logged("DND2_SDK", "onClientPaySuccess enter"));
    }

    @Test
    public void exitThroughTheSdkEndsTheSessionAndTheGame() {
        dnd game = signedInGame();
        Cocos2dxHelper.nativeCallJava("", 1015);
        // Code 1015 does not exit by itself; it asks Lua to show its exit dialog and passes 1017,
        // the code sent next to exit.
        assertTrue(Game.lua().contains("lOnShowExitGameDialog|1017"));

        Cocos2dxHelper.nativeCallJava(ROLE, 1016);
        Cocos2dxHelper.nativeCallJava("", 1017);
        // Two player events, the one begun by 1016 and the one sent on exit, show the session
        // closed before the activity finishes and the process is killed.
        assertEquals(2, Game.messages("torsato.huawei.sdk", "submitPlayerEvent traceId: ").size());
        assertTrue(Game.logged("DND2_SDK", "ExitListener onSuccess"));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void channelExtras() throws Exception {
        dnd game = signedInGame();
        // Login params are JSON built from the signed-in account; the account's two boolean flags
        // come out here as the strings 1 and 0 under relStatus and hasAdult.
        JSONObject login = new JSONObject(User.getInstance().getChannelLoginParams());
        assertEquals("o1", login.getString("openId"));
        assertEquals("u1", login.getString("unionId"));
        assertEquals("1", login.getString("relStatus"));
        assertEquals("0", login.getString("hasAdult"));
        assertFalse(login.getString("sign").isEmpty());

        Sdk sdk = Sdk.getInstance();
        // Extend API 2 hides the buoy and 1 shows it; 3 is not handled and returns false.
        assertTrue(sdk.callExtendApi(game, 2));
        assertFalse(BuoyClient.isShown());
        assertTrue(sdk.callExtendApi(game, 1));
        assertTrue(BuoyClient.isShown());
        assertFalse(sdk.callExtendApi(game, 3));
        assertEquals("5.0.4.300", sdk.getChannelVersion());

        // With no com.huawei.hwid package installed the lookups give null and 0; once it is
        // installed they return its version name and code.
        assertNull(Sdk.getVersionName(game));
        assertEquals(0, Sdk.getVersionCode(game));
        PackageInfo hwid = new PackageInfo();
        hwid.packageName = "com.huawei.hwid";
        hwid.versionName = "6.12";
        hwid.versionCode = 612;
        shadowOf(game.getPackageManager()).installPackage(hwid);
        assertEquals("6.12", Sdk.getVersionName(game));
        assertEquals(612, Sdk.getVersionCode(game));
    }

    @Test
    public void guestTrialAndRealName() {
        dnd game = Game.launch().get();
        // The trial callbacks are registered with the players client when the game launches; here
        // they are fired by hand.
        GameTrialProcess trial = PlayersClientImpl.getGameTrialProcess();
        trial.onTrialTimeout();
        assertEquals(MyGameTrialProc.TRIAL_TIMEOUT_MESSAGE, ShadowToast.getTextOfLatestToast());

        // A passing real-name check shows nothing; two failures still leave only one dialog
        // showing, and that dialog cannot be cancelled.
        trial.onCheckRealNameResult(true);
        assertNull(ShadowDialog.getLatestDialog());
        trial.onCheckRealNameResult(false);
        trial.onCheckRealNameResult(false);
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, showing);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // Once the activity is finishing, a new handler neither toasts nor adds a dialog, so the
        // counts stay at the earlier one toast and two shown dialogs.
        game.finish();
        MyGameTrialProc late = new MyGameTrialProc(game);
        late.onTrialTimeout();
        late.onCheckRealNameResult(false);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void updateCheckShowsTheUpdateDialog() {
        Game.launch();
        // With no update offered the check fails and is logged; offering one makes the next launch
        // show an AlertDialog whose message is the update's text.
        assertTrue(Game.logged("torsato.huawei.sdk", "check update failed"));

        AppUpdateClient.offerUpdateForTest(new ApkUpgradeInfo("2.0", "New dungeon"));
        Game.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New dungeon", shadowOf(dialog).getMessage());
    }
}
