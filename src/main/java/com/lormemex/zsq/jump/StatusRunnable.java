/*
 * Handles one open-app status on JumpRouter.handler's thread. Any status but 1 clears
 * JumpRouter.kelperTask. Statuses -1100, 2, 3 and 4 open the reported URL in Liulanqi.
 */
package com.lormemex.zsq.jump;

import android.content.Intent;

import com.appbase.util.AppContextHolder;
import com.lormemex.shop.Liulanqi;

class StatusRunnable implements Runnable {
    private final int status;
    private final String url;
    final OpenAppListener listener;
    StatusRunnable(OpenAppListener listener, int status, String url) {
        this.listener = listener;
            this.status = status;
            this.url = url;
        }
    @Override
    public void run() {
        if (status != 1) {
            JumpRouter.kelperTask = null;
        }
        switch (status) {
            //这些状态下改用内置浏览器打开
            case -1100:
            case 2:
            case 3:
            case 4:
                Intent intent = new Intent(AppContextHolder.getContext(), Liulanqi.class);
                // NEW_TASK is required because the activity is started from AppContextHolder's
                // context rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                AppContextHolder.getContext().startActivity(intent);
                    break;
            default:
                break;
        }
    }
}
