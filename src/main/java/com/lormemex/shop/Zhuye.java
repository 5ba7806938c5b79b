/*
 * Main screen with a five-tab bottom bar. All tab pages are stacked in one RelativeLayout and
 * switched by visibility. onCreate builds the pages and tabs, starts push registration, the
 * download service and version checks, and registers an app-state listener. selectTab keeps 当前模块页面
 * in step with the bar, and tabs 2 and 4 require a logged-in session or open Denglu instead.
 * Dialogs can be queued so only the first shows at once, and Back closes the category panel, then
 * returns to tab 0, then needs a second press within two seconds to exit.
 */
package com.lormemex.shop;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.dftb.sousuo.AppStateListener;
import com.lormemex.zsq.duihua.LoadingDialog;
import com.lormemex.zsq.duihua.PromptDialog;
import com.lormemex.zsq.duihua.QueuedDialog;
import com.lormemex.zsq.duihua.StartupDialog;
import com.lormemex.zsq.keshi.FreeShippingHomeView;
import com.lormemex.zsq.keshi.HomeFavoritesView;
import com.lormemex.zsq.keshi.HomePageView;
import com.lormemex.zsq.keshi.MineView;
import com.lormemex.zsq.keshi.NewDiscoverView;
import com.lormemex.zsq.keshi.OkLinearLayoutztt;
import com.lormemex.zsq.keshi.SecondaryHomePageView;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.account.AccountChecker;
import com.lormemex.zsq.net.account.NetInit;
import com.lormemex.zsq.net.account.NoticeStatusRequest;
import com.lormemex.zsq.net.account.UserSession;
import com.lormemex.zsq.shipei.CategoryGridAdapter;
import com.lormemex.zsq.update.DataCallback;
import com.lormemex.zsq.update.UpdateChecker;
import com.lormemex.zsq.update.UpdateDialog;
import com.lormemex.zsq.update.UpdateManager;
import com.lormemex.zsqdlb.keshi.Qieliekeshi;
import com.lormemex.zsqdlb.keshi.TabSelectListener;
import com.lormemex.zsqdlb.util.DeviceUtil;
import com.lormemex.zsqdlb.util.PrefsStore;
import com.lormemex.zsqdlb.util.RandomUtil;
import com.huawei.android.hms.agent.HMSAgent;
import com.qmqjyuxuan.DownloadService;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Zhuye extends okActivity implements TabSelectListener {
	/**
	 * Static, so it is shared app-wide: it is false while this screen exists and set back to true
	 * by finish and onDestroy.
	 */
	public static boolean appActive = true;
	String 窗口名字 = "主窗口";
	/**
	 * Index of the selected tab, 0 to 4, matching the ids handled by selectTab.
	 */
	int 当前模块页面 = 0;
	MineView mineView;
	HomePageView homeView;
	RelativeLayout rootLayout;
	FreeShippingHomeView cartView;
	LinearLayout categoryPanel;
	LinearLayout categoryContainer;
	View categoryPlaceholder;
	View categoryPlaceholder2;
	View categoryView;
	SecondaryHomePageView secondaryView;
	NewDiscoverView discoverView;
	CategoryGridAdapter categoryAdapter;
	/**
	 * Unselected tab icons in tab order; selectIconRes holds the selected icons in the same order.
	 */
	int[] iconRes = new int[] {R.mipmap.di_shou0, R.mipmap.di_jkj0, R.mipmap.di_vip0, R.mipmap.di_fa0, R.mipmap.di_wo0};
	int[] selectIconRes = new int[] {R.mipmap.di_shou1, R.mipmap.di_jkj1, R.mipmap.di_vip1, R.mipmap.di_fa1, R.mipmap.di_wo1};
	/**
	 * Time of the last Back press that showed the exit toast, in epoch milliseconds; 0 means none
	 * yet.
	 */
	private long lastBack = 0;
	LinearLayout popup;
	private boolean isMatchParent = true;
	/**
	 * Both arrays start empty and are read in parallel by setupCategoryGrid, so they must be the
	 * same length.
	 */
	String[] categoryNames = new String[0];
	int[] categoryIds = new int[0];
	PermissionHelper permissionHelper;
	OkLinearLayoutztt topBar;
	List<Qieliekeshi> items;
	/**
	 * Queue of dialogs waiting to show, created lazily by enqueueDialog; the head is the one on
	 * screen.
	 */
	List<QueuedDialog> locks;
	HomeFavoritesView favoritesView;
	LoadingDialog loadingDialog;
	UpdateChecker updateChecker;
	UpdateDialog updateDialog;
	DataCallback dataCallback = new HomeDataCallback(this);
	UpdateManager updateManager;
	UserSession userSession;
	AccountChecker checkTask;
	PromptDialog popupManager;
	AppStateListener stateListener;

	/**
	 * finish and onDestroy do the same cleanup, so the state flag and registry are reset whichever
	 * runs, and running both is harmless.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		appActive = true;
		application.removeStateListener(stateListener);
		ActivityRegistry.getInstance().clear();

	};

	@Override
	public void finish() {
		super.finish();
		appActive = true;
		application.removeStateListener(stateListener);
		ActivityRegistry.getInstance().clear();

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registry entry under 窗口名字 lets other screens find this one; it is cleared rather
		// than removed on exit.
		isMainPage = true;
		appActive = false;
		initPush();
		NetInit.init();

		ActivityRegistry.getInstance().add(窗口名字, this);
		DialogStyler.setImmersive(this, new View[0]);
		setContentView(R.layout.shouye_bj);
		new StartupDialog(this);

		startDownloadService();
		loadingDialog = new LoadingDialog(this, false);

		updateManager = new UpdateManager(this, new HomeUpdateListener(this));

		rootLayout = findViewById(R.id.shouye_bj_root);
		popup = findViewById(R.id.shouye_bj_dibu);

		// Add order sets stacking: secondaryView lies at the bottom and invisible, and each later
		// view is drawn above the earlier ones.
		homeView = new HomePageView(Zhuye.this);
		secondaryView = new SecondaryHomePageView(Zhuye.this);
		rootLayout.addView(secondaryView, -1, -1);
		secondaryView.setVisibility(View.INVISIBLE);

		rootLayout.addView(homeView, -1, -1);

		initTabs();
		userSession = new UserSession();
		// Relies on touchListener already being set; field initialisers run during construction,
		// before onCreate.
		setupCategoryGrid();
		mineView = new MineView(Zhuye.this);
		mineView.setVisibility(View.GONE);
		mineView.set我的(new MineClickListener(this));

		// The category tab is a separate inflated layout. It holds the free-shipping view in its
		// rizhi container and has its back button hidden, and it starts as GONE.
		categoryView = LayoutInflater.from(this).inflate(R.layout.activity_jingdong_list, null);
		View statusBarSpace = categoryView.findViewById(R.id.chenjin);
		topBar = categoryView.findViewById(R.id.toubu);
		DialogStyler.setImmersive(this, new View[] {statusBarSpace});
		TextView tv = categoryView.findViewById(com.hms.R.id.text);
		tv.setText("");
		tv.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtil.dpToPx(87), DimensionUtil.dpToPx(35)));
		tv.setBackgroundResource(R.mipmap.icon_title_nine);
		cartView = new FreeShippingHomeView(Zhuye.this);
		LinearLayout rizhi = categoryView.findViewById(R.id.rizhi);
		rizhi.addView(cartView, -1, -1);
		categoryView.findViewById(R.id.houtui).setVisibility(View.INVISIBLE);

		rootLayout.addView(categoryView, -1, -1);
		categoryView.setVisibility(View.GONE);
		rootLayout.addView(mineView, -1, -1);

		discoverView = new NewDiscoverView(Zhuye.this);

		discoverView.setBackgroundColor(Color.WHITE);
		discoverView.setVisibility(View.GONE);
		rootLayout.addView(discoverView, -1, -1);

		favoritesView = new HomeFavoritesView(this);

		favoritesView.setVisibility(View.GONE);
		rootLayout.addView(favoritesView, -1, -1);

		updateChecker = new UpdateChecker(this, dataCallback);
		updateDialog = new UpdateDialog(this);
		// The type must be set before checkVersion. Two checks then run, one for each resource
		// identifier, and both report to dataCallback.
		updateChecker.setType("21");
		updateChecker.checkVersion(getResources().getString(R.string.app_biaoshi));
		updateChecker.checkVersion(getResources().getString(R.string.app_biaoshizt));

		// The result is ignored here; the call only stores the current value, so the next onResume
		// has something to compare with.
		isHistoryCheckDue();

		new NoticeStatusRequest(new NoticeStatusCallback(this)).loadStatus();

		stateListener = new HomeAppStateListener(this);
		application.addStateListener(stateListener);

	};

	/**
	 * Tabs are added unchecked, given their selected and unselected colours and icons, and then
	 * tab 0 is highlighted, so the bar opens on the home page.
	 */
	private void initTabs() {

		items = new ArrayList<Qieliekeshi>();

		addTab("首页", false, R.mipmap.di_shou0, DimensionUtil.dpToPx(29), DimensionUtil.dpToPx(29), Color.parseColor("#999999"), 12, 0, DimensionUtil.dpToPx(2));
		addTab("包邮", false, R.mipmap.di_jkj0, DimensionUtil.dpToPx(29), DimensionUtil.dpToPx(29), Color.parseColor("#999999"), 12, 0, DimensionUtil.dpToPx(2));
		addTab("会员", false, R.mipmap.di_vip0, DimensionUtil.dpToPx(29), DimensionUtil.dpToPx(29), Color.parseColor("#999999"), 12, 0, DimensionUtil.dpToPx(2));
		addTab("发圈", false, R.mipmap.di_fa0, DimensionUtil.dpToPx(29), DimensionUtil.dpToPx(29), Color.parseColor("#999999"), 12, 0, DimensionUtil.dpToPx(2));
		addTab("我的", false, R.mipmap.di_wo0, DimensionUtil.dpToPx(29), DimensionUtil.dpToPx(29), Color.parseColor("#999999"), 12, 0, DimensionUtil.dpToPx(2));

		// Each setLabelColors and setIcons call takes the selected value first and the unselected
		// one second, the same order as selectIconRes and iconRes.
		items.get(0).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
		items.get(0).setIcons(R.mipmap.di_shou1, R.mipmap.di_shou0);
		items.get(1).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
		items.get(1).setIcons(R.mipmap.di_jkj1, R.mipmap.di_jkj0);
		items.get(2).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
		items.get(2).setIcons(R.mipmap.di_vip1, R.mipmap.di_vip0);

		items.get(3).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
		items.get(3).setIcons(R.mipmap.di_fa1, R.mipmap.di_fa0);
		items.get(4).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
		items.get(4).setIcons(R.mipmap.di_wo1, R.mipmap.di_wo0);

		highlightTab(0);
	}

	/**
	 * The child count is read before addView, so setup receives the index this tab will take: 0
	 * for the first, 4 for the fifth.
	 */
	public void addTab(String text, boolean isChecked, int iconResId, int iconWidth, int iconHeight, int textColor, int textSize, int location, int space) {

		Qieliekeshi item = new Qieliekeshi(Zhuye.this);
		items.add(item);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		params.weight = 1;
		item.setup(Zhuye.this, popup.getChildCount());

		item.setPadding(0, location, 0, 0);
		item.setLabel(text);

		item.setChecked(isChecked);
		item.setIconSize(iconWidth, iconHeight);
		item.setIcon(iconResId);
		item.setLabelColor(textColor);
		item.setLabelSize(textSize);
		item.setSpacing(space);
		popup.addView(item, params);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// Stores the current value and reports whether more than 7200 passed since the stored one
	public boolean isHistoryCheckDue() {
		// A stored 0 counts as no earlier value, so the first call after install or data reset
		// always returns false.
		int history = PrefsStore.getInt("peizhi", "lishijiance", 0);
		int times = Integer.parseInt(RandomUtil.generate(2));
		PrefsStore.putInt("peizhi", "lishijiance", times);
		if (history != 0) {
			// Worked case: stored 1000 and new 8300 give 7300, over 7200, so true. Stored 1000 and
			// new 8000 give 7000, so false. The new value is saved either way.
			if ((times - history) > 7200) return true;
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The account check runs at most once per instance, because checkTask stays set after the
		// first logged-in resume.
		if (UserSession.hasTokenAndPhone() && checkTask == null) {
			checkTask = new AccountChecker(this);
			if (!checkTask.isValid()) {
				// Any open prompt is closed before a new one is made, so two account prompts never
				// stack.
				if (popupManager != null) popupManager.close();
				popupManager = new PromptDialog(this, new AccountPromptListener(this), 0);
				popupManager.open(true);
			}
		}

		// Returning to tab 4 refreshes the personal page if still logged in; after a logout it
		// falls back to tab 0.
		if (当前模块页面 == 4) {
			if (UserSession.hasTokenAndPhone()) {
				homeView.setVisibility(View.GONE);
				mineView.setVisibility(View.VISIBLE);
				mineView.refresh();
				mineView.reload();
				highlightTab(当前模块页面);
			} else {
				selectTab(0);
			}

		}

		// Because onCreate has just stored a value, the first onResume compares against it. The
		// version is rechecked only when the gap exceeds 7200.
		if (isHistoryCheckDue()) {
			updateChecker.checkVersion(getResources().getString(R.string.app_biaoshi));
		}
	}

	@Override
	public void selectTab(int id) {

		// This is set before branching, so it holds id even when tab 2 or 4 opens the login screen
		// instead.
		当前模块页面 = id;

		if (id == 0) {
			secondaryView.setVisibility(View.INVISIBLE);
			homeView.setVisibility(View.VISIBLE);
			mineView.setVisibility(View.GONE);
			discoverView.setVisibility(View.GONE);
			favoritesView.setVisibility(View.GONE);
			categoryView.setVisibility(View.GONE);
			highlightTab(id);

		} else if (id == 1) {
			secondaryView.setVisibility(View.INVISIBLE);
			homeView.setVisibility(View.GONE);
			mineView.setVisibility(View.GONE);
			discoverView.setVisibility(View.GONE);
			favoritesView.setVisibility(View.GONE);
			categoryView.setVisibility(View.VISIBLE);
			discoverView.setVisibility(View.GONE);
			highlightTab(id);

		} else if (id == 3) {
			secondaryView.setVisibility(View.INVISIBLE);
			homeView.setVisibility(View.GONE);
			mineView.setVisibility(View.GONE);
			discoverView.setVisibility(View.GONE);
			favoritesView.setVisibility(View.GONE);
			categoryView.setVisibility(View.GONE);
			discoverView.setVisibility(View.VISIBLE);
			highlightTab(id);

		} else if (id == 2) {

			// Tab 2 never shows a local view. It opens Liulanqi on the VIP page with the session
			// token in the URL, and the pages under it stay as they were.
			if (UserSession.hasTokenAndPhone()) {
				Intent intent = new Intent(this, Liulanqi.class);
				intent.putExtra("biaoti", "");
				intent.putExtra("zulian", 1);
				String vipUrl = (ApiConfig.getBaseUrl("") + "/vip?" + "title=示例VIP" + "&isHead=false" + "&token=" + UserSession.getToken());
				intent.putExtra("url", vipUrl);
				Zhuye.this.startActivity(intent);
				highlightTab(id);

			} else {
				// Login is started for request code 601, and the bar highlight is left unchanged.
				startActivityForResult(new Intent(this, Denglu.class), 601);

			}

		} else if (id == 4) {
			if (UserSession.hasTokenAndPhone()) {
				secondaryView.setVisibility(View.INVISIBLE);
				homeView.setVisibility(View.GONE);
				mineView.setVisibility(View.VISIBLE);
				discoverView.setVisibility(View.GONE);
				favoritesView.setVisibility(View.GONE);
				categoryView.setVisibility(View.GONE);
				mineView.refresh();
				mineView.reload();
				highlightTab(id);

			} else {
				startActivityForResult(new Intent(this, Denglu.class), 601);

			}

		} else {
			// Ids other than 0 to 4 only move the highlight; highlightTab copes with out-of-range
			// ids.
			highlightTab(id);

		}
	}

	public void highlightTab(int position) {

		// Every child is deactivated first, so exactly one tab stays active after a valid
		// position.
		for (int i = 0; i < popup.getChildCount(); i++) {
			try {
				((Qieliekeshi) popup.getChildAt(i)).setActive(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// An out-of-range position gives a null child. The resulting exception is caught, so every
		// tab is left inactive.
		try {
			((Qieliekeshi) popup.getChildAt(position)).setActive(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setupCategoryGrid() {

		categoryPanel = findViewById(R.id.leibing_bj);
		categoryPlaceholder = findViewById(R.id.leibing_zhanwei);
		categoryPlaceholder2 = findViewById(R.id.leibing_zhanwei2);

		categoryContainer = findViewById(R.id.leibing_rq);

		// NoScrollListView is a GridView, despite its name, and sizes itself to fit all rows
		// inside the scrolling container.
		GridView view = new NoScrollListView(Zhuye.this);
		view.setNumColumns(4);
		view.setVerticalSpacing(DimensionUtil.dpToPx(10));
		categoryAdapter = new CategoryGridAdapter(Zhuye.this);
		view.setAdapter(categoryAdapter);
		categoryContainer.addView(view, -1, -2);

		// With both arrays initialised empty, this loop adds nothing during onCreate.
		for (int index = 0; index < categoryNames.length; index++) {
			categoryAdapter.itemList.add(categoryAdapter.createItem(categoryIds[index], categoryNames[index]));
		}
		categoryAdapter.notifyDataSetChanged();

		view.setOnItemClickListener(new CategoryItemClickListener(this));

		// Both placeholder areas share one touch listener, created as a field initialiser.
		categoryPlaceholder.setOnTouchListener(touchListener);
		categoryPlaceholder2.setOnTouchListener(touchListener);

	}

	/**
	 * Shows the secondary page over everything except categoryView, and leaves 当前模块页面 and the tab
	 * highlight as they are.
	 */
	public void showHomeView() {
		homeView.setVisibility(View.GONE);
		mineView.setVisibility(View.GONE);
		discoverView.setVisibility(View.GONE);
		favoritesView.setVisibility(View.GONE);
		secondaryView.setVisibility(View.VISIBLE);
		secondaryView.load();
	}

	public void connectHms() {

		HMSAgent.connect(this, new HmsConnectHandler(this));
		HMSAgent.Push.getToken(new HmsTokenHandler(this));
	}

	/**
	 * HMS is only connected on devices DeviceUtil reports as Huawei; XG push registration runs on
	 * every device.
	 */
	public void initPush() {

		if (DeviceUtil.isHuawei()) {
			connectHms();
		}
		XGPushManager.registerPush(this, new PushRegisterCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			// Back first closes the category panel if shown, then returns to tab 0, and only on
			// tab 0 moves on to exiting.
			if (categoryPanel.getVisibility() != View.GONE) {
				categoryPanel.setVisibility(View.GONE);
			} else if (当前模块页面 != 0) {
				selectTab(0);

			} else {
				// lastBack starts at 0, so the first press always shows the toast. Worked case: a
				// press at t then one at t+1500 exits, while one at t+2500 shows the toast again.
				if (System.currentTimeMillis() - lastBack > 2000) {
					DimensionUtil.toast("再按一次退出程序");
					lastBack = System.currentTimeMillis();
				} else {
					finish();
					ActivityRegistry.getInstance().clear();
					try {
						ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
						// Any exception from this system call is caught and printed, so exit still
						// completes after finish.
						am.restartPackage(getPackageName());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	View.OnTouchListener touchListener = new CategoryTouchListener(this);

	public void startDownloadService() {
		startService(new Intent(this, DownloadService.class));
	}

	/**
	 * Only a dialog that lands in an empty queue is displayed here; later ones are added but not
	 * shown by this method.
	 */
	public void enqueueDialog(Dialog dialog) {
		if (locks == null) {
			locks = new ArrayList<QueuedDialog>();
		}
		// This overload always passes true for canBack and uses DialogQueueListener.
		QueuedDialog queued = new QueuedDialog(dialog, true);
		locks.add(queued);
		queued.setOnFinishListener(new DialogQueueListener(this));
		if (locks.size() == 1) queued.display();
	}

	public void enqueueDialog(Dialog dialog, boolean canBack) {
		if (locks == null) {
			locks = new ArrayList<QueuedDialog>();
		}
		// This overload passes the caller's canBack and uses BackableDialogQueueListener instead.
		QueuedDialog queued = new QueuedDialog(dialog, canBack);
		locks.add(queued);
		queued.setOnFinishListener(new BackableDialogQueueListener(this));
		if (locks.size() == 1) queued.display();
	}

	public void refreshCartView() {
		cartView.refresh();
	}

	public void switchToCategory() {
		selectTab(1);
	}

	public void refreshHome(int index) {
		homeView.showPage(index);
	}

	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionHelper != null) {
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on only for the helper's own request code, so the 601 login result is
		// not sent to it.
		if (requestCode == PermissionHelper.REQUEST_CODE && permissionHelper != null) {
			permissionHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void refreshHomeView() {
		homeView.refresh();
	}

	public void refreshDiscover() {
		discoverView.refresh();
	}

	public void refreshOrders() {
		cartView.reload();
	}

	public void updateTabs(JSONArray tabs) {
		// Only an array of exactly five entries is applied, one per tab by index. If entry 2 fails
		// to parse, tabs 0 and 1 keep their new config while tabs 2 to 4 keep their old one.
		if (tabs.length() == 5) {
			try {
				items.get(0).applyConfig(tabs.getJSONObject(0));
				items.get(1).applyConfig(tabs.getJSONObject(1));
				items.get(2).applyConfig(tabs.getJSONObject(2));
				items.get(3).applyConfig(tabs.getJSONObject(3));
				items.get(4).applyConfig(tabs.getJSONObject(4));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			items.get(0).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
			items.get(0).setIcons(R.mipmap.di_shou1, R.mipmap.di_shou0);
			items.get(0).refreshStyle();
			items.get(1).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
			items.get(1).setIcons(R.mipmap.di_jkj1, R.mipmap.di_jkj0);
			items.get(1).refreshStyle();
			items.get(2).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
			items.get(2).setIcons(R.mipmap.di_vip1, R.mipmap.di_vip0);
			items.get(2).refreshStyle();
			items.get(3).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
			items.get(3).setIcons(R.mipmap.di_fa1, R.mipmap.di_fa0);
			items.get(3).refreshStyle();
			items.get(4).setLabelColors(Color.parseColor("#FF3B3B"), Color.parseColor("#999999"));
			items.get(4).setIcons(R.mipmap.di_wo1, R.mipmap.di_wo0);
			items.get(4).refreshStyle();
		}
	}

	boolean loginReported = false;

	public void reportLogin(String uid, String sid) {
		// The flag makes the account binding happen once per instance; later calls with other ids
		// do nothing.
		if (!loginReported) {
			loginReported = true;
			homeView.accountBinder.bindAccount(uid, sid, 2);
			loadingDialog.bindAccount(uid, sid, 2);

		}
	}

	public class NoScrollListView extends GridView {

		public NoScrollListView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			int expandSpec = heightMeasureSpec;
			if (isMatchParent) {
				// 支持高度匹配
				expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			}
			super.onMeasure(widthMeasureSpec, expandSpec);

		}
	}

}
