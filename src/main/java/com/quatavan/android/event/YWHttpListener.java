/*
 * Bridges OkHttp's Callback to SDK code. Each network result is moved to the main thread, the
 * optional loading dialog is dismissed first, and then the overridable onSuccess or onFailure hook
 * runs. Subclasses normally call checkSuccess inside onSuccess. It parses the body into an
 * SdkResponse and turns a non-success answer or a parse error into a Throwable, which reaches the
 * onFailure hook. checkNetwork can be called before a request is sent; when offline it swaps the
 * loading dialog for a prompt.
 */
package com.quatavan.android.event;

import android.content.DialogInterface;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.quatavan.android.R;
import com.quatavan.android.core.SdkContext;
import com.quatavan.android.data.SdkResponse;
import com.quatavan.android.error.YWResponseException;
import com.quatavan.android.ui.BaseDialog;
import com.quatavan.android.ui.LoadingDialog;
import com.quatavan.android.ui.MessageDialog;
import com.quatavan.android.utils.YWLogger;
import com.quatavan.android.utils.YWUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * Http请求的回调
 */
public abstract class YWHttpListener implements Callback {
    /**
     * Null when the listener is built without text or with empty text. Every use checks for that
     * first.
     */
    private LoadingDialog loadingDialog;

    public YWHttpListener() {
        this((String) null);
    }

    /**
     * A non-empty text creates and shows a LoadingDialog at construction time. It stays up while
     * the request is in flight, and both the response and failure paths dismiss it.
     */
    public YWHttpListener(final String text) {
        if (YWUtils.isNotEmpty(text)) {
            loadingDialog = new LoadingDialog(text);
            loadingDialog.showDialog();
        }
    }

    /**
     * The passed dialog is kept as is and is not shown here. It may be null, which turns every
     * dialog call into a no-op.
     */
    public YWHttpListener(final LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * 关闭对话框
     */
    protected void dismissLoading() {
        if (YWUtils.isNotEmpty(loadingDialog) && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * 隐藏对话框
     */
    public void hideLoading() {
        if (YWUtils.isNotEmpty(loadingDialog)) loadingDialog.hide();
    }

    public void showLoading() {
        if (YWUtils.isNotEmpty(loadingDialog)) loadingDialog.show();
    }

    private String getString(int resId) {
        return SdkContext.getApplication().getString(resId);
    }

    /**
     * 检测网络
     */
    public boolean checkNetwork(final YWValueListener<MessageDialog> listener) {
        // When offline, the loading dialog is hidden and dismissed and a message dialog takes its
        // place. The text differs where isMiDevice is true. The retry button hands the message
        // dialog to the caller's listener, and the method returns false so the caller can stop
        // before sending. When online it returns true and shows nothing.
        if (!YWUtils.isNetworkConnected()) {
            hideLoading();
            YWLogger.d("..........................................."+loadingDialog);
            if (YWUtils.isNotEmpty(loadingDialog)) loadingDialog.dismiss();
            MessageDialog.create(YWUtils.isMiDevice() ? getString(R.string.quatavan_mi_disconnect) : getString(R.string.quatavan_disconnect_error))
                    .setNegativeButton(R.string.quatavan_detect_text, new YWValueListener<MessageDialog>() {
                        @Override
                        public void onValue(final MessageDialog messageDialog) {
                            // The detect button hides the message dialog behind a BaseDialog and
                            // shows it again once that dialog is dismissed, so the offline prompt
                            // is not lost.
                            messageDialog.hide();
                            new BaseDialog() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    super.onDismiss(dialog);
                                    messageDialog.show();
                                }
                            }.showDialog();
                        }
                    })
                    .setPositiveButton(R.string.quatavan_retry_text, listener)
                    .showDialog();
            YWLogger.d("..........................................."+(YWUtils.isNotEmpty(loadingDialog) && loadingDialog.isShowing()));

            return false;
        }

        return true;
    }

    @Override
    public final void onResponse(Call call, final Response response) throws IOException {
        // OkHttp calls this on a background thread, so the work is posted to the main thread where
        // the dialog and hooks can touch the UI. A Throwable thrown by onSuccess, such as one from
        // checkSuccess, goes to the Worker's onFailure and becomes a failure carrying its message.
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                dismissLoading();
                YWHttpListener.this.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable e) {
                dismissLoading();
                YWHttpListener.this.onFailure(e, YWUtils.getErrorMessage(e));
            }
        });
    }

    @Override
    public final void onFailure(Call call, final IOException exception) {
        YWUtils.mainThread(new YWUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                dismissLoading();
                YWHttpListener.this.onFailure(exception, YWUtils.getErrorMessage(exception));
            }

            @Override
            protected void onFailure(Throwable e) {
                // If the failure hook itself throws, the loading dialog is still dismissed before
                // the Worker's default handling runs.
                dismissLoading();
                super.onFailure(e);
            }
        });
    }

    /**
     * 检查一下SDK返回的内容
     */
    protected SdkResponse checkSuccess(Response response) throws Throwable {
        try {
            // Reading the body as a string consumes it, so this can only be called once per
            // response.
            SdkResponse result = new SdkResponse(response.body().string());
            if (result.isSuccess()) return result;
            throw new YWResponseException(result);
        } catch (IOException e) {
            throw new Throwable(getString(R.string.quatavan_response_error));
        } catch (JSONException e) {
            YWLogger.e(e, "Parsing failed");
            throw new Throwable(getString(R.string.quatavan_analyze_failed));
        } catch (YWResponseException e) {
            throw e;
        }catch (Throwable e2) {
            throw new Throwable(e2.getMessage());
        }
    }

    protected void onFailure(Throwable e, String message) {
        // A message equal to "Canceled", the text OkHttp uses for a cancelled call, gets no toast.
        // Every failure is still logged.
        if (!TextUtils.equals(message, "Canceled")) YWUtils.shortToast(message);
        YWLogger.e(e, "Response error");
    }

    /**
     * The default does nothing and ignores the body. Overrides usually begin with checkSuccess.
     */
    protected void onSuccess(Response response) throws Throwable {
    }
}
