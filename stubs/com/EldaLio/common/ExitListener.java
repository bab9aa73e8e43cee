// Stand-in for the Lgame channel SDK, which is not rebuilt here: told how the exit dialog of Lgame.exit was answered.
package com.EldaLio.common;

public interface ExitListener {
    void fail(String msg);

    void ExitSuccess(String code);
}
