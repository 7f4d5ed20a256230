// Stand-in for Xiaomi's game-center SDK, which can't be had here: the exit dialog's answer.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
