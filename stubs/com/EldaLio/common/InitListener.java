// Stand-in for the Lgame channel SDK, which is not rebuilt here: told how Lgame.init ended.
package com.EldaLio.common;

public interface InitListener {
    void initSuccess(String msg);

    void fail(String msg);
}
