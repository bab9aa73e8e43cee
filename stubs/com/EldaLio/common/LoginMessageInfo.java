// Stand-in for the Lgame channel SDK, which is not rebuilt here: the signed-in account that Lgame.login hands to loginSuccess.
package com.EldaLio.common;

public class LoginMessageInfo {
    private final String userName;
    private final String userCode;
    private final String loginToken;

    LoginMessageInfo(String userName, String userCode, String loginToken) {
        this.userName = userName;
        this.userCode = userCode;
        this.loginToken = loginToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
