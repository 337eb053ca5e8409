// Stand-in for the vivo push SDK's listener of push actions.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
