// Stand-in for the Lgame channel SDK, which is not rebuilt here: the SDK's application class, a plain Application.
package com.EldaLio.common;

import android.app.Application;

public class LApplication extends Application {
}
