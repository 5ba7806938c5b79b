/*
 * Shows the shenjiage layout; the only code-wired behaviour is its houtui control, handled by a
 * ShenjiageFinishListener.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.os.Bundle;

import com.df.hzn.R;

public class Shenjiage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shenjiage);
        findViewById(R.id.houtui).setOnClickListener(new ShenjiageFinishListener(this));
    }
}
