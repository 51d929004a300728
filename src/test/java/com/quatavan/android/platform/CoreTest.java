/*
 * Checks the core plumbing under Robolectric, with no network. SdkContext.init must build the
 * platform class it is given. ActivityMonitor must track the current activity and relay lifecycle
 * calls only to registered listeners. The channel code is read from a block at the end of the APK
 * file, and settings come from meta-data or fall back to a caller's default. Each test calls init
 * afresh, and the apk helper writes the files that sourceDir is pointed at.
 */
package com.quatavan.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quatavan.android.Recorder;
import com.quatavan.android.core.ActivityMonitor;
import com.quatavan.android.core.ChannelConfig;
import com.quatavan.android.core.SdkContext;
import com.quatavan.android.event.YWLifecycleListener;
import com.syterex.bytedance.hume.readapk.channel.ApkChannelReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startCreatesPlatformAndTracksActivityForListeners() {
        SdkContext.getInstance().init(app, QuataVanPlatform.class, new Recorder());
        QuataVanPlatform platform = SdkContext.getInstance().getPlatform();
        assertSame(QuataVanPlatform.class, platform.getClass());

        final List<String> calls = new ArrayList<>();
        // A dynamic proxy records the name of every listener method called on it. Its equals
        // compares by identity, so removeLifecycleListener can find this same object; every other
        // method returns null.
        YWLifecycleListener listener = (YWLifecycleListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YWLifecycleListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                });
        platform.addOnLifecycleListener(listener);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityMonitor.getCurrentActivity());
        // Uses containsAll rather than equals, because calls other than these three may also be
        // recorded.
        assertTrue(calls.containsAll(List.of("onActivityCreated", "onActivityStarted", "onActivityResumed")));

        platform.removeLifecycleListener(listener);
        calls.clear();
        // After removal, pause, stop and destroy must no longer reach the proxy. Destroying the
        // only activity leaves no current activity.
        controller.pause().stop().destroy();
        assertTrue(calls.isEmpty());
        assertNull(ActivityMonitor.getCurrentActivity());
    }

    @Test
    public void mainPlatformTakesChannelFromApk() throws Exception {
        File apk = apk("tt_channel_7", true);
        // sourceDir is set before init because the platform reads the channel from that file while
        // it is built.
        app.getApplicationInfo().sourceDir = apk.getPath();
        SdkContext.getInstance().init(app, QuataVanPlatform.class, new Recorder());
        assertEquals("tt_channel_7", ChannelConfig.getInstance().getChannelCode());
        assertEquals("yxchannelmain", ChannelConfig.getInstance().getSdkCode());

        // Constructing a new QuataVanPlatform reads the APK again. With an empty channel written,
        // the channel code falls back to the sdk code, yxchannelmain.
        app.getApplicationInfo().sourceDir = apk("", true).getPath();
        new QuataVanPlatform();
        assertEquals("yxchannelmain", ChannelConfig.getInstance().getChannelCode());
    }

    @Test
    public void readChannelNeedsMarkerAndLength() throws Exception {
        // "渠道a" is 7 UTF-8 bytes (3 + 3 + 1). The tail is those 7 bytes, then 7 and 0 as the
        // length, then the marker, and the reader returns the text.
        assertEquals("渠道a", ApkChannelReader.readChannel(apk("渠道a", true)));
        // The same tail with eight non-marker bytes in the marker's place reads as an empty
        // string.
        assertEquals("", ApkChannelReader.readChannel(apk("渠道a", false)));
        File tiny = File.createTempFile("tiny", ".apk");
        Files.write(tiny.toPath(), new byte[]{1, 2, 3});
        // A 3-byte file is too short to hold a length and a marker, and gives null.
        assertNull(ApkChannelReader.readChannel(tiny));
    }

    @Test
    public void settingsComeFromMetaDataOrDefault() {
        Recorder.metaData(app).putString("GAME_NAME", "测试");
        Recorder.metaData(app).putInt("GAME_ID", 42);
        SdkContext.getInstance().init(app, QuataVanPlatform.class, new Recorder());
        QuataVanPlatform platform = SdkContext.getInstance().getPlatform();
        assertEquals("测试", platform.getParams("GAME_NAME", "d"));
        // An int stored as meta-data comes back as the string "42". A missing key gives the
        // default through both getParams and getMetaData.
        assertEquals("42", platform.getParams("GAME_ID", "d"));
        assertEquals("d", platform.getParams("MISSING", "d"));
        assertEquals("42", platform.getMetaData("GAME_ID", "d"));
        assertEquals("d", platform.getMetaData("MISSING", "d"));
    }

    /**
     * An APK body followed by [channel][2-byte little-endian length][marker].
     */
    private static File apk(String channel, boolean marker) throws Exception {
        byte[] bytes = channel.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("PK-apk-body".getBytes("UTF-8"));
        out.write(bytes);
        // Low byte first, then high: the 12 bytes of "tt_channel_7" give {12, 0}. Two bytes hold
        // lengths from 0 to 65535.
        out.write(new byte[]{(byte) bytes.length, (byte) (bytes.length >> 8)});
        // Writes the eight marker bytes at the very end, or, when marker is false, eight bytes
        // that don't match it.
        out.write(marker ? new byte[]{108, 116, 108, 111, 118, 101, 122, 104} : new byte[8]);
        File file = File.createTempFile("game", ".apk");
        // The temp files are deleted when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
