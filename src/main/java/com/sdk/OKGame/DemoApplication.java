/*
 * Application class whose onCreate adds nothing beyond LApplication's own setup.
 */
package com.sdk.OKGame;

import com.EldaLio.common.LApplication;

public class DemoApplication extends LApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
