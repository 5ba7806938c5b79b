/*
 * Drives the Denglu activity through Robolectric. Each test opens the activity on one tab, fills
 * the phone and password fields and clicks submit. When asked to, it first clicks send and types
 * the SMS code that StandIn.server records for that phone. Success is detected by the activity
 * finishing and failure by the latest toast. The helpers all act on the activity held in d, so
 * calls must follow open() in order.
 */
package com.lormemex.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.df.hzn.R;
import com.lormemex.StandIn;
import com.lormemex.zsq.net.account.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DengluTest {
	Denglu d;

	/**
	 * Builds a new activity on each call and replaces d, so later helpers act on the most recently
	 * opened screen; tab is the id of the view clicked to pick the mode.
	 */
	void open(Intent intent, int tab) {
		d = Robolectric.buildActivity(Denglu.class, intent).setup().get();
		d.findViewById(tab).performClick();
	}

	void submit(String phone, String password, boolean askCode) {
		((EditText) d.findViewById(R.id.denglu_phone)).setText(phone);
		((EditText) d.findViewById(R.id.denglu_password)).setText(password);
		if (askCode) {
			d.findViewById(R.id.denglu_send).performClick();
			// The code exists only after the send click has reached the server, so this waits
			// until smsCode returns non-null before typing it into the code field.
			StandIn.await(() -> StandIn.server.smsCode(phone) != null);
			((EditText) d.findViewById(R.id.denglu_code)).setText(StandIn.server.smsCode(phone));
		}
		d.findViewById(R.id.denglu_submit).performClick();
	}

	/**
	 * A null toast waits for the activity to finish, which is the success path; otherwise it waits
	 * until the latest toast equals the given text.
	 */
	void await(String toast) {
		StandIn.await(() -> toast == null ? d.isFinishing() : toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void passwordLoginAfterRefusals() {
		StandIn.start();
		open(new Intent(), R.id.denglu_tab0);
		submit("", "", false);
		// Empty fields are rejected before any request is made, so the toast is checked at once
		// without waiting.
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		submit("13800000001", "wrong", false);
		await("账号或密码错误");
		submit("13800000001", "123456", false);
		await(null);
		// -1 is Activity.RESULT_OK.
		assertEquals(-1, shadowOf(d).getResultCode());
		assertEquals("13800000001", UserSession.getPhone());
	}

	@Test
	public void smsLoginRegisterAndForgotPassword() {
		StandIn.start();
		open(new Intent(), R.id.denglu_tab1);
		submit("13800000002", "", true);
		await(null);
		// The code extra given to the registration tab ends up stored as the session's from-code.
		open(new Intent().putExtra("code", "HZ1001"), R.id.denglu_tab2);
		submit("13900000009", "p+w", true);
		await(null);
		assertEquals("HZ1001", UserSession.getFromCode());
		open(new Intent(), R.id.denglu_tab3);
		submit("13800000001", "pw+2", true);
		await("密码已修改");
		// Logging in by password with the registered account and with the reset password shows
		// that both changes took effect.
		for (String[] user : new String[][] {{"13900000009", "p+w"}, {"13800000001", "pw+2"}}) {
			open(new Intent(), R.id.denglu_tab0);
			submit(user[0], user[1], false);
			await(null);
		}
	}
}
