package com.dralenex.app_player_plugin;

/**
 * What the native player calls back on the object given to AppPlayerPluginJNI.Init: the state of
 * each player, tagged with its player type and client, and the progress of an MP4 making.
 */
public interface PlayerPluginJNICallback {

    void PlayerStateCallback(int playerType, long clientPtr, long playbackTime, long status, long p2, long p3);

    void MakeMP4FileProgressCallback(long userParam, float progress, int status);
}
