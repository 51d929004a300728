/*
 * Immutable holder for a login token, set once in the constructor and read by the game.
 */
package com.quatavan.android.bean;

/**
 * 登录账号，带有渠道或后台给的token
 */
public class QuataVanUser {
    private final String token;

    public QuataVanUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
