/*
 * Drives QuataVanPlatform through the dialogs it opens. Each test calls a platform method, takes
 * the newest dialog from ShadowDialog, clicks one of its views by position with Recorder.view, and
 * checks what the Recorder heard. Only the login test needs a server: it starts its own
 * SdkBackend, points QUATAVAN_API_URL at it, and stops it in a finally block.
 */
package com.quatavan.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatavan.android.R;
import com.quatavan.android.Recorder;
import com.quatavan.android.backend.SdkBackend;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.SdkContext;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main platform's calls through its real dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPlatformTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder game = new Recorder();
    private QuataVanPlatform platform;
    private Activity activity;

    @Before
    public void setUp() {
        SdkContext.getInstance().init(app, QuataVanPlatform.class, game);
        platform = SdkContext.getInstance().getPlatform();
        // The activity is built after init, so ActivityMonitor tracks it as the current activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreementIsStoredAndHeard() {
        platform.onProtocol();
        // In the protocol dialog, view 1 agrees, and the choice is stored as protocol_agreed.
        Recorder.view(ShadowDialog.getLatestDialog(), 1).performClick();
        assertEquals("protocol:success", game.last());
        assertTrue(app.getSharedPreferences("quatavan_sdk", Context.MODE_PRIVATE).getBoolean("protocol_agreed", false));

        // The dialog opens again even after agreement. View 2 refuses, which reports
        // protocol:error and dismisses the dialog.
        platform.onProtocol();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Recorder.view(dialog, 2).performClick();
        assertEquals("protocol:error", game.last());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginRegistersThenChecksPassword() throws Exception {
        SdkBackend backend = new SdkBackend();
        Recorder.metaData(app).putString("QUATAVAN_API_URL", backend.url());
        try {
            platform.onLogin(false);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.quatavan_login_title), shadowOf(dialog).getTitle());
            // A first login with an unknown account registers it in the backend, closes the dialog
            // and hands the game a token.
            login(dialog, "player1", "pw1");
            Recorder.await(() -> !game.events.isEmpty());
            assertEquals(List.of("login:success"), game.events);
            assertNotNull(game.user.getToken());
            assertFalse(dialog.isShowing());

            platform.onLogin(true);
            dialog = ShadowDialog.getLatestDialog();
            // onLogin(true) opens the dialog again. A wrong password brings the backend's 1001
            // message as a toast and leaves the dialog open for another try.
            login(dialog, "player1", "wrong");
            Recorder.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            // An empty password is refused before any request is made. The toast is checked
            // without waiting, and no second event reaches the game.
            login(dialog, "player1", "");
            assertEquals(app.getString(R.string.quatavan_login_empty), ShadowToast.getTextOfLatestToast());
            assertEquals(1, game.events.size());
        } finally {
            backend.stop();
        }
    }

    private static void login(Dialog dialog, String account, String password) {
        ((EditText) Recorder.view(dialog, 0)).setText(account);
        ((EditText) Recorder.view(dialog, 1)).setText(password);
        Recorder.view(dialog, 2).performClick();
    }

    @Test
    public void exitConfirmReachesGameAndCancelDoesNot() {
        platform.onExit();
        // In the exit dialog, view 2 cancels and reports nothing; view 1 confirms and reports
        // exit:success.
        Recorder.view(ShadowDialog.getLatestDialog(), 2).performClick();
        assertTrue(game.events.isEmpty());

        platform.onExit();
        Recorder.view(ShadowDialog.getLatestDialog(), 1).performClick();
        assertEquals(List.of("exit:success"), game.events);
    }

    @Test
    public void logoutReachesGame() {
        // The main platform passes logout straight on to the game.
        platform.onLogout(QuataVanState.success(""));
        assertEquals(List.of("logout:success"), game.events);
    }

    @Test
    public void floatingWindowShowsAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The floating view is added as the first child of the activity's content frame, and
        // hiding it removes it, leaving the frame empty.
        platform.onFloating(true);
        assertEquals(app.getString(R.string.quatavan_floating_text), ((TextView) content.getChildAt(0)).getText().toString());
        platform.onFloating(false);
        assertEquals(0, content.getChildCount());
    }
}
