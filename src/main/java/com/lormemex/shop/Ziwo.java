/*
 * Screen that shows a DiscoverCategoryView created with the key "ziwo", under a fixed title. It
 * registers itself in ActivityRegistry under a per-instance tag and removes that tag when it
 * finishes or is destroyed. Any result from a started activity makes the list refresh.
 */
package com.lormemex.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.zsq.keshi.DiscoverCategoryView;

public class Ziwo extends okActivity {
    TextView titleView;
    LinearLayout rootLayout;
    DiscoverCategoryView favoritesList;
    /**
     * Registry key for this instance. It is set in onCreate and stays empty until then, so finish
     * and onDestroy remove this same key.
     */
    String pageTag="";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal runs in both onDestroy and finish, so the entry is gone whichever happens first.
        ActivityRegistry.getInstance().remove(pageTag);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityRegistry.getInstance().remove(pageTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The registry's count at creation is appended, so two Ziwo screens open at once register
        // under different keys if that count differs between them.
        pageTag="Ziwo"+ActivityRegistry.getInstance().count;
        ActivityRegistry.getInstance().add(pageTag, this);

        setContentView(R.layout.shoucang);
        DialogStyler.setImmersive(this, new View[] {findViewById(R.id.chenjin)});
        titleView = findViewById(R.id.biaoti);
        titleView.setText("团队精选");

        findViewById(R.id.houtui).setOnClickListener(new ZiwoBackClickListener(this));
        rootLayout = findViewById(R.id.root);
        favoritesList = new DiscoverCategoryView(Ziwo.this, "ziwo");
        rootLayout.addView(favoritesList, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The list must be added to rootLayout before load, so its content has a parent to lay out
        // in.
        favoritesList.load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and result are ignored, so any returning screen triggers a refresh of
        // the list.
        favoritesList.refresh();
    }
}
