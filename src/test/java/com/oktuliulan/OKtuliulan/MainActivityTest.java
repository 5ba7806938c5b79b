/*
 * Opens MainActivity with three "img" strings and weizhi 2, and checks that the pager shows three
 * pages starting at index 2.
 */
package com.oktuliulan.OKtuliulan;

import static org.junit.Assert.*;

import android.content.Intent;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void showsTheListFromWeizhi() {
		Intent intent = new Intent().putStringArrayListExtra("img", new ArrayList<>(Arrays.asList("a", "b", "c")));
		MainActivity viewer = Robolectric.buildActivity(MainActivity.class, intent.putExtra("weizhi", 2)).setup().get();
		assertEquals(3, viewer.pager.getAdapter().getCount());
		assertEquals(2, viewer.pager.getCurrentItem());
	}
}
