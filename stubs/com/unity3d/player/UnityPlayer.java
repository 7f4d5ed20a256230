// Stand-in for the Unity engine, which can't be had here: logs each message the game's scene
// would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", "UnitySendMessage object=" + gameObject + ", method=" + methodName + ", message=" + message);
    }
}
