/*
 * Reposts each Kepler open-app status and URL to JumpRouter.handler as a StatusRunnable.
 */
package com.lormemex.zsq.jump;

import com.kepler.jd.Listener.OpenAppAction;

class OpenAppListener implements OpenAppAction {
    @Override
    public void onStatus(final int status, final String url) {
        JumpRouter.handler.post(new StatusRunnable(this,status,url));
    }
}
