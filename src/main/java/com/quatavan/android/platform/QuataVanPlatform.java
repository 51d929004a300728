/*
 * Base set of channel hooks. The default protocol, login and exit hooks show the SDK's own
 * dialogs, and the result methods pass each state on to SdkContext. Channel code overrides the
 * request hooks and calls the matching result method when its own SDK answers. Static helpers give
 * access to the current activity, the application, HTTP calls through YWHttpListener, main-thread
 * posting and config lookups. The constructor records the SDK code, alias and channel code in
 * ChannelConfig.
 */
package com.quatavan.android.platform;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.syterex.base64.Base64;
import okhttp3.Response;
import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanRole;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;
import com.quatavan.android.core.ActivityMonitor;
import com.quatavan.android.core.ChannelConfig;
import com.quatavan.android.core.SdkContext;
import com.quatavan.android.data.SdkResponse;
import com.quatavan.android.data.YWLoginResult;
import com.quatavan.android.data.QuataVanConfig;
import com.quatavan.android.event.YWHttpListener;
import com.quatavan.android.event.YWLifecycleListener;
import com.quatavan.android.event.YWValueListener;
import com.quatavan.android.ui.ExitDialog;
import com.quatavan.android.ui.LoginDialog;
import com.quatavan.android.ui.ProtocolDialog;
import com.quatavan.android.ui.YWUIFloating;
import com.quatavan.android.utils.YWHashMap;
import com.quatavan.android.utils.YWLogger;
import com.quatavan.android.utils.YWShared;
import com.quatavan.android.utils.YWUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道主类
 */
public class QuataVanPlatform {
    private String sdkCode = "unknown";

    /**
     * This calls the overridable setSdkCode, so a subclass override runs before that subclass's
     * field initialisers and constructor body.
     */
    public QuataVanPlatform(String sdkCode, String alias) {
        setSdkCode(sdkCode, alias);
    }

    /**
     * With no arguments the code is "yxchannelmain", the only code for which setSdkCode reads the
     * channel from the APK.
     */
    public QuataVanPlatform() {
        this("yxchannelmain", "mainAlias");
    }

    protected void setSdkCode(String code, String alias) {
        this.sdkCode = code;
        ChannelConfig.getInstance().setSdkCode(code);
        ChannelConfig.getInstance().setSdkAlias(alias);

        // For "yxchannelmain" only, the channel code is read from the APK using
        // QuataVanConfig.walleChannel. It falls back to the SDK code when that read gives an empty
        // result. The SDK code and alias keep the passed values.
        if (TextUtils.equals(code, "yxchannelmain")) {
            String apkCode = YWUtils.getApkChannel(getContext(), QuataVanConfig.walleChannel);
            code = !TextUtils.isEmpty(apkCode) ? apkCode : code;
        }

        ChannelConfig.getInstance().setChannelCode(code);
    }

    /**
     * Looked up from ActivityMonitor on each call rather than stored.
     */
    protected static Activity getActivity() {
        return ActivityMonitor.getCurrentActivity();
    }

    protected static Application getContext() {
        return SdkContext.getApplication();
    }

    protected void addOnLifecycleListener(YWLifecycleListener listener) {
        ActivityMonitor.getInstance().addListener(listener);
    }

    protected void removeLifecycleListener(YWLifecycleListener listener) {
        ActivityMonitor.getInstance().removeListener(listener);
    }

    protected static void httpGet(String url, YWHashMap data, YWHttpListener httpListener) {
        YWUtils.httpGet(url, data, httpListener);
    }

    protected static void httpPost(String url, YWHashMap data, YWHttpListener httpListener) {
        YWUtils.httpPost(url, data, httpListener);
    }

