// Stand-in for the Lgame channel SDK, which is not rebuilt here: the user listener, told by Lgame.logout that the account signed out.
package com.EldaLio.common;

public class UserApiListenerInfo {
    public void onLogout(Object response) {
    }
}
