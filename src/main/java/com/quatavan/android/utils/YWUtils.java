/*
 * Static helpers shared across the SDK: emptiness checks, device and network queries, manifest
 * meta-data, main-thread dispatch, and form or query HTTP requests through one shared
 * OkHttpClient. Each request first asks its listener to check connectivity and passes it a retry
 * callback that re-enters the same method with the same arguments. Once sent, the call is enqueued
 * with the listener as its OkHttp callback, so responses arrive on OkHttp's worker threads rather
 * than the main thread.
 */
package com.quatavan.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatavan.android.core.SdkContext;
import com.quatavan.android.event.YWHttpListener;
import com.quatavan.android.event.YWValueListener;
import com.quatavan.android.ui.MessageDialog;
import com.syterex.bytedance.hume.readapk.channel.ApkChannelReader;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 工具类
 */
public class YWUtils {
    /**
     * One client for all requests, so the connection pool and dispatcher are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * This overload is chosen for any argument not typed as String, and it tests only for null.
     */
    public static boolean isNotEmpty(Object object) {
        return object != null;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) SdkContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMiDevice() {
        // Compares the manufacturer case-insensitively with a fixed name; because the literal is
        // the receiver, a null manufacturer gives false.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getErrorMessage(Throwable e) {
        // Falls back to toString, which includes the class name, when the exception has no
        // message.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    public static void shortToast(String message) {
        Toast.makeText(SdkContext.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The app's manifest meta-data; empty when it has none.
     */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An app without meta-data gets a fresh empty Bundle, so callers can call get without
            // a null check.
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getMetaData(Context context, String name, String defaultValue) {
        Object value = getMetaData(context).get(name);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /**
     * The channel written at the end of the app's own APK; "" when walleChannel is 0.
     */
    public static String getApkChannel(Context context, int walleChannel) {
        if (walleChannel == 0) return "";
        // Reads from the installed APK at sourceDir; any walleChannel other than 0 enables the
        // read.
        return ApkChannelReader.readChannel(new File(context.getApplicationInfo().sourceDir));
    }

    public static void mainThread(final Worker worker) {
        // Each call creates a new Handler that posts to the main looper; any Throwable from
        // onRunning, errors included, goes to onFailure on the main thread instead of escaping.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    worker.onRunning();
                } catch (Throwable e) {
                    worker.onFailure(e);
                }
            }
        });
    }

    /**
     * Offline, the request stops at the disconnect dialog, whose retry button sends it again.
     */
    public static void httpGet(final String url, final YWHashMap data, final YWHttpListener listener) {
        if (!listener.checkNetwork(retry(url, data, listener, false))) return;
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // Each value is turned into text with String.valueOf, so a null value is sent as the text
        // null.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(listener);
    }

    public static void httpPost(final String url, final YWHashMap data, final YWHttpListener listener) {
        if (!listener.checkNetwork(retry(url, data, listener, true))) return;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(listener);
    }

    /**
     * The flag selects which method to re-enter, so a retry keeps the original verb, URL,
     * parameters and listener; the dialog is dismissed before the request is resent.
     */
    private static YWValueListener<MessageDialog> retry(final String url, final YWHashMap data, final YWHttpListener listener, final boolean post) {
        return new YWValueListener<MessageDialog>() {
            @Override
            public void onValue(MessageDialog dialog) {
                dialog.dismiss();
                if (post) httpPost(url, data, listener);
                else httpGet(url, data, listener);
            }
        };
    }

    public abstract static class Worker {
        /**
         * Runs on the main thread; anything it throws is routed to onFailure, which by default
         * only logs.
         */
        protected abstract void onRunning() throws Throwable;

        protected void onFailure(Throwable e) {
            YWLogger.e(e, "Worker failed");
        }
    }
}