    /**
     * 上传实名认证信息
     *
     * @param openid           当前账号在渠道对应的唯一id
     * @param realName         真实姓名
     * @param identify         身份证号
     * @param pi               防沉迷信息
     * @param piStatus         防沉迷信息，用于获取防沉迷的请求状态
     * @param uploadPiListener 提交结果
     */
    protected static void onSendIdentify(String openid, String realName, String identify, String pi, PiStatus piStatus, final YWValueListener<Boolean> uploadPiListener) {
        // piStatus is sent as its numeric code, so success is sent as 1.
        YWHashMap data = new YWHashMap("platformOpenId", openid).put("realName", realName).put("identify", identify).put("pi", pi).put("piStatus", piStatus.code);
        httpPost(ChannelConfig.buildApiUrl("/game/sdk/identify"), data, new YWHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                // An error code in the answer goes to onFailure through checkSuccess.
                YWLogger.d(checkSuccess(response).getMsg());
                uploadPiListener.onValue(true);
            }

            @Override
            protected void onFailure(Throwable e, String errMsg) {
                // Any failure reports false to the listener: a network error, an error code caught
                // by checkSuccess, or a parse error.
                uploadPiListener.onValue(false);
                YWLogger.w(e, errMsg);
            }
        });
    }

    /**
     * 请求重定向地址
     */
    protected static void onReqRedirect(
            String url,
            ReqMode mode,
            Map<String, String> headers,
            Map<String, String> data,
            final YWValueListener<String> successListener,
            final YWValueListener<String> failureListener
    ) {
        // Maps for which YWUtils.isEmpty is true become "" rather than "{}". The url, headers and
        // data are each Base64-encoded, and type carries the mode string, such as postJson.
        String headStr = YWUtils.isEmpty(headers) ? "" : new JSONObject(headers).toString();
        String dataStr = YWUtils.isEmpty(data) ? "" : new JSONObject(data).toString();

        YWHashMap params = new YWHashMap("url", Base64.encode(url)).put("headers", Base64.encode(headStr)).put("data", Base64.encode(dataStr)).put("type", mode.mode);
        httpPost(ChannelConfig.buildProxyUrl("/handle_request"), params, new YWHttpListener() {
            @Override
            protected void onSuccess(final Response response) throws Throwable {
                SdkResponse data = this.checkSuccess(response);
                // The redirect address is read from urlResData in the response data and
                // Base64-decoded before it is handed on.
                String redirectUrl = data.getData().getString("urlResData");
                redirectUrl = Base64.decode(redirectUrl);

                YWLogger.d(redirectUrl);
                successListener.onValue(redirectUrl);
            }

            @Override
            protected void onFailure(Throwable e, String errMsg) {
                // Only the message reaches the caller; the Throwable itself is only logged.
                failureListener.onValue(errMsg);
                YWLogger.w(e, errMsg);
            }
        });
    }

    protected static void mainThread(YWUtils.Worker worker) {
        YWUtils.mainThread(worker);
    }

    /**
     * Typed lookup in ChannelConfig that returns defaultValue as the fallback.
     */
    protected <T> T getParams(String key, T defaultValue) {
        return ChannelConfig.getParam(key, defaultValue);
    }

    protected String getMetaData(String rawName, String defaultValue) {
        return YWUtils.getMetaData(SdkContext.getApplication(), rawName, defaultValue);
    }

    /**
     * 请求协议
     */
    public void onProtocol() {
        // The default protocol step shows the SDK's own ProtocolDialog. An override with its own
        // agreement screen reports back through onProtocolEnd.
        new ProtocolDialog().showDialog();
    }

    /**
     * 同意协议时候的回调
     * @deprecated 改用 {@link #onProtocolEnd(boolean)}
     */
    @Deprecated
    public void onProtocolEnd(QuataVanState state) {
        // Agreement is stored only on success, but the state is forwarded unchanged in every case.
        if (state.getCode() == QuataVanState.Code.success) {
            YWShared.getInstance().setProtocolAgreed(true);
        }

        SdkContext.getInstance().onProtocolResult(state);
    }

    /**
     * 同意协议时候的回调
     * @param agree true同意，false拒绝
     */
    public void onProtocolEnd(boolean agree) {
        // Builds the state with an empty message. Only agreement is persisted; a refusal is just
        // reported.
        if (agree) {
            YWShared.getInstance().setProtocolAgreed(true);
            SdkContext.getInstance().onProtocolResult(QuataVanState.success(""));
        } else {
            SdkContext.getInstance().onProtocolResult(QuataVanState.failure(""));
        }
    }

    /**
     * 是否显示浮窗
     */
    public void onFloating(boolean isShow) {
        YWUIFloating.getInstance().setVisible(isShow);
    }

    /**
     * 初始化SDK
     *
     * @param state 状态码
     */
    public void onInit(final QuataVanState state) {
        SdkContext.getInstance().onInitResult(state);
    }

    /**
     * 登录SDK，一般在onInit成功后调用
     *
     * @param isChange 是不是切换账号
     */
    public void onLogin(final boolean isChange) {
        // The default login shows the SDK's LoginDialog. Overrides report the outcome with
        // onLogin(state, account).
        LoginDialog.newInstance(isChange).showDialog();
    }

    /**
     * SDK的登陆回调，在这里面对接收的登陆账号信息进行处理
     *
     * @param state 状态码，具体查看YWSdkState
     * @param account 账号信息，返回渠道的用户id，token等
     */
    public void onLogin(final QuataVanState state, QuataVanUser account) {
        SdkContext.getInstance().onLoginResult(state, account);
    }

    /**
     * 上报游戏角色的信息
     *
     * @param state   状态码
     * @param brsdkRole 角色信息
     */
    public void onUpRole(final QuataVanState state, QuataVanRole brsdkRole) {
        // Both values are logged through toString, so a null state or role throws here before
        // anything is forwarded.
        Log.d("onUpRole",state.toString());
        Log.d("onUpRole",brsdkRole.toString());
        SdkContext.getInstance().onUpRoleResult(state, brsdkRole);
    }

    /**
     * 支付结果回调
     */
    public void onPayment(final QuataVanState state, QuataVanPay brsdkPay) {
        SdkContext.getInstance().onPaymentResult(state, brsdkPay);
    }

    public void onLogout(final QuataVanState state) {
        SdkContext.getInstance().onLogoutResult(state);
    }

    /**
     * 请求退出功能
     */
    public void onExit() {
        // The default exit shows the SDK's own ExitDialog. Overrides report the choice with
        // onExit(state).
        new ExitDialog().showDialog();
    }

    /**
     * 是否退出的回调
     *
     * @param state 回调的Code
     */
    public void onExit(final QuataVanState state) {
        SdkContext.getInstance().onExitResult(state);
    }

    private void reset() {

    }

    public void showSplash() {

    }

    public void onRegister(final YWLoginResult ywLoginResult) {

    }

    public void onPayment(QuataVanPay brsdkPay) {
    }

    enum ReqMode {
        /**
         * The mode string is sent as the type field of a redirect request.
         */
        postJson("postJson"), postForm("postForm"), get("get");
        String mode;

        ReqMode(String mode) {
            this.mode = mode;
        }
    }

    /**
     * 防沉迷状态码
     */
    enum PiStatus {
        unknown(0),                 // 初始状态，没有上传
        success(1),                 // 上传成功
        process(2),                 // 上传中
        failure(3);                 // 上传失败

        /**
         * This is the value onSendIdentify sends. The initialiser 0 is always replaced by the
         * constructor, so unknown also sends 0.
         */
        int code = 0;

        PiStatus(int code) {
            this.code = code;
        }
    }
}
