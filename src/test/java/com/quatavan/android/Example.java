/*
 * Plays one game session against LongMaoChannel and prints what comes back. Meta-data and
 * permissions are set first, SdkContext.init builds the platform, and an activity is started.
 * Protocol, init, login, role report, payment and exit are then called in the order a game would
 * call them. Each answer reaches the Recorder, which prints it, and the last line prints whether
 * exit finished the activity.
 */
package com.quatavan.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.ChannelConfig;
import com.quatavan.android.core.SdkContext;
import com.quatavan.android.platform.LongMaoChannel;
import com.quatavan.android.platform.QuataVanPlatform;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A game with the LongMao channel, started under Robolectric: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // The game's manifest settings, and the host granting the permissions that init asks for.
        Application app = RuntimeEnvironment.getApplication();
        // These values have to be in place before SdkContext.init below, because the channel reads
        // them while it is set up.
        Bundle meta = Recorder.metaData(app);
        meta.putString("APP_ID", "10086");
        meta.putString("APP_KEY", "demo-key");
        meta.putString("ORIENTATION", "landscape");
        meta.putString("flag", "longmao");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        SdkContext.getInstance().init(app, LongMaoChannel.class, new Recorder());
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        QuataVanPlatform platform = SdkContext.getInstance().getPlatform();
        System.out.println("channel code -> " + ChannelConfig.getInstance().getChannelCode());

        platform.onProtocol();
        platform.onInit(QuataVanState.success(""));
        // Once every permission is granted, init's success is posted a second later, so the looper
        // is moved on one second to deliver it before login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        platform.onLogin(false);

        QuataVanRole role = new QuataVanRole();
        role.setServerId("1").setServerName("一区").setRoleId("r1").setRoleName("勇者").setRoleLevel("10").setRoleEvent(QuataVanRole.Event.online);
        platform.onUpRole(QuataVanState.success(""), role);

        QuataVanPay pay = new QuataVanPay();
        // The price is in hundredths: LongMaoChannel hands the channel an amount of 600 / 100 =
        // 6.0.
        pay.setOrderNum("ORDER-1").setProductName("60元宝").setProductPrice("600").setServerId("1").setRoleId("r1").setRoleName("勇者");
        // Whether this prints success depends on the paid flag of TsGameSDKApi, which this run
        // leaves untouched.
        platform.onPayment(pay);

        platform.onExit();
        // LongMaoChannel's exit finishes the activity itself, so this prints true when exit went
        // through.
        System.out.println("exit -> activity finishing: " + game.get().isFinishing());
    }
}
