/*
 * Handles an incoming link, or an in-app request about a product, then either forwards elsewhere
 * and closes or shows a small card with an open button. With no data URI it reads the leixing and
 * neirong extras. With a URI it matches the scheme prefix: browser, image, platform and
 * invite-code links are forwarded at once, l1pgps links start an OpenInstall wake-up after a
 * permission check, and goods links store their ids and a linkType. Once parsing is done, onCreate
 * attaches the close, platform and open listeners and picks a view setup or a goods request from
 * linkType. The static isActive flag is false from onCreate until finish or onDestroy.
 */
package com.lormemex.shop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.df.hzn.R;
import com.lormemex.zsq.Jingdong.Jingdongyh;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.account.JdGoodsRequest;
import com.lormemex.zsq.net.account.GoodsRequest;
import com.lormemex.zsq.net.account.UserSession;
import com.lormemex.zsq.pinduoduo.PddGoodsRequest;
import com.lormemex.zsq.pinduoduo.Pinduoduoyh;
import com.lormemex.zsqdlb.util.PrefsStore;
import com.lormemex.zsqdlb.util.StringUtil;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.oktuliulan.OKtuliulan.MainActivity;
import com.okkeshi.Yinying.ScaleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Caotao extends Activity {

	/**
	 * Cleared in onCreate and set back to true in finish and onDestroy, so it reads false while an
	 * instance of this screen is open and not yet finished.
	 */
	public static boolean isActive = true;

	TextView openButton;

	TextView titleView;

	ScaleImageView caosouLogo;

	ScaleImageView shangpinLogo;

	RelativeLayout productLayout;

	/**
	 * Drives the dispatch in onCreate. 1 shows goods from the neirong JSON, 2 shows neirong as
	 * search text, and 3, 4 and 5 send GoodsRequest, JdGoodsRequest and PddGoodsRequest. 6 only
	 * attaches listeners, and 0 or any other value closes the screen. Values 1 and 2 arrive only
	 * through extras; 3 to 6 come from link schemes.
	 */
	int linkType;

	String content;

	JSONObject goodsJson;

	LoadingDialog loadingDialog;

	String itemId;

	String couponId;

	String spId;

	String pddSpId;

	/**
	 * Parsed from the ly query parameter of hznim links. A missing or non-numeric value ends as 0,
	 * because Integer.parseInt throws and the catch resets it.
	 */
	public int source = 0;

	String qhjId = "";

	boolean firstLaunch = true;

	View loadingView;

	/**
	 * Set from the ms query parameter of hznsp, hznspjd and hznsppdd links, only when
	 * application.isNumber accepts the value; otherwise it stays 0.
	 */
	int priority = 0;

	View searchView;

	View taobaoView;

	View pinduoduoView;

	View jingdongView;

	View actionButton;

	/**
	 * Receives OpenInstall wake-up results both for the launch intent and for later intents
	 * delivered to onNewIntent; onDestroy drops the reference.
	 */
	AppWakeUpAdapter wakeUpAdapter = new CaotaoWakeUpAdapter(this);

	String code = "";

	PermissionHelper permissionHelper;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		isActive = false;
		setContentView(R.layout.activitu_caotao);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setPrompt("获取资料中...");

		loadingView = findViewById(R.id.zbj);
		openButton = findViewById(R.id.dakai);
		titleView = findViewById(R.id.biaoti);
		caosouLogo = findViewById(R.id.caosou_logo);
		shangpinLogo = findViewById(R.id.shangpin_logo);
		productLayout = findViewById(R.id.shangpin);
		searchView = findViewById(R.id.sousuo);
		taobaoView = findViewById(R.id.taobao);
		pinduoduoView = findViewById(R.id.pinduoduo);
		jingdongView = findViewById(R.id.jingdong);
		actionButton = findViewById(R.id.anniu);

		// 如果是应用内打开，读取附加数据
		if (getIntent().getData() == null) {
			// Extras path. A launch without extras makes getExtras() return null, and the
			// resulting exception lands in the catch and closes the screen, as does a JSON parse
			// failure for type 1.
			try {
				linkType = getIntent().getExtras().getInt("leixing");
				content = getIntent().getExtras().getString("neirong");
				if (linkType == 1) {
					goodsJson = new JSONObject(content);
				}
				// getInt yields 0 when leixing is absent, so a bundle without that key closes here
				// too.
				if (linkType == 0 || content == null) {
					finish();
					return;
				}
			} catch (Exception e) {
				// 当前Activity出错，直接关闭
				e.printStackTrace();
				finish();
				return;
			}
		} else {
			// 如果是别的程序打开，处理参数
			try {
				// Links from other apps hide the loading view; the extras path leaves it visible.
				loadingView.setVisibility(View.INVISIBLE);
				// 获取参数
				Uri data = getIntent().getData();
				firstLaunch = false;
				/**
				 * 判断协议内容
				 */
				if (data.toString().startsWith("hznllq://")
						|| data.toString().startsWith("hznllqs://")) {
					// The whole URI is forwarded unchanged to Liulanqi in a new task, and this
					// screen finishes.
					Intent intent = new Intent(Caotao.this, Liulanqi.class);
					intent.setData(data);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					return;
				}
				else if (data.toString().startsWith("hznllqtps://")) {
					String url = StringUtil.replace(data
							.toString(), "hznllqtps://", "https://");
					openImageViewer(url);
					finish();
					return;
				}
				
				else if (data.toString().startsWith("hznllqtp://")) {
					String url = StringUtil.replace(data
							.toString(), "hznllqtp://", "http://");
					openImageViewer(url);
					finish();
					return;
				}
				else if (data.toString().startsWith("hznalisdk://")) {
					// These links are accepted but only close the screen.
					finish();
					return;
				}
				else if (data.toString().startsWith("hznim://")) {
					// IM links need a session with both a token and a phone number, then a
					// non-empty id parameter. The screen then stays open as type 6, which requests
					// nothing.
					linkType = 6;
					
					if (UserSession.hasTokenAndPhone() ) {
					} else {
						DimensionUtil.toast("请先登录");
						finish();
						return;
					}
					itemId = data.getQueryParameter("id");
					String source = data.getQueryParameter("ly");
					if (source == null) {
						this.source = 0;
					}
					try {
						this.source = Integer.parseInt(source);
					} catch (Exception e) {
						e.printStackTrace();
						this.source = 0;
					}
					if (itemId == null) {
						finish();
						return;
					} else if (itemId.length() == 0) {
						finish();
						return;
					}
				} else if (data.toString().startsWith("hzngn://")) {
					// The gn code picks a screen in openPlatform, and an unknown code shows a
					// toast. A missing gn makes gn.equals throw, which the outer catch turns into
					// a plain finish without a toast.
					String openUrl = data.getQueryParameter("gn");
					boolean platformOpened = openPlatform(Caotao.this, openUrl);
					if (!platformOpened) {
						DimensionUtil.toast("无法识别标识，请更新至最新版");
					}
					finish();
					return;
				} else if (data.toString().startsWith("hznsp://")) {
					linkType = 3;
					itemId = data.getQueryParameter("spid");
					couponId = data.getQueryParameter("yhjd");
					if (couponId == null) {
						couponId = data.getQueryParameter("qhjid");
					}
					String ms = data.getQueryParameter("ms");
					if (ms != null) {
						if (application.isNumber(ms)) {
							priority = Integer.parseInt(ms);
						}
					}
					if (itemId == null) {
						finish();
						return;
					}
					if (couponId == null) {
						couponId = "";
					}
				} else if (data.toString().startsWith("hznspjd://")) {
					linkType = 4;
					spId = data.getQueryParameter("spid");
					qhjId = data.getQueryParameter("qhjid");
					if (qhjId == null) {
						qhjId = "";
					}
					String ms = data.getQueryParameter("ms");
					if (ms != null) {
						if (application.isNumber(ms)) {
							priority = Integer.parseInt(ms);
						}
					}
					if (spId == null) {
						finish();
						return;
					}
				} else if (data.toString().startsWith("hznsppdd://")) {
					linkType = 5;
					pddSpId = data.getQueryParameter("spid");
					String ms = data.getQueryParameter("ms");
					if (ms != null) {
						if (application.isNumber(ms)) {
							priority = Integer.parseInt(ms);
						}
					}
					if (pddSpId == null) {
						finish();
						return;
					}
				} else if (data.toString().startsWith("l1pgps://")) {
					// Returns before the listeners below are attached, and
					// requestPermissionsAndWakeUp replaces the whole layout.
					requestPermissionsAndWakeUp();
					return;
				} else if (data.toString().startsWith("hznzc://")) {
					try {
						String inviteCode = data.getQueryParameter("code");
						if (inviteCode == null) {
							inviteCode = "";
						}
						// Only a code of exactly six characters goes on to login, e.g.
						// code=AB12CD. A five-character code, or no code at all, closes the
						// screen.
						if (inviteCode.length() == 6) {
							handleCode(inviteCode);
							return;
						} else {
							finish();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						finish();
						return;
					}
				} else {
					finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
				return;
			}
		}
		// Reached only from the extras path and from hznim, hznsp, hznspjd and hznsppdd links;
		// every other branch has already returned.
		findViewById(R.id.guanbi).setOnClickListener(new CaotaoCloseListener(this));

		// 设置平台
		taobaoView.setOnClickListener(new CaotaoTaobaoListener(this));
		pinduoduoView.setOnClickListener(new CaotaoPinduoduoListener(this));
		jingdongView.setOnClickListener(new CaotaoJingdongListener(this));

		// 判断类型后请求数据
		if (linkType == 2) {
			// Type 2 hides the product card and the action button and shows the search view, with
			// neirong as the title.
			productLayout.setVisibility(View.GONE);
			caosouLogo.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			openButton.setText("搜券");
			titleView.setText(content);
		} else if (linkType == 1) {
			productLayout.setVisibility(View.VISIBLE);
			caosouLogo.setVisibility(View.GONE);
			openButton.setText("打开");
			titleView.setText(goodsJson.optString("good_title"));
			ImageLoader.getInstance().displayImage(goodsJson.optString("good_main_image"),
					shangpinLogo, application.imageOptions);
		} else if (linkType == 3) {
			// 访问优惠券数据
			requestSearch();
		} else if (linkType == 4) {
			// Types 3 to 5 leave the card to the request callbacks, each of which is constructed
			// with this activity.
			requestJingdongLink();
		} else if (linkType == 5) {
			requestPddGoods();
		} else if (linkType == 6) {

		} else {
			finish();
			return;
		}

		// The open button is attached for every type that survives the dispatch, including type 6
		// and the request types.
		openButton.setOnClickListener(new ItemClickListener(this));

	}

	/**
	 * The three goods-JSON requests below read good_item_id from goodsJson, so they fit type 1
	 * data. A missing key throws JSONException and closes the screen, and the loading dialog is
	 * shown only once the request has been issued.
	 */
	public void requestPinduoduo() {
		PddGoodsRequest pddGoodsRequest = new PddGoodsRequest(
				new PddDetailCallback(this));
		try {
			pddGoodsRequest.request(goodsJson.getString("good_item_id"));
			loadingDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
		}
	}

	public void requestJingdong() {
		JdGoodsRequest jdUvLinkRequest = new JdGoodsRequest(
				new JdDetailCallback(this));
		try {
			String quan = goodsJson.optString("coupon_url");
			jdUvLinkRequest.requestUvLink(goodsJson.getString("good_item_id"), quan);
			loadingDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
		}
	}

	public void requestCoupon() {
		GoodsRequest couponInfoRequest = new GoodsRequest(
				new DetailCallback(this));
		try {
			couponInfoRequest.request(goodsJson.getString("good_item_id"),
					goodsJson.optString("coupon_activity_id"));
			loadingDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * The three link requests use the ids stored while parsing the URI, and they have no catch of
	 * their own.
	 */
	public void requestSearch() {
		GoodsRequest goodsRequest = new GoodsRequest(
				new DetailCallback(this));
		goodsRequest.request(itemId, couponId);
		loadingDialog.show();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	public void requestJingdongLink() {
		JdGoodsRequest jdGoodsRequest = new JdGoodsRequest(
				new JdDetailCallback(this));
		jdGoodsRequest.requestGoods(spId, qhjId);
		loadingDialog.show();
	}

	public void requestPddGoods() {
		PddGoodsRequest pddGoodsRequest = new PddGoodsRequest(
				new PddDetailCallback(this));
		pddGoodsRequest.request(pddSpId);
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the flag and drops the OpenInstall adapter reference.
		isActive = true;
		wakeUpAdapter = null;
	}

	@Override
	public void finish() {
		super.finish();
		isActive = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through this class's finish, so isActive is restored, and the key is
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A link delivered to an existing instance goes straight to OpenInstall, without the
		// scheme parsing done in onCreate.
		OpenInstall.getWakeUp(intent, wakeUpAdapter);
	}

	/**
	 * Opens login with the invite code as an extra and request code 603, then finishes. When
	 * Zhuye.appActive is set, it first starts the guide screen if the shouciyindao preference is
	 * still 0, otherwise Zhuye, so login is started after that screen.
	 */
	public void handleCode(String code) {

		this.code = code;
		if (Zhuye.appActive) {
			if (PrefsStore.getInt("peizhi", "shouciyindao", 0) == 0) {
				startActivity(new Intent(Caotao.this, Yindaotu.class));
			} else {
				startActivity(new Intent(Caotao.this, Zhuye.class));
			}
			Intent intent = new Intent(Caotao.this, Denglu.class);
			intent.putExtra("code", code);
			startActivityForResult(intent, 603);
			finish();
		} else {
			Intent intent = new Intent(Caotao.this, Denglu.class);
			intent.putExtra("code", code);
			startActivityForResult(intent, 603);
			finish();
		}

	}

	/**
	 * 动态权限申请
	 */
	private void requestPermissionsAndWakeUp() {
		// Replaces the card layout with a full-screen image while waiting. Below Android M the
		// wake-up runs at once. On newer versions it runs at once only if permissionHelper already
		// holds its permissions; otherwise the helper requests them, with CaotaoPermissionCallback
		// set as its callback.
		ScaleImageView view = new ScaleImageView(this);
		view.setImageResource(R.drawable.app_qpzhu2);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		permissionHelper = new PermissionHelper(this);
		permissionHelper.setCallback(new CaotaoPermissionCallback(this));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			wakeUpOpenInstall();
		} else {
			if (permissionHelper.hasPermissions()) {
				wakeUpOpenInstall();
			} else {
				permissionHelper.requestPermissions();
			}
		}
	}

	/**
	 * OpenInstall获取并处理唤醒数据
	 */
	protected void wakeUpOpenInstall() {
		// Uses the original launch intent, whose l1pgps link started this path.
		OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// permissionHelper exists only after an l1pgps link, so other launches skip this step.
		if (permissionHelper != null) {
			permissionHelper.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PermissionHelper.REQUEST_CODE) {
			permissionHelper.onActivityResult(requestCode,
					resultCode,
					data);
		} else {
			permissionHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	// 打开图片查看
		public void openImageViewer(String url) {
			// Builds a one-item list holding the URL resolved through ApiConfig.resolveUrl, then
			// opens the image viewer at position 0 with a fade transition.
			ArrayList<String> images = new ArrayList<>();
			images.add(ApiConfig
						.resolveUrl(url));
			Intent intent = new Intent(this,
					MainActivity.class);
			intent.putExtra("weizhi", 0);
			intent.putStringArrayListExtra("img", images);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	
		/**
		 * Maps a function code to a screen and reports whether it was recognised. Codes are
		 * compared case-sensitively, so "jd" returns false. Each matched code starts its screen
		 * and returns true. gn must not be null.
		 */
		public static boolean openPlatform(Context mContext, String gn) {

			if (gn.equals("JD")) {
				mContext.startActivity(new Intent(mContext,
						Jingdongyh.class));
				return true;
			} else if (gn.equals("DQ")) {
				mContext.startActivity(new Intent(mContext,
						Maixc.class));
				return true;
			} else if (gn.equals("PDD")) {
				mContext.startActivity(new Intent(mContext,
						Pinduoduoyh.class));
				return true;
			} else if (gn.equals("CD")) {
				mContext.startActivity(new Intent(mContext,
						Yifen.class));
				return true;
			}else if (gn.equals("JKJBY")) {
				try {
					// JKJBY switches tabs in place when the context is a Zhuye; any other context
					// fails the cast, and the catch opens Activityjkjby instead.
					Zhuye mainActivity = (Zhuye) mContext;
					mainActivity.switchToCategory();
				} catch (Exception e) {
					e.printStackTrace();
					mContext.startActivity(new Intent(mContext,
							Activityjkjby.class));
				}
				return true;
			}else if (gn.equals("PP")) {
				mContext.startActivity(new Intent(mContext,
						Activitypinpai.class));
				return true;
			}else if (gn.equals("SSFQB")) {
				mContext.startActivity(new Intent(mContext,
						Activityssfqb.class));
				return true;
			}else if (gn.equals("JRZSZ")) {
				mContext.startActivity(new Intent(mContext,
						Activityjrzsz.class));
				return true;
			}else if (gn.equals("MRBJ")) {
				mContext.startActivity(new Intent(mContext,
						Activitymrbj.class));
				return true;
			}else if (gn.equals("DDQ")) {
				mContext.startActivity(new Intent(mContext,
						Activityddq.class));
				return true;
			}
			return false;

		}
}
