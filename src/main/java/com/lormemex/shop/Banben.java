/*
 * Builds an about screen: a styled title, a back button, the app's version text and four clickable
 * rows. The first row starts an update check, and the other three open web pages in Liulanqi. The
 * update pieces are chained at the end of onCreate: an UpdateDialog is wrapped in a
 * BanbenUpdateCallback, which UpdateChecker receives as its listener, and onClick then uses that
 * checker.
 */
package com.lormemex.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.zsq.update.AppUtils;
import com.lormemex.zsq.update.DataCallback;
import com.lormemex.zsq.update.UpdateChecker;
import com.lormemex.zsq.update.UpdateDialog;
import com.lormemex.zsq.update.UpdateStore;

public class Banben extends okActivity implements View.OnClickListener {

	UpdateDialog updateHelper;
	UpdateChecker updateChecker;
	DataCallback listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化视图
		setContentView(R.layout.zhuye_app);
		DialogStyler.setImmersive(this, new View[] { findViewById(R.id.chenjin) });

		DialogStyler styler = new DialogStyler(this);
		TextView text = findViewById(com.hms.R.id.text);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"BigYoungBoldGB.TTF");
		text.setTypeface(typeface);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		// The eight-digit colour has alpha zero, so the status bar is drawn fully transparent.
		styler.setStatusBarColor(Color.parseColor("#00000000"),
				findViewById(R.id.chenjin));

		ImageView backButton = findViewById(R.id.fanhui);
		backButton.setOnClickListener(new BanbenBackListener(this));
		findViewById(R.id.view1).setOnClickListener(this);
		findViewById(R.id.view2).setOnClickListener(this);
		findViewById(R.id.view3).setOnClickListener(this);
		findViewById(R.id.view4).setOnClickListener(this);
		// 设置版本号
		TextView versionText = findViewById(R.id.banben);
		// The version name is read through AppUtils for this app's own package name.
		versionText.setText("当前版本：" + AppUtils.getVersionName(this, this.getPackageName()));

		// 更新初始化
		updateHelper = new UpdateDialog(this);
		listener = new BanbenUpdateCallback(updateHelper);
		updateChecker = new UpdateChecker(this, listener);
	}

	@Override
	public void onClick(View v) {
		Intent goods = null;
		switch (v.getId()) {
		case R.id.view1:
			// The update check is keyed by the app_biaoshi string resource, not by the package
			// name.
			updateChecker.checkUpdateByMark(getResources().getString(
					R.string.app_biaoshi));
			break;
		case R.id.view2:
			// Rows 2 to 4 all open Liulanqi with a url extra taken from UpdateStore. Only row 2
			// passes a real title, and rows 3 and 4 also add zulian set to 1.
			goods = new Intent(this, Liulanqi.class);
			goods.putExtra("biaoti", "常见问题");
			goods.putExtra("url", UpdateStore.getFaqUrl());
			startActivity(goods);
			break;
		case R.id.view3:
			goods = new Intent(Banben.this, Liulanqi.class);
			goods.putExtra("url", UpdateStore.getAgreementUrl());
			goods.putExtra("zulian", 1);
			goods.putExtra("biaoti", "");
			startActivity(goods);
			break;
		case R.id.view4:
			goods = new Intent(Banben.this, Liulanqi.class);
			goods.putExtra("url", UpdateStore.getPolicyUrl());
			goods.putExtra("zulian", 1);
			goods.putExtra("biaoti", "");
			startActivity(goods);
			break;
		}
	}

}
