/*
 * Runs LongMaoChannel through each game call, with the TsGameSDKApi singleton underneath and the
 * Recorder as the game. setUp writes APP_ID, APP_KEY, ORIENTATION and flag to meta-data before
 * SdkContext.init, then builds an activity. Tests steer the channel through flags on the
 * TsGameSDKApi object and read back the parameters it was handed. That object outlives a single
 * test, so tearDown clears its paid and login-cancelled flags and unregisters the platform as a
 * lifecycle listener.
 */
package com.quatavan.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.quatavan.android.Recorder;
import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.ActivityMonitor;
import com.quatavan.android.core.ChannelConfig;
import com.quatavan.android.core.SdkContext;
import com.yw.ParamsManager;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.platform.TsGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * LongMao's calls from SdkContext.init to the game's listener, over the channel-SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LongMaoChannelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder game = new Recorder();
    /**
     * This singleton is shared by every test, which is why its flags are reset in tearDown.
     */
    private final TsGameSDKApi channelSdk = TsGameSDKApi.getInstance();
    private ActivityController<Activity> controller;
    private QuataVanPlatform platform;

    @Before
    public void setUp() {
        Bundle meta = Recorder.metaData(app);
        meta.putString("APP_ID", "10086");
        meta.putString("APP_KEY", "key-1");
        meta.putString("ORIENTATION", "landscape");
        meta.putString("flag", "longmao");
        SdkContext.getInstance().init(app, LongMaoChannel.class, game);
        platform = SdkContext.getInstance().getPlatform();
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // LongMaoChannel listens to activity lifecycle calls. Removing it keeps the next test's
        // activities from reaching this platform.
        platform.removeLifecycleListener((LongMaoChannel) platform);
        channelSdk.setPaid(false);
        channelSdk.setLoginCancelled(false);
    }

    @Test
    public void channelCodeComesFromFlag() {
        // The flag meta-data, longmao, sets the sdk code and the channel code, and with a _sdk
        // suffix it sets the alias.
        assertEquals("longmao", ChannelConfig.getInstance().getSdkCode());
        assertEquals("longmao_sdk", ChannelConfig.getInstance().getSdkAlias());
        assertEquals("longmao", ChannelConfig.getInstance().getChannelCode());
    }

    @Test
    public void agreementIsStoredAndHeard() {
        // No dialog appears here: the agreement is reported at once and stored as protocol_agreed.
        platform.onProtocol();
        assertEquals(List.of("protocol:success"), game.events);
        assertTrue(app.getSharedPreferences("quatavan_sdk", Context.MODE_PRIVATE).getBoolean("protocol_agreed", false));
    }

    @Test
    public void initSucceedsASecondLaterWhenGrantedAndFailsWithoutAppId() {
        shadowOf(app).grantPermissions(((LongMaoChannel) platform).permissions);
        // With every permission already granted, success is posted a second later, so nothing is
        // recorded until the looper moves on.
        platform.onInit(QuataVanState.success(""));
        assertTrue(game.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("init:success"), game.events);

        Recorder.metaData(app).remove("APP_ID");
        // ParamsManager keeps what it read at init, so it has to read the changed meta-data again.
        // The finally block restores APP_ID and rereads it for the tests that follow.
        ParamsManager.getInstance().init(app);
        try {
            platform.onInit(QuataVanState.success(""));
            // Without APP_ID, init reports error straight away, with no one-second wait.
            assertEquals("init:error", game.last());
        } finally {
            Recorder.metaData(app).putString("APP_ID", "10086");
            ParamsManager.getInstance().init(app);
        }
    }

    @Test
    public void initRequestsMissingPermissionsAndHearsTheGrant() {
        platform.onInit(QuataVanState.success(""));
        // Missing permissions are requested from the current activity with request code 123, and
        // the results below must carry that code.
        assertEquals(123, shadowOf(controller.get()).getLastRequestedPermission().requestCode);

        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        // Results go through ActivityMonitor. A single denied entry shows the toast and reports
        // nothing to the game.
        ActivityMonitor.getInstance().onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertTrue(game.events.isEmpty());

        // Here every entry is 0, which is PackageManager.PERMISSION_GRANTED. init:success is then
        // recorded with no looper idling, unlike the already-granted path.
        ActivityMonitor.getInstance().onRequestPermissionsResult(123, asked, new int[]{0, 0, 0});
        assertEquals(List.of("init:success"), game.events);
    }

    @Test
    public void loginHandsUserAndCancelFails() {
        platform.onLogin(false);
        assertEquals("login:success", game.last());
        // The token carries the APP_ID from the meta-data, 10086.
        assertEquals("lm_10086", game.user.getToken());

        // A cancelled login is reported as login:error.
        channelSdk.setLoginCancelled(true);
        platform.onLogin(true);
        assertEquals("login:error", game.last());

        // LongMao's logout is only logged.
        platform.onLogout(QuataVanState.success(""));
        assertEquals("login:error", game.last());
    }

    @Test
    public void roleReportFillsDefaultsAndSetsOpByEvent() {
        QuataVanRole role = new QuataVanRole();
        // The role name and level are left empty to check the defaults.
        role.setServerId("12").setRoleName("").setRoleLevel("").setRoleEvent(QuataVanRole.Event.online);
        platform.onUpRole(QuataVanState.success(""), role);
        GameDataParams sent = channelSdk.gameData;
        // Server id "12" is parsed to 12, the empty name becomes "无" and the empty level becomes
        // 1; online gives op 1.
        assertEquals(12, sent.serverid);
        assertEquals("无", sent.role_name);
        assertEquals(1, sent.game_level);
        assertEquals(1, sent.op);
        assertEquals("upRole:success", game.last());

        role.setRoleEvent(QuataVanRole.Event.offline);
        platform.onUpRole(QuataVanState.success(""), role);
        // offline gives op 3 and create gives op 2. An empty server id parses to 0 instead of
        // failing.
        assertEquals(3, channelSdk.gameData.op);
        role.setRoleEvent(QuataVanRole.Event.create);
        platform.onUpRole(QuataVanState.success(""), role);
        assertEquals(2, channelSdk.gameData.op);
        role.setServerId("");
        platform.onUpRole(QuataVanState.success(""), role);
        assertEquals(0, channelSdk.gameData.serverid);
    }

    @Test
    public void paymentFailsUnpaidAndSucceedsPaid() {
        QuataVanPay pay = new QuataVanPay();
        // The price is in hundredths, so 1999 reaches the channel as an amount of 19.99. The order
        // number fills both out_trade_no and extendsinfo.
        pay.setOrderNum("ORD-1").setProductPrice("1999").setServerId("3");
        platform.onPayment(pay);
        // With the paid flag false, the channel's answer is passed to the game as payment:error.
        assertEquals("payment:error", game.last());
        assertEquals(19.99f, channelSdk.payParams.amount, 0.001f);
        assertEquals("ORD-1", channelSdk.payParams.out_trade_no);
        assertEquals("ORD-1", channelSdk.payParams.extendsinfo);

        channelSdk.setPaid(true);
        platform.onPayment(pay);
        assertEquals("payment:success", game.last());
        pay.setServerId("");
        platform.onPayment(pay);
        // An empty server id becomes 0 here as well.
        assertEquals(0, channelSdk.payParams.serverid);
    }

    @Test
    public void confirmedExitFinishesActivity() {
        platform.onLogin(false);
        // After login, exit finishes the current activity without any dialog to confirm.
        platform.onExit();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void floatWindowAndStatsFollowLifecycle() {
        shadowOf(app).grantPermissions(((LongMaoChannel) platform).permissions);
        platform.onInit(QuataVanState.success(""));
        FloatWindowManager window = FloatWindowManager.getInstance(controller.get());
        // Pausing leaves the channel stats not resumed. Resuming shows the float window and
        // resumes the stats.
        controller.pause();
        assertFalse(channelSdk.statResumed);
        controller.resume();
        assertTrue(window.shown);
        assertTrue(channelSdk.statResumed);
        // Stopping hides the window but keeps it created; only destroy tears it down.
        controller.pause().stop();
        assertFalse(window.shown);
        assertTrue(window.created);
        controller.destroy();
        assertFalse(window.created);
    }
}
