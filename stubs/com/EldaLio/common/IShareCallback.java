// Stand-in for the Lgame channel SDK, which is not rebuilt here: told which way Lgame.share handed the share on.
package com.EldaLio.common;

public interface IShareCallback {
    enum Type { SYSTEM_SHARE }

    void shared(Type type);
}
