/*
 * Base class for SDK platforms, made of overridable event hooks and protected helpers that
 * subclasses call. Every body is empty or returns a constant: the helpers yield null or "" and
 * ignore their arguments, so subclasses get no real data from them.
 */
package com.welvolor.android.platform;

import android.app.Activity;
import android.app.Application;

import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.event.BRLifecycleListener;

import java.util.Map;

public class BRSdkPlatform {

    /**
     * HTTP request styles for onReqRedirect; each constant keeps its own name as its mode string.
     */
    enum ReqMode{
        postJson("postJson"),
        postForm("postForm"),
        get("get");

        String mode;

        ReqMode(String mode) {
            this.mode = mode;
        }
    }

    /**
     * Status of an identity upload passed to onSendIdentify, with integer codes 0 to 3 in
     * declaration order.
     */
    enum PiStatus{
        unknown(0),
        success(1),
        process(2),
        failure(3);

        int code;

        PiStatus(int code) {
            this.code = code;
        }
    }

    protected static Application getContext() {
        return null;
    }

    protected static Activity getActivity(){
        return null;
    }

    protected static void httpGet(String url, Object data, Object callback){}

    protected static void httpPost(String url, Object param, Object callback){}

    protected static void mainThread(Object runnable){}

    protected String getMetaData(String key, String defVal) {
        return "";
    }

    /**
     * Returns null whatever defVal is, so callers relying on the default get null instead.
     */
    protected <T> T getParams(String key, T defVal){
        return null;
    }

    protected void removeLifecycleListener(BRLifecycleListener listener){}
    protected void addOnLifecycleListener(BRLifecycleListener listener){}
    protected static void onSendIdentify(String openid, String realName, String identify, String pi, PiStatus status, Object uploadPiListener){}
    /**
     * Kept beside the boolean overload; both are separate no-ops, so overriding one does not
     * affect calls to the other.
     */
    @Deprecated
    public void onProtocolEnd(BRSdkState state){}
    public void onRegister(Object loginResult) {}

    public void onProtocolEnd(boolean agree){}
    public void onLogin(boolean isChange){}
    public void onFloating(boolean isShow){}

    public void showSplash() {}

    public void onProtocol(){}

    public void onPayment(BRSdkPay pay){}

    public void onUpRole(BRSdkState state, BRSdkRole role) {

    }

    public void onInit(BRSdkState state) {

    }

    public void onLogin(BRSdkState state, Object account) {

    }

    public void onPayment(BRSdkState state, BRSdkPay pay) {

    }

    public void onLogout(BRSdkState state) {

    }

    public void onExit(BRSdkState state) {

    }

    public void onExit() {

    }

    protected static void onReqRedirect(String url, ReqMode mode, Map<String, String> headers, Map<String, String> data, Object successListener, Object failureListener){}

    protected void setSdkCode(String sdkCode, String sdkName){
    }

    public BRSdkPlatform(){

    }

    /**
     * setSdkCode is overridable, so a subclass override runs here before that subclass's own field
     * initializers have executed.
     */
    public BRSdkPlatform(String sdkCode, String sdkName){
        setSdkCode(sdkCode, sdkName);
    }

}
