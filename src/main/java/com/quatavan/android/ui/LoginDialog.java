/*
 * Collects an account and password and posts them to the backend login path; on a successful
 * response it takes the token from data, reports it to the platform's onLogin and closes. Empty
 * input is rejected locally with a toast before any request is made. First login and account
 * switching use the same form and differ only in the title.
 */
package com.quatavan.android.ui;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.quatavan.android.R;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.bean.QuataVanUser;
import com.quatavan.android.core.ChannelConfig;
import com.quatavan.android.core.SdkContext;
import com.quatavan.android.event.YWHttpListener;
import com.quatavan.android.utils.YWHashMap;
import com.quatavan.android.utils.YWUtils;

import okhttp3.Response;

/**
 * 账号登录：未知账号由后台注册，已知账号校验密码。失败时对话框保留，可以再试。
 */
public class LoginDialog extends BaseDialog {
    private final EditText account;
    private final EditText password;

    public static LoginDialog newInstance(boolean isChange) {
        return new LoginDialog(isChange);
    }

    private LoginDialog(boolean isChange) {
        setTitle(isChange ? R.string.quatavan_change_title : R.string.quatavan_login_title);
        account = addEdit(R.string.quatavan_account_hint);
        password = addEdit(R.string.quatavan_password_hint);
        // Set after creation so the password field masks its text while the account field stays
        // plain.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addButton(R.string.quatavan_login_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(account.getText().toString(), password.getText().toString());
            }
        });
    }

    private EditText addEdit(int hintRes) {
        EditText edit = new EditText(getContext());
        edit.setHint(hintRes);
        layout.addView(edit);
        return edit;
    }

    private void login(String account, String password) {
        // isNotEmpty treats null and zero-length text as empty; input made only of whitespace
        // still passes.
        if (!YWUtils.isNotEmpty(account) || !YWUtils.isNotEmpty(password)) {
            YWUtils.shortToast(getContext().getString(R.string.quatavan_login_empty));
            return;
        }
        YWHashMap data = new YWHashMap("account", account).put("password", password);
        YWUtils.httpPost(ChannelConfig.buildApiUrl("/game/sdk/login"), data, new YWHttpListener(getContext().getString(R.string.quatavan_login_loading)) {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                // getString throws JSONException when data lacks a token, and then neither the
                // platform call nor dismiss below is reached.
                String token = checkSuccess(response).getData().getString("token");
                SdkContext.getInstance().getPlatform().onLogin(QuataVanState.success(""), new QuataVanUser(token));
                dismiss();
            }
        });
    }
}
