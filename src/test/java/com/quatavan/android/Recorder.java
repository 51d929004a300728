/*
 * Implements the game-side listener for tests. Every SDK callback goes through record, which
 * appends "step:code" to the public events list and prints the state with any detail. onLogin also
 * keeps the user, so tests can read its token. The static helpers serve the tests: metaData edits
 * the settings the SDK reads, await pumps the main looper while background replies arrive, and
 * view picks out a dialog's views by position.
 */
package com.quatavan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;
import com.quatavan.android.event.YWSdkListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game's part in tests and the example: records and prints what the SDK hands it, as
 * "step:code".
 */
public class Recorder implements YWSdkListener {
    public final List<String> events = new ArrayList<>();
    public QuataVanUser user;

    /**
     * The app's manifest meta-data, where a game keeps the SDK's settings.
     */
    public static Bundle metaData(Application app) {
        android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The field is null when there is no meta-data, so a fresh Bundle is stored back; puts
        // made through the returned object are then the ones the SDK later reads as settings.
        if (info.metaData == null) info.metaData = new Bundle();
        return info.metaData;
    }

    /**
     * Runs the main looper until done holds, as answers arrive from OkHttp's threads.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds. If done never holds, the loop just
        // ends and the caller's assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling after each sleep runs whatever the HTTP threads posted to the main thread in
            // the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The index-th view that an SDK dialog stacks in its layout.
     */
    public static View view(Dialog dialog, int index) {
        // Expects the content frame's first child to be the dialog's root ViewGroup. The tests use
        // 0 and 1 for the login fields and 2 for the login button. Protocol and exit dialogs take
        // 1 to accept and 2 to refuse.
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    public String last() {
        // Gives null when nothing has been recorded yet.
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    private void record(String step, QuataVanState state, Object detail) {
        // Only the code is kept, so tests compare strings such as "init:success" or
        // "payment:error".
        events.add(step + ":" + state.getCode());
        System.out.println(step + " -> " + state + (detail != null ? " " + detail : ""));
    }

    @Override
    public void onProtocol(QuataVanState state) {
        record("protocol", state, null);
    }

    @Override
    public void onInit(QuataVanState state) {
        record("init", state, null);
    }

    @Override
    public void onLogin(QuataVanState state, QuataVanUser user) {
        this.user = user;
        record("login", state, user != null ? "token=" + user.getToken() : null);
    }

    @Override
    public void onUpRole(QuataVanState state, QuataVanRole role) {
        record("upRole", state, role);
    }

    @Override
    public void onPayment(QuataVanState state, QuataVanPay pay) {
        record("payment", state, pay);
    }

    @Override
    public void onLogout(QuataVanState state) {
        record("logout", state, null);
    }

    @Override
    public void onExit(QuataVanState state) {
        record("exit", state, null);
    }
}
