/*
 * Search screen. onCreate builds three platform tabs, selects the one named by the leixing extra
 * through tabListener, fills the history row from SearchHistory and asks HotWordsRequest for hot
 * words. A non-empty sousuo extra is searched at once; otherwise the field takes focus and
 * ShowKeyboardTask runs 300 ms later. startSearch puts the keyword first in the history and opens
 * Chaquan with the keyword and the good_type that GOOD_TYPES maps from the selected tab. The
 * listener classes get this activity and work on its package-private fields and methods, so those
 * are shared state.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.lei.request.HotWordsRequest;
import com.lormemex.zsq.tab.widget.TabListener;
import com.lormemex.zsqdlb.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Search: history, suggestions while typing, hot words, and a platform tab; a search opens Chaquan.
 * Extras: leixing (1 Taobao, 2 PDD, 3 JD: the tab to select), sousuo (a keyword to search at once).
 */
public class Sousuo extends Activity {
    /** The search history, kept in the preferences between runs. */
    static final SearchHistory searchHistory = new SearchHistory();
    /** good_type of each tab: Taobao 0, PDD 2, JD 1. */
    static final int[] GOOD_TYPES = {0, 2, 1};

    EditText searchEdit;
    View actionButton, searchIcon, searchPanel, historyPanel, tagGroupView;
    ViewGroup historyContainer, suggestContainer, tagContainer;
    Animation collapseAnimation;
    View.OnClickListener itemClickListener = new SuggestItemClickListener(this);
    SearchHandler handler = new SearchHandler(this);
    String keyword = "";
    int requestId;
    String suggestUrl;
    String[] headerNames = new String[2];
    String[] headerValues = new String[2];
    /**
     * In tab-bar order; each Tab's position is also its index into GOOD_TYPES.
     */
    List<Tab> tabs = new ArrayList<>();
    /**
     * The current tab, as read by startSearch and by Tab.onClick before it unselects.
     */
    int selectedTab;
    TabListener tabListener = new TabSelectListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sousuo);
        suggestUrl = getString(R.string.suggest_url);
        searchEdit = findViewById(R.id.sousuo_kuang);
        actionButton = findViewById(R.id.sousuo_anniu);
        searchIcon = findViewById(R.id.sousuo_tubiao);
        searchPanel = findViewById(R.id.sousuo_mianban);
        historyPanel = findViewById(R.id.lishi_mianban);
        historyContainer = findViewById(R.id.lishi);
        suggestContainer = findViewById(R.id.lianxiang);
        tagGroupView = findViewById(R.id.remen_mianban);
        tagContainer = findViewById(R.id.remen);
        // Fade-out over 300 ms; expandSearch builds its own fade-in of the same length.
        collapseAnimation = new AlphaAnimation(1, 0);
        collapseAnimation.setDuration(300);

        findViewById(R.id.houtui).setOnClickListener(new SearchFinishListener(this));
        findViewById(R.id.qingkong).setOnClickListener(new ClearHistoryClickListener(this));
        findViewById(R.id.shouqi).setOnClickListener(new CollapseSearchClickListener(this));
        searchEdit.setOnClickListener(new ShowSearchClickListener(this));
        searchIcon.setOnClickListener(new SearchClickListener(this));
        actionButton.setOnClickListener(new SearchActionClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        String[] titles = {"淘宝", "拼多多", "京东"};
        // Positions 0, 1, 2 for 淘宝, 拼多多, 京东, in bar order.
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new Tab(titles[i], i));
        }
        // leixing is 1-based and defaults to 1, giving tab 0. For leixing 3 this selects tab 2,
        // whose good_type is GOOD_TYPES[2] = 1.
        tabListener.onTabSelected(getIntent().getIntExtra("leixing", 1) - 1);

        List<Map<String, Object>> history = searchHistory.load();
        for (int i = 0; i < history.size(); i++) {
            TextView itemView = createTagView(history.get(i).get("标题").toString());
            itemView.setOnClickListener(itemClickListener);
            // Each entry goes in just before the container's current last child, so entries keep
            // history order and that last child stays at the end. On an empty container the index
            // is -1, which appends.
            historyContainer.addView(itemView, historyContainer.getChildCount() - 1);
        }
        // The history panel is hidden when there is no saved keyword.
        historyPanel.setVisibility(history.size() > 0 ? View.VISIBLE : View.GONE);
        new HotWordsRequest(new TagListCallback(this)).load();

        String text = getIntent().getStringExtra("sousuo");
        if (text != null && text.length() > 0) {
            searchEdit.setText(text);
            searchEdit.setSelection(text.length());
            performSearch();
        } else {
            searchEdit.requestFocus();
            // A java.util.Timer runs its task on its own background thread, not the UI thread.
            new Timer().schedule(new ShowKeyboardTask(this), 300);
        }
    }

    TextView createTagView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setSingleLine(true);
        int pad = DimensionUtil.dpToPx(8);
        // 8 dp left and right, 4 dp top and bottom.
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    void request(int what, String url, byte[] data, String[] names, String[] values, String charset, int timeout, String method, boolean isForm) {
        // Each response goes to a new SuggestResponseListener bound to this screen; what
        // identifies the request to it.
        new HttpRequestTask(what, url, data, names, values, charset, timeout, new SuggestResponseListener(this), method, isForm);
    }

    void performSearch() {
        // The suggestions and keyboard go away before Chaquan opens.
        hideSuggestions();
        startSearch();
    }

    /** Searches the field's text on the selected tab; an empty field does not search. */
    void startSearch() {
        // Trimmed, so "  shoes " searches "shoes"; a field of only spaces gets the prompt and no
        // search.
        String text = searchEdit.getText().toString().trim();
        if (text.length() == 0) {
            DimensionUtil.toast("请输入搜索内容");
            return;
        }
        // The history is written before Chaquan starts, which moves a repeated keyword to the
        // front.
        searchHistory.add(text);
        // With the second tab (拼多多) selected, good_type is GOOD_TYPES[1] = 2.
        startActivity(new Intent(this, Chaquan.class).putExtra("sousuo", text).putExtra("good_type", GOOD_TYPES[selectedTab]));
    }

    void hideSuggestions() {
        suggestContainer.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /** Shows the panel; the field and the search button wait for the animation to end. */
    void expandSearch() {
        searchPanel.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        searchPanel.startAnimation(animation);
        // Both stay disabled for the 300 ms of the fade-in; EnableViewsRunnable is posted with the
        // same delay to turn them back on.
        searchEdit.setEnabled(false);
        actionButton.setEnabled(false);
        searchEdit.postDelayed(new EnableViewsRunnable(this), 300);
    }

    void resetSearchBar() {
        // Empties the field and drops focus, then hides the suggestions and keyboard through
        // hideSuggestions.
        searchEdit.setText("");
        searchEdit.clearFocus();
        searchIcon.setVisibility(View.VISIBLE);
        hideSuggestions();
    }

    /** A platform tab: a title in the tab bar; a tap tells the tab listener. */
    class Tab implements View.OnClickListener {
        final TextView view;
        final int position;

        /**
         * Width 0 with weight 1 gives each of the three tabs a third of the pingtai bar.
         */
        Tab(String title, int position) {
            this.position = position;
            view = createTagView(title);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.pingtai)).addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        void select() {
            for (Tab tab : tabs) {
                // This tab takes the app's appzhuse colour; every other tab turns grey.
                tab.view.setTextColor(tab == this ? getResources().getColor(R.color.appzhuse) : Color.GRAY);
            }
        }

        @Override
        public void onClick(View v) {
            // The old tab is always unselected first; tapping the current tab still makes both
            // calls.
            tabListener.onTabUnselected(selectedTab);
            tabListener.onTabSelected(position);
        }
    }

    /** Keywords as a JSON array of strings under peizhi/sousuo_lishi, newest first. */
    static class SearchHistory {
        /**
         * With nothing stored the default "[]" gives an empty list; a bad stored string gives the
         * entries read before the error, or none.
         */
        List<Map<String, Object>> load() {
            List<Map<String, Object>> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(PrefsStore.readString("peizhi", "sousuo_lishi", "[]"));
                for (int i = 0; i < array.length(); i++) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("标题", array.getString(i));
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * The new keyword goes first and any equal older entry is dropped: [a, b, c] plus "b"
         * becomes [b, a, c]. The list has no length limit.
         */
        void add(String keyword) {
            JSONArray array = new JSONArray().put(keyword);
            for (Map<String, Object> item : load()) {
                if (!keyword.equals(item.get("标题"))) {
                    array.put(item.get("标题"));
                }
            }
            PrefsStore.write("peizhi", "sousuo_lishi", array.toString());
        }

        /**
         * Storing "[]" makes the next load return an empty list.
         */
        void clear() {
            PrefsStore.write("peizhi", "sousuo_lishi", "[]");
        }
    }
}
