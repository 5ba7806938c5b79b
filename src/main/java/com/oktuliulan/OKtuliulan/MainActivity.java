/*
 * The ViewPager itself is the content view, on a black background. Its adapter builds a fresh
 * ImageView for each page and has Universal Image Loader load that URL into it with the shared
 * application.imageOptions.
 */
package com.oktuliulan.OKtuliulan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lormemex.shop.application;

import java.util.ArrayList;

/** The image viewer: the "img" list, one page each, opened at "weizhi"; a tap closes it. */
public class MainActivity extends Activity {
	ViewPager pager;
	ArrayList<String> images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry "img", since getCount reads the list's size.
		images = getIntent().getStringArrayListExtra("img");
		pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are keyed by the view itself, because instantiateItem returns the
				// ImageView.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(MainActivity.this);
				ImageLoader.getInstance().displayImage(images.get(position), image, application.imageOptions);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view lets the pager drop pages that move beyond its offscreen
				// limit.
				container.removeView((View) object);
			}
		});
		// This works before setContentView because the adapter is already attached. ViewPager
		// clamps an index past the end to the last page.
		pager.setCurrentItem(getIntent().getIntExtra("weizhi", 0));
		setContentView(pager);
	}
}
