/*
 * Builds the mine tab from the fragment_mine_new layout inside a scroll view: a profile header,
 * income cards, a menu grid and a tool grid. Each clickable part is wired to a small listener
 * class that holds this view and reads its package-private fields. reload() starts the data chain:
 * it shows the loading dialog and loads income. MineIncomeCallback then updates the amounts and
 * loads user info, and MineUserInfoCallback stores that in UserSession and calls refresh().
 * refresh() redraws everything from UserSession and picks the menu and tool lists by the account's
 * order level.
 */
package com.lormemex.zsq.keshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.df.hzn.R;
import com.lormemex.shop.DimensionUtil;
import com.lormemex.shop.DrawableUtil;
import com.lormemex.shop.LoadingDialog;
import com.lormemex.shop.Liulanqi;
import com.lormemex.shop.application;
import com.lormemex.zsq.duihua.DialogHelper;
import com.lormemex.zsq.shipei.MineMenuAdapter;
import com.lormemex.zsq.shipei.MineToolAdapter;
import com.lormemex.zsqdlb.keshi.ObservableScrollView;
import com.lormemex.zsqdlb.keshi.ZGridView;

import java.io.File;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class MineView extends LinearLayout {


    /**
     * Sits under the name; it shows the expiry date for higher levels and is hidden otherwise.
     */
    TextView nameEditView;
    TextView identityView;//身份
    View settingCopyView;
    TextView copyView;//复制按钮
    TextView invitationCodeView;
    TextView nameView;
    ImageView avatarView;//头像
    ImageView tipIcon1;
    ImageView tipIcon2;
    ImageView tipIcon3;
    ImageView tipIcon4;


    TextView totalIncomeView;//累计收益
    TextView cashView;//可提现
    TextView cashMsgView;//每月xx号结算上月收入
    View incomeTopLayout;
    View incomeBottomLayout;
    View withdrawRecordLayout;
    View incomeBottomLayout2;
    View incomeBottomLayoutX;
    View nameBackground;//昵称
    /**
     * Dot on the message button, shown when UserSession has a message highlight.
     */
    View unreadDotView;
    View withdrawButton;
    View withdrawView;
    View settingButton;
    View messageButton;
    View agentButton;//申请代理
    /**
     * Unread count badge, set only by set未读.
     */
    TextView unreadBadgeView;
    /**
     * Root of the inflated layout; the grid layout listeners scroll it back to the top when a
     * grid's height changes.
     */
    ObservableScrollView scrollView;
    ZGridView menuGrid;
    ZGridView toolGrid;
    ImageView nameArrowIcon;
    
    /**
     * Four income card backgrounds; each opens the income page with its own type, 1 to 4.
     */
    View incomeCardBg1;
    View incomeCardBg2;
    View incomeCardBg3;
    View incomeCardBg4;
    AutofitTextView todayAmountView;
    AutofitTextView todayView;
    AutofitTextView monthAmountView;
    AutofitTextView lastMonthView;
    AutofitTextView currentMonthView;
    AutofitTextView lastMonthExpectView;
    TextView todayCashView;
    TextView monthCashView;
    TextView lastMonthCashView;

    /**
     * The click listeners read adapter items by title, so each title here must match a case there.
     */
    MineMenuAdapter menuAdapter;
    MineToolAdapter toolAdapter;

    /**
     * Created in initIncomeViews and loaded by reload(); its result feeds updateIncomeText.
     */
    com.lormemex.zsq.net.account.IncomeRequest incomeRequest;
    /**
     * Loaded by MineIncomeCallback after income arrives; its callback calls refresh().
     */
    com.lormemex.zsq.net.account.UserInfoRequest userInfoRequest;

    /**
     * Root of the account site, set in the constructor; every in-app page URL starts with it.
     */
    String baseUrl = "";
    /**
     * Set through set我的; the 我的收藏 tool item calls it.
     */
    MineListener listener;
    /**
     * Shown by reload() and dismissed by MineIncomeCallback.
     */
    LoadingDialog loadingDialog;
    com.lormemex.zsq.update.UpdateChecker updateChecker;
    com.lormemex.zsq.update.DataCallback dataCallback;
    /**
     * Rebuilt on each showUploadDialog; the button styling methods read it, so it must be set
     * before they run.
     */
    ConfirmDialog confirmDialog;
    DialogHelper dialogHelper;
    com.lormemex.zsq.update.UpdateDialog updateDialog;
    DisplayImageOptions imageOptions;
    boolean pending = false;

    /**
     * Icon and title arrays run in pairs: each loop indexes the icons by the title index, so a
     * pair must have equal length and matching order. refresh() replaces the menu and tool arrays.
     */
    int[] menuIcons = new int[]{
            R.mipmap.me_btn_shouyi,//个人中心
            R.mipmap.me_btn_dingdan,//我的订单
            R.mipmap.me_btn_fensi,//我的粉丝
            R.mipmap.me_btn_yaoqing,//我的邀请
            R.mipmap.me_btn_sgouwuche
    };

    String[] menuTitles = new String[]{"我的", "订单", "我的团队", "邀请", "购物车"};
    String[] menuSubtitles = new String[]{"个人资料", "收入订单", "0人", "组队赚钱", "查券省钱"};

    /**
     * Until the first refresh, these three entries fill the menu grid; refresh() cuts them to two.
     */
    int[] toolIcons = new int[]{
            R.mipmap.me_btn_shouyi,//个人中心
            R.mipmap.me_btn_yaoqing,//我要推广
            R.mipmap.me_btn_sgouwuche
    };
    String[] toolTitles = new String[]{"我的", "邀请", "购物车"};
    String[] toolSubtitles = new String[]{"个人资料", "组队赚钱", "查券省钱"};

    /**
     * Full tool list of eight entries, used for order levels above 3.
     */
    int[] settingIcons = new int[]{
            R.mipmap.mine_set,//设置
            R.mipmap.me_btn_zaixianshengji,//在线升级
            R.mipmap.me_btn_shoucang,
            R.mipmap.me_btn_kefu,//专属客服
            R.mipmap.me_btn_fankui,//意见反馈
            R.mipmap.me_guanyu,//关于我们
            R.mipmap.me_btn_tixianjilu,//提现记录
            R.mipmap.me_btn_changjianwentixz,
    };
    String[] settingTitles = new String[]{"设置", "在线升级", "我的收藏", "专属客服", "意见反馈", "关于我们", "提现记录", "下载管理"};

    /**
     * Seven entries, the full list without 在线升级, used for order levels 2 and 3.
     */
    int[] settingIconsShort = new int[]{
            R.mipmap.mine_set,//设置
            R.mipmap.me_btn_shoucang,
            R.mipmap.me_btn_kefu,//专属客服
            R.mipmap.me_btn_fankui,//意见反馈
            R.mipmap.me_guanyu,//关于我们
            R.mipmap.me_btn_tixianjilu,//提现记录
            R.mipmap.me_btn_changjianwentixz
    };

    String[] settingTitlesShort = new String[]{"设置", "我的收藏", "专属客服", "意见反馈", "关于我们", "提现记录", "下载管理"};

    /**
     * Six entries, without 在线升级 and 提现记录, used for order level 1 or less.
     */
    int[] settingIconsCompact = new int[]{
            R.mipmap.mine_set,
            R.mipmap.me_btn_shoucang,
            R.mipmap.me_btn_kefu,
            R.mipmap.me_btn_fankui,
            R.mipmap.me_guanyu,
            R.mipmap.me_btn_changjianwentixz
    };

    String[] settingTitlesCompact = new String[]{"设置", "我的收藏", "专属客服", "意见反馈", "关于我们", "下载管理"};

    int tabIndex = 0;

    public MineView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // The base URL is set first; initViews then builds the layout, dialogs, requests and
        // listeners.
        initBaseUrl();
        initViews();
    }

    public void initBaseUrl() {
        baseUrl = com.lormemex.zsq.net.ApiConfig.getBaseUrl("");
    }

    /**
     * Returns options with the given placeholders for loading, an empty URI and failure, memory
     * and disk caching, and a fade-in. The builder keeps one displayer, so with a radius above 0
     * the rounded displayer, set last, replaces the fade-in.
     */
    public DisplayImageOptions buildImageOptions(int onLoading, int forEmptyUri, int onFail, int radius) {
        if (radius > 0) {
            return new DisplayImageOptions.Builder()
                    .showImageOnLoading(onLoading)
                    .showImageForEmptyUri(forEmptyUri)
                    .showImageOnFail(onFail)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .displayer(new FadeInBitmapDisplayer(400))
                    .bitmapConfig(Bitmap.Config.ALPHA_8)
                    .displayer(new RoundedBitmapDisplayer(radius))
                    .build();
        } else {
            return new DisplayImageOptions.Builder()
                    .showImageOnLoading(onLoading)
                    .showImageForEmptyUri(forEmptyUri)
                    .showImageOnFail(onFail)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .displayer(new FadeInBitmapDisplayer(400))
                    .bitmapConfig(Bitmap.Config.ALPHA_8)
                    .build();
        }
    }


    private void initViews() {
        // Radius 0 means no rounding; the launcher icon stands in while loading, for an empty URI
        // and on failure.
        imageOptions = buildImageOptions(R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, 0);
        scrollView = (ObservableScrollView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine_new, null);
        addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Income views come first: they create loadingDialog and incomeRequest, which reload() and
        // the income callback rely on.
        initIncomeViews();
        settingButton = scrollView.findViewById(R.id.fragment_mine_new_settingIv);
        unreadBadgeView = scrollView.findViewById(R.id.xioaxishu);
        avatarView = scrollView.findViewById(R.id.fragment_mine_login_iconIv);
        nameView = scrollView.findViewById(R.id.fragment_mine_login_nameTv);
        nameEditView = (TextView) scrollView.findViewById(R.id.fragment_mine_login_nameTv_ed);
        nameArrowIcon = scrollView.findViewById(R.id.fragment_mine_login_nameTv_img);
        nameArrowIcon.setColorFilter(Color.WHITE);
        nameBackground = scrollView.findViewById(R.id.fragment_mine_login_nameTv_bj);
        avatarView.setOnClickListener(new MineAvatarClickListener(this));
        nameBackground.setOnClickListener(new MineNameClickListener(this));
        identityView = scrollView.findViewById(R.id.fragment_mine_login_identityIv);
        identityView.setOnClickListener(new MineIdentityClickListener(this));
        agentButton = scrollView.findViewById(R.id.shenqingdaili);
        agentButton.setOnClickListener(new MineAgentClickListener(this));
        unreadDotView = scrollView.findViewById(R.id.fragment_mine_login_msgTv_liang);
        settingCopyView = scrollView.findViewById(R.id.fragment_mine_login_copyTv_shezhi);
        // Hidden until refresh() finds the custom code open.
        settingCopyView.setVisibility(View.GONE);
        invitationCodeView = scrollView.findViewById(R.id.fragment_mine_login_msgTv);
        copyView = scrollView.findViewById(R.id.fragment_mine_login_copyTv);
        copyView.setOnClickListener(new MineCopyClickListener(this));
        settingCopyView.setOnClickListener(new MineSettingCopyClickListener(this));
        incomeTopLayout = scrollView.findViewById(R.id.view_mine_income_topLayout);
        incomeBottomLayout = scrollView.findViewById(R.id.view_mine_income_bottomLayout);
        withdrawRecordLayout = scrollView.findViewById(R.id.tixianjilu3);
        incomeBottomLayout2 = scrollView.findViewById(R.id.view_mine_income_bottomLayout2);
        incomeBottomLayoutX = scrollView.findViewById(R.id.xview_mine_income_bottomLayout);
        // All income panels start hidden; refresh() shows some of them for order levels above 1.
        incomeTopLayout.setVisibility(View.GONE);
        incomeBottomLayout.setVisibility(View.GONE);
        withdrawRecordLayout.setVisibility(View.GONE);
        incomeBottomLayout2.setVisibility(View.GONE);
        incomeBottomLayoutX.setVisibility(View.GONE);
        // The update dialog backs the data callback that the checker reports to; the 在线升级 tool
        // item runs this checker.
        updateDialog = new com.lormemex.zsq.update.UpdateDialog(getContext());
        dataCallback = new com.lormemex.shop.BanbenUpdateCallback(updateDialog);
        updateChecker = new com.lormemex.zsq.update.UpdateChecker(getContext(), dataCallback);
        incomeTopLayout.setOnClickListener(new MineIncomeClickListener(this));
        withdrawButton = scrollView.findViewById(R.id.view_mine_income_withdrawTv);
        withdrawView = scrollView.findViewById(R.id.view_mine_income_tixian);
        withdrawButton.setOnClickListener(new MineWithdrawClickListener(this));
        withdrawView.setOnClickListener(new MineWithdrawViewClickListener(this));
        messageButton = scrollView.findViewById(R.id.fragment_mine_new_msgIv);
        messageButton.setOnClickListener(new MineMsgClickListener(this));
        settingButton.setOnClickListener(new MineSettingClickListener(this));
        menuGrid = scrollView.findViewById(R.id.fragment_mine_new_selectGv);
        menuGrid.setVerticalSpacing(DimensionUtil.dpToPx(15));
        menuAdapter = new MineMenuAdapter(getContext());
        menuGrid.setAdapter(menuAdapter);
        // The layout listener scrolls the page to its top whenever this grid's height changes, as
        // happens when refresh() rebuilds its items.
        menuGrid.addOnLayoutChangeListener(new MineMenuLayoutListener(this));
        menuGrid.setOnItemClickListener(new MineMenuItemClickListener(this));
        toolGrid = scrollView.findViewById(R.id.fragment_mine_new_selectToolGv);
        toolGrid.setVerticalSpacing(0);
        toolAdapter = new MineToolAdapter(getContext());
        toolGrid.setAdapter(toolAdapter);
        toolGrid.addOnLayoutChangeListener(new MineToolLayoutListener(this));
        // A long press on the tool grid offers the log upload.
        toolGrid.setOnItemLongClickListener(new MineToolLongClickListener(this));
        toolGrid.setOnItemClickListener(new MineToolItemClickListener(this));
        // The start-up menu is the three toolTitles entries, shown until the first refresh picks a
        // list by level.
        for (int i = 0; i < toolTitles.length; i++) {
            menuAdapter.items.add(menuAdapter.createItem(toolIcons[i], toolTitles[i], toolSubtitles[i]));
        }
        menuAdapter.notifyDataSetChanged();
        // The tool grid starts with the full eight-entry list.
        for (int i = 0; i < settingTitles.length; i++) {
            toolAdapter.items.add(toolAdapter.createItem(settingIcons[i], settingTitles[i]));
        }
        toolAdapter.notifyDataSetChanged();
        // Created last; it is loaded from MineIncomeCallback, not here.
        userInfoRequest = new com.lormemex.zsq.net.account.UserInfoRequest(new MineUserInfoCallback(this));
    }

    /**
     * Returns true, and shows the upload dialog, only when Httpcs.db exists in the app's Cache
     * directory; the tool grid's long press passes the result on as consumed.
     */
    protected boolean offerLogUpload() {
        String logPath = application.appDirName + "/Cache";
        File cacheDir = StorageUtils.getOwnCacheDirectory(getContext(), logPath);
        String dbPath = cacheDir.toString() + "/Httpcs.db";
        if (com.lormemex.zsqdlb.util.FileUtils.exists(dbPath)) {
            showUploadDialog();
            return true;
        }
        return false;
    }


    public void showUploadDialog() {
        // The empty title and hint hide those views; the non-empty right text 确定 gives buttonStyle
        // 1, so both buttons are styled below.
        confirmDialog = new ConfirmDialog(getContext(), "", "是否上传日志文件？", "取消", "确定", "", new MineConfirmCallback(this));

        int padding = DimensionUtil.dpToPx(20);

        confirmDialog.messageView.setPadding(padding, padding, padding, padding);//设置信息TextView体的padding间距
        confirmDialog.rootLayout.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(DimensionUtil.dpToPx(10), Color.WHITE, Color.WHITE, -2));//定义矩形 设置弹出框背景样式

        confirmDialog.messageView.setTextColor(Color.BLACK); //设置信息文本体颜色
        confirmDialog.messageView.setTextSize(16); //设置信息文本体大小
        confirmDialog.messageView.setGravity(Gravity.FILL);// 设置文字在文本框中的位置

        //  按钮形状的样式
        styleLeftButton(14, Color.BLACK, Color.WHITE, Color.parseColor("#DDDDDD"));
        // Right button: white text on a red fill, with a translucent red border.
        styleRightButton(14, Color.WHITE, Color.parseColor("#ff3100"), Color.parseColor("#AAff3100"));

        confirmDialog.show();//弹出提示框

    }

    //自定义 左按钮的样式     ， 文字大小，文字颜色，背景色，边框色
    public void styleLeftButton(int leftTextSize, int leftTextColor, int leftSolidColor, int leftStrokeColor) {
        // In style 0 there is one button, whose corner array carries the 10 dp radius in its last
        // four values. In style 1 the left button carries it in the last two values and the right
        // button in the two before, so together they round what the single button rounds. Style 2
        // uses radius 0.
        switch (confirmDialog.buttonStyle) {
            case 0:
                confirmDialog.leftButton.setBackgroundDrawable(DrawableUtil.createCornerDrawable(new float[]{0, 0, 0, 0, DimensionUtil.dpToPx(10), DimensionUtil.dpToPx(10), DimensionUtil.dpToPx(10), DimensionUtil.dpToPx(10)}, leftSolidColor, leftStrokeColor));
                confirmDialog.leftButton.setTextColor(leftTextColor);
                confirmDialog.leftButton.setTextSize(leftTextSize);
                break;
            case 1:
                confirmDialog.leftButton.setBackgroundDrawable(DrawableUtil.createCornerDrawable(new float[]{0, 0, 0, 0, 0, 0, DimensionUtil.dpToPx(10), DimensionUtil.dpToPx(10)}, leftSolidColor, leftStrokeColor));
                confirmDialog.leftButton.setTextColor(leftTextColor);
                confirmDialog.leftButton.setTextSize(leftTextSize);
                break;
            case 2:
                confirmDialog.leftButton.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(0.0F, leftSolidColor, leftStrokeColor, -2));
                confirmDialog.leftButton.setTextColor(leftTextColor);
                confirmDialog.leftButton.setTextSize(leftTextSize);
                break;
        }
    }

    //自定义 右按钮的样式      ,文字大小 ， 文字颜色，背景色，边框色
    public void styleRightButton(int rightTextSize, int rightTextColor, int rightSolidColor, int rightStrokeColor) {
        // There is no style 0 case, because in style 0 the right button is GONE.
        switch (confirmDialog.buttonStyle) {
            case 1:
                confirmDialog.rightButton.setBackgroundDrawable(DrawableUtil.createCornerDrawable(new float[]{0, 0, 0, 0, DimensionUtil.dpToPx(10), DimensionUtil.dpToPx(10), 0, 0}, rightSolidColor, rightStrokeColor));
                confirmDialog.rightButton.setTextColor(rightTextColor);
                confirmDialog.rightButton.setTextSize(rightTextSize);
                break;
            case 2:
                confirmDialog.rightButton.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(0.0F, rightSolidColor, rightStrokeColor, -2));
                confirmDialog.rightButton.setTextColor(rightTextColor);
                confirmDialog.rightButton.setTextSize(rightTextSize);
                break;
        }
    }


    /**
     * Works like openPage with the title 我的 and the path /userData?, giving baseUrl +
     * /userData?token= + token.
     */
    protected void openUserDataPage() {
        Intent intent = new Intent(getContext(), Liulanqi.class);
        intent.putExtra("biaoti", "我的");
        intent.putExtra("url", baseUrl + "/userData?token=" + com.lormemex.zsq.net.account.UserSession.getToken());
        getContext().startActivity(intent);
    }

    public void refresh() {
        // Extended mode switches the menu grid to four columns; no branch here sets the count
        // back.
        if (com.lormemex.zsq.net.account.UserSession.isExtendedMode()) {
            menuGrid.setNumColumns(4);
        }
        // The menu and tool arrays are replaced on every call: six menu entries and two tool
        // entries.
        menuIcons = new int[]{
                R.mipmap.me_btn_shouyi,//个人中心
                R.mipmap.me_btn_dingdan,//我的订单
                R.mipmap.me_btn_fensi,//我的粉丝
                R.mipmap.me_btn_yaoqing,//我的邀请
                R.mipmap.wode_shouyi, //我的收益
                R.mipmap.wode_shengji//升级
        };
        menuTitles = new String[]{"我的", "订单", "我的团队", "邀请", "收益", "升级"};
        menuSubtitles = new String[]{"个人资料", "收入订单", "0人", "组队赚钱", "我的收益", "会员升级"};

        toolIcons = new int[]{
                R.mipmap.me_btn_shouyi,//个人中心
                R.mipmap.me_btn_yaoqing,//我要推广
        };
        toolTitles = new String[]{"我的", "邀请"};
        toolSubtitles = new String[]{"个人资料", "组队赚钱"};

        String avatarUrl = com.lormemex.zsq.net.account.UserSession.getAvatarUrl();
        if (com.lormemex.zsq.net.account.UserSession.hasMessageHighlight()) {
            unreadDotView.setVisibility(View.VISIBLE);
        } else {
            unreadDotView.setVisibility(View.GONE);
        }
        // Hidden first and shown again only when the custom code is open, so a closed code always
        // hides it.
        settingCopyView.setVisibility(View.GONE);
        if (com.lormemex.zsq.net.account.UserSession.isCustomCodeOpen()) {
            settingCopyView.setVisibility(View.VISIBLE);
        }
        // The tag keeps the last avatar URL, so the image loads only when the URL changes. An
        // empty tag on first use makes the first URL count as new. Example: a refresh with URL A
        // loads A and tags A; the next refresh with A loads nothing.
        if (avatarView.getTag() == null) {
            avatarView.setTag("");
        }
        if (!avatarView.getTag().toString().equals(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, imageOptions);
        }
        avatarView.setTag(avatarUrl);
        // The nickname wins when it is non-empty, otherwise the name is used. The income text is
        // redrawn before the new name is set, and only when the shown name changes.
        if (com.lormemex.zsq.net.account.UserSession.getNickname().length() > 0) {
            if (!nameView.getText().toString().equals(com.lormemex.zsq.net.account.UserSession.getNickname())) {
                updateIncomeText();
            }
            nameView.setText(com.lormemex.zsq.net.account.UserSession.getNickname());
        } else {
            if (!nameView.getText().toString().equals(com.lormemex.zsq.net.account.UserSession.getName())) {
                updateIncomeText();
            }
            nameView.setText(com.lormemex.zsq.net.account.UserSession.getName());
        }
        invitationCodeView.setText(com.lormemex.zsq.net.account.UserSession.getInvitationCode());
        // Order above 1 gets the identity text, the income panels, the withdraw record and
        // level-dependent menus; order 1 or less takes the else branch.
        if (com.lormemex.zsq.net.account.UserSession.getOrder() > 1) {
            // Role name followed by the expiry hint; a non-empty hint also shows the formatted
            // expiry date under the name.
            identityView.setText(com.lormemex.zsq.net.account.UserSession.getRoleName() + com.lormemex.zsq.net.account.UserSession.getExpireTimeHint());
            if (com.lormemex.zsq.net.account.UserSession.getExpireTimeHint().length() > 0) {
                nameEditView.setText(com.lormemex.zsq.net.account.UserSession.getExpireTimeFormatted());
                nameEditView.setVisibility(View.VISIBLE);
            } else {
                nameEditView.setVisibility(View.GONE);
            }
            agentButton.setVisibility(View.GONE);
            incomeTopLayout.setVisibility(View.VISIBLE);
            incomeBottomLayout.setVisibility(View.GONE);
            withdrawRecordLayout.setVisibility(View.VISIBLE);
            incomeBottomLayout2.setVisibility(View.GONE);
            incomeBottomLayoutX.setVisibility(View.VISIBLE);
            // Example: a draw day of 10 gives 每月10号结算上月收入.
            cashMsgView.setText("每月" + com.lormemex.zsq.net.account.UserSession.getDrawMoneyTime() + "号结算上月收入");
            // Both levels fill the menu from the same six menuTitles; the size check treats a list
            // of another length as another level's list and rebuilds it.
            if (com.lormemex.zsq.net.account.UserSession.getOrder() >= 3) {
                if (menuAdapter.items.size() != menuTitles.length + 1) {
                    menuAdapter.items = new ArrayList<>();
                    for (int i = 0; i < menuTitles.length; i++) {
                        menuAdapter.items.add(menuAdapter.createItem(menuIcons[i], menuTitles[i], menuSubtitles[i]));
                    }
                }
            } else {
                if (menuAdapter.items.size() != menuTitles.length) {
                    menuAdapter.items = new ArrayList<>();
                    for (int i = 0; i < menuTitles.length; i++) {
                        menuAdapter.items.add(menuAdapter.createItem(menuIcons[i], menuTitles[i], menuSubtitles[i]));
                    }
                }
            }
            // The third entry, 我的团队 from menuTitles, gets the fan count as its subtitle; for
            // example 12 gives 12粉丝. The list here has at least six entries, so index 2 exists.
            menuAdapter.items.get(2).put("neirong", com.lormemex.zsq.net.account.UserSession.getFansCount() + "粉丝");
            menuAdapter.notifyDataSetChanged();
            // Levels above 3 get all eight tools; levels 2 and 3 get the seven short ones without
            // 在线升级.
            if (com.lormemex.zsq.net.account.UserSession.getOrder() > 3) {
                if (toolAdapter.items.size() != settingTitles.length) {
                    toolAdapter.items = new ArrayList<>();
                    for (int i = 0; i < settingTitles.length; i++) {
                        toolAdapter.items.add(toolAdapter.createItem(settingIcons[i], settingTitles[i]));
                    }
                }
            } else {
                if (toolAdapter.items.size() != settingIconsShort.length) {
                    toolAdapter.items = new ArrayList<>();
                    for (int i = 0; i < settingIconsShort.length; i++) {
                        toolAdapter.items.add(toolAdapter.createItem(settingIconsShort[i], settingTitlesShort[i]));
                    }
                }
            }
            toolAdapter.notifyDataSetChanged();
        } else {
            // Order 1 or less: the income panels are hidden, the menu has two entries and the
            // tools use the six-entry compact list.
            identityView.setText(com.lormemex.zsq.net.account.UserSession.getRoleName() + com.lormemex.zsq.net.account.UserSession.getExpireTimeHint());
            agentButton.setVisibility(View.GONE);
            incomeTopLayout.setVisibility(View.GONE);
            incomeBottomLayout.setVisibility(View.GONE);
            withdrawRecordLayout.setVisibility(View.GONE);
            incomeBottomLayout2.setVisibility(View.GONE);
            incomeBottomLayoutX.setVisibility(View.GONE);
            nameEditView.setVisibility(View.GONE);
            // The quota text is set while the view stays hidden in this branch.
            nameEditView.setText("我的购物额度：" + com.lormemex.zsq.net.account.UserSession.getEnableQuota());
            // Rebuilt and redrawn only when the size differs, for example when coming from a
            // higher level's six-entry menu.
            if (menuAdapter.items.size() != toolTitles.length) {
                menuAdapter.items = new ArrayList<>();
                for (int i = 0; i < toolTitles.length; i++) {
                    menuAdapter.items.add(menuAdapter.createItem(toolIcons[i], toolTitles[i], toolSubtitles[i]));
                }
                menuAdapter.notifyDataSetChanged();
            }
            if (toolAdapter.items.size() != settingTitlesCompact.length) {
                toolAdapter.items = new ArrayList<>();
                for (int i = 0; i < settingTitlesCompact.length; i++) {
                    toolAdapter.items.add(toolAdapter.createItem(settingIconsCompact[i], settingTitlesCompact[i]));
                }
                toolAdapter.notifyDataSetChanged();
            }
        }
    }

    public void reload() {
        // Shows the loading dialog, then prepares and loads income; MineIncomeCallback dismisses
        // the dialog and continues the chain.
        loadingDialog.show();
        incomeRequest.prepare();
        incomeRequest.load();
    }

    /**
     * Must be called before a 我的收藏 tap, which calls listener.onAction().
     */
    public void set我的(MineListener listener) {
        this.listener = listener;
    }

    public void initIncomeViews() {
        // Empty prompt text; the dialog shows only while income loads.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setPrompt("");
        incomeRequest = new com.lormemex.zsq.net.account.IncomeRequest(new MineIncomeCallback(this));
        incomeCardBg1 = scrollView.findViewById(R.id.ok_geren_yongjin_shang_bj1);
        incomeCardBg2 = scrollView.findViewById(R.id.ok_geren_yongjin_shang_bj2);
        incomeCardBg3 = scrollView.findViewById(R.id.ok_geren_yongjin_shang_bj3);
        incomeCardBg4 = scrollView.findViewById(R.id.ok_geren_yongjin_shang_bj4);
        tipIcon1 = scrollView.findViewById(R.id.zhishi1);
        tipIcon2 = scrollView.findViewById(R.id.zhishi2);
        tipIcon3 = scrollView.findViewById(R.id.zhishi3);
        tipIcon4 = scrollView.findViewById(R.id.zhishi4);
        // All four tip icons are tinted the same dark grey.
        tipIcon1.setColorFilter(Color.parseColor("#ff1F1F1F"));
        tipIcon2.setColorFilter(Color.parseColor("#ff1F1F1F"));
        tipIcon3.setColorFilter(Color.parseColor("#ff1F1F1F"));
        tipIcon4.setColorFilter(Color.parseColor("#ff1F1F1F"));
        todayAmountView = scrollView.findViewById(R.id.ok_geren_yongjin_shang_je1);
        monthAmountView = scrollView.findViewById(R.id.ok_geren_yongjin_shang_je2);
        currentMonthView = scrollView.findViewById(R.id.xok_geren_yongjin_shang_je2);
        todayView = scrollView.findViewById(R.id.xok_geren_yongjin_shang_je3);
        lastMonthExpectView = scrollView.findViewById(R.id.ok_geren_yongjin_shang_je3);
        lastMonthView = scrollView.findViewById(R.id.ok_geren_yongjin_shang_je4);
        cashMsgView = scrollView.findViewById(R.id.view_mine_income_cashMsgTv);
        todayCashView = scrollView.findViewById(R.id.ok_geren_yongjin_xia_je1);
        monthCashView = scrollView.findViewById(R.id.ok_geren_yongjin_xia_je2);
        lastMonthCashView = scrollView.findViewById(R.id.ok_geren_yongjin_xia_je3);
        cashView = scrollView.findViewById(R.id.view_mine_income_cashTv);
        totalIncomeView = scrollView.findViewById(R.id.ok_geren_yongjin_leijishouyi);

        // Every amount starts at ¥0 until income data arrives; the cash value uses HTML for its
        // red colour.
        todayAmountView.setText("¥0");
        monthAmountView.setText("¥0");
        lastMonthView.setText("¥0");
        lastMonthExpectView.setText("¥0");
        todayCashView.setText("¥0");
        monthCashView.setText("¥0");
        lastMonthCashView.setText("¥0");
        cashView.setText(Html.fromHtml("<font color=\"#FF3333\">¥0</font>"));
        totalIncomeView.setText("¥0");

        incomeCardBg1.setOnClickListener(new MineTodayIncomeClickListener(this));
        incomeCardBg2.setOnClickListener(new MineMonthIncomeClickListener(this));
        incomeCardBg3.setOnClickListener(new MineLastMonthExpectClickListener(this));
        incomeCardBg4.setOnClickListener(new MineLastMonthIncomeClickListener(this));
    }

    public void updateIncomeText() {
        // Without data, all headline amounts go back to ¥0.
        if (!incomeRequest.hasData()) {
            todayAmountView.setText("¥0");
            monthAmountView.setText("¥0");
            lastMonthView.setText("¥0");
            lastMonthExpectView.setText("¥0");
            currentMonthView.setText("¥0");
            todayView.setText("¥0");
            cashView.setText(Html.fromHtml("<font color=\"#FF3333\">¥0</font>"));
            totalIncomeView.setText("¥0");
        } else {
            try {
                // If the data object or its balance object is missing, getJSONObject throws before
                // any text is set, so the previous amounts stay. total_balance goes in without an
                // added ¥.
                JSONObject data = incomeRequest.getResult().getJSONObject("data");
                cashView.setText(Html.fromHtml("<font color=\"#FF3333\">¥" + data.getJSONObject("balance").optString("balance_cash") + "</font>"));
                totalIncomeView.setText(data.getJSONObject("balance").optString("total_balance"));
                todayAmountView.setText("¥" + data.optString("today"));
                monthAmountView.setText("¥" + data.optString("currentMonth"));
                lastMonthExpectView.setText("¥" + data.optString("lastmonthexpect"));
                lastMonthView.setText("¥" + data.optString("lastMonth"));
                // currentMonth and today each fill two views.
                currentMonthView.setText("¥" + data.optString("currentMonth"));
                todayView.setText("¥" + data.optString("today"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The badge shows only in extended mode and only for a positive count, capped at 99: 150 shows
     * 99, and 0 hides it.
     */
    public void set未读(long num) {
        if (!com.lormemex.zsq.net.account.UserSession.isExtendedMode()) {
            unreadBadgeView.setVisibility(View.GONE);
        } else {
            unreadBadgeView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            unreadBadgeView.setText(new StringBuilder(String.valueOf(num > 99 ? 99 : num)).toString());
        }
    }

    /**
     * Callback for 我的收藏, set through set我的.
     */
    public interface MineListener {

        void onAction();
    }
}
