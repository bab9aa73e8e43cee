// Stand-in for the Lgame channel SDK, which is not rebuilt here: told how Lgame.login ended; loginSuccess gets a LoginMessageInfo.
package com.EldaLio.common;

public interface LoginListener {
    void loginSuccess(Object obj);

    void fail(String msg);
}
