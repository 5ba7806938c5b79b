/*
 * Sign-in screen whose four tabs switch one form between modes; setMode shows the fields each mode
 * needs, and onClick checks them and builds the matching request with this activity as its
 * callback. Answers come back through onSuccess or onFailure, which read the same mode field, so
 * switching tabs while a request is pending changes how its answer is handled. Sending the SMS
 * code is a separate signed form POST.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.df.hzn.R;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsq.net.account.ForgetPasswordRequest;
import com.lormemex.zsq.net.account.LoginRequest;
import com.lormemex.zsq.net.account.RegisterRequest;
import com.lormemex.zsq.net.account.SmsLoginRequest;
import com.lormemex.zsq.net.account.UserSession;
import com.lormemex.zsqdlb.util.RandomUtil;
import com.lormemex.zsqdlb.util.UrlEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: mode 0 password login, 1 SMS login, 2 register (the invitation code comes from the
 * "code" extra of an hznzc:// link), 3 forgot password. A login stores the session and returns RESULT_OK.
 */
public class Denglu extends Activity implements View.OnClickListener, LoginRequest.LoginCallback,
		SmsLoginRequest.SmsLoginCallback, RegisterRequest.RegisterCallback, ForgetPasswordRequest.ForgetPasswordCallback {
	/**
	 * Tab view ids in mode order: the index of the tapped id becomes the mode.
	 */
	static final int[] TABS = {R.id.denglu_tab0, R.id.denglu_tab1, R.id.denglu_tab2, R.id.denglu_tab3};
	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	EditText inviteEdit;
	Button submitButton;
	int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.denglu);
		phoneEdit = findViewById(R.id.denglu_phone);
		codeEdit = findViewById(R.id.denglu_code);
		passwordEdit = findViewById(R.id.denglu_password);
		inviteEdit = findViewById(R.id.denglu_invite);
		submitButton = findViewById(R.id.denglu_submit);
		for (int id : new int[]{R.id.houtui, R.id.denglu_send, R.id.denglu_submit, TABS[0], TABS[1], TABS[2], TABS[3]}) {
			findViewById(id).setOnClickListener(this);
		}
		String code = getIntent().getStringExtra("code");
		if (code != null) {
			inviteEdit.setText(code);
		}
		// An invitation code in the intent opens register mode with the code already filled in.
		setMode(code != null ? 2 : 0);
	}

	/**
	 * Mode 1, for example, shows the code row, hides the password and invite fields and labels the
	 * button 登录; a mode outside 0 to 3 fails on the label array.
	 */
	void setMode(int mode) {
		this.mode = mode;
		findViewById(R.id.denglu_code_row).setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
		passwordEdit.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
		passwordEdit.setHint(mode == 3 ? "新密码" : "密码");
		inviteEdit.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		submitButton.setText(new String[]{"登录", "登录", "注册", "重置密码"}[mode]);
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces count as part of it.
		String password = passwordEdit.getText().toString();
		int id = v.getId();
		if (id == R.id.houtui) {
			finish();
		} else if (id == R.id.denglu_send) {
			if (phone.length() == 0) {
				DimensionUtil.toast("请输入手机号");
			} else {
				sendCode(phone);
			}
		} else if (id == R.id.denglu_submit) {
			// Mode 0 needs phone and password, mode 1 phone and code, modes 2 and 3 all three; the
			// invite code is never required.
			if (phone.length() == 0 || (mode != 1 && password.length() == 0) || (mode != 0 && code.length() == 0)) {
				DimensionUtil.toast("请填写完整");
			} else if (mode == 0) {
				new LoginRequest(phone, password, this);
			} else if (mode == 1) {
				new SmsLoginRequest(phone, code, this);
			} else if (mode == 2) {
				// The invite field is read only here, trimmed, and may be empty.
				new RegisterRequest(phone, inviteEdit.getText().toString().trim(), password, code, this);
			} else {
				new ForgetPasswordRequest(phone, code, password, this);
			}
		} else {
			// An id that matches no tab passes through this loop with no effect.
			for (int i = 0; i < TABS.length; i++) {
				if (TABS[i] == id) {
					setMode(i);
				}
			}
		}
	}

	/** Asks the server to text a code to the phone (POST /v1/user/sendMsg); its message is shown. */
	void sendCode(String phone) {
		String url = ApiConfig.getBaseUrl("") + "/v1/user/sendMsg";
		// The form body is built first because the signature covers the URL plus this query string
		// and is appended to it.
		String keyVal = "phone=" + UrlEncoder.encode(phone, "utf-8") + "&timestamp=" + RandomUtil.generate(2);
		keyVal += ApiConfig.sign(url + "?" + keyVal);
		new HttpRequestTask(1, url, keyVal.getBytes(), new String[]{"Content-Type"}, new String[]{"application/x-www-form-urlencoded"},
				"utf-8", 10000, new ResponseListener() {
			@Override
			public void onResponse(String text, String mark, int what) {
				try {
					// Whatever the server puts under info.message is shown; a body that is not
					// JSON or lacks that path shows 发送失败.
					DimensionUtil.toast(new JSONObject(text).getJSONObject("info").getString("message"));
				} catch (JSONException e) {
					DimensionUtil.toast("发送失败");
				}
			}

			@Override
			public void onBytes(byte[] bytes, String mark, int what) {
			}
		}, "POST", true, "");
	}

	/** A login, SMS login or register answers the session record; forgot password its message. */
	@Override
	public void onSuccess(String data) {
		// A password reset keeps the screen open and returns to password login; the other modes
		// store the session before reporting RESULT_OK and closing.
		if (mode == 3) {
			DimensionUtil.toast(data);
			setMode(0);
		} else {
			UserSession.saveSession(data);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onFailure(String message) {
		DimensionUtil.toast(message);
	}
}
