package com.lormemex.dftb.sousuo;

/**
 * Told when the app comes back to the foreground, with the jump state last set through
 * application.setJumpState (1 after a jump out to another app, else 0).
 */
public interface AppStateListener {
    void onAppStateChanged(int jumpState);
}
