/*
 * Exercises the Sousuo search screen, plus the Chaquan results list it leads to. setUp starts
 * StandIn and clears the static searchHistory, so each test begins with no stored history. Tests
 * type into searchEdit and advance the main looper by hand where the screen reacts to posted work.
 * They read the next started activity to learn which search was launched. searched() renders that
 * intent as keyword plus good_type, so "小米" with type 1 becomes "小米1".
 */
package com.lormemex.shop;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.StandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SousuoTest {
    Sousuo a;

    @Before
    public void setUp() {
        StandIn.start();
        // searchHistory is static and outlives activities, so without this, entries from an
        // earlier test would show.
        Sousuo.searchHistory.clear();
    }

    Sousuo open(Intent intent) {
        return a = Robolectric.buildActivity(Sousuo.class, intent).setup().get();
    }

    /**
     * Advances the main looper's clock, so work posted with a delay of up to ms runs.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The keyword and good_type of the results screen the last search opened, or null. */
    String searched() {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so two equal results in a row mean
        // two searches were started; -1 marks a missing good_type.
        return next == null ? null : next.getStringExtra("sousuo") + next.getIntExtra("good_type", -1);
    }

    /**
     * Joins the text of direct TextView children only, in child order; nested views are skipped.
     */
    static String texts(ViewGroup group) {
        String s = "";
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof TextView) s += ((TextView) group.getChildAt(i)).getText();
        return s;
    }

    @Test
    public void historyShowsClearsAndGrows() {
        // Added oldest first; the container lists the newest first, hence the reversed string
        // below.
        for (String word : new String[]{"坚果", "小米", "四件套"}) Sousuo.searchHistory.add(word);
        open(new Intent());
        assertEquals(VISIBLE, a.historyPanel.getVisibility());
        assertEquals("四件套小米坚果", texts(a.historyContainer));
        // Typing and then clearing the field rebuilds the history list with the same content.
        a.searchEdit.setText("x");
        a.searchEdit.setText("");
        assertEquals("四件套小米坚果", texts(a.historyContainer));
        a.historyContainer.getChildAt(0).performClick();
        // A history click searches with good_type 0 when no leixing extra was given.
        assertEquals("四件套0", searched());
        // Clearing empties the stored history and hides the panel.
        a.findViewById(R.id.qingkong).performClick();
        assertEquals(0, Sousuo.searchHistory.load().size());
        assertEquals(GONE, a.historyPanel.getVisibility());
        a.searchEdit.setText("小米");
        a.actionButton.performClick();
        // A new search is stored first in the history, under the key 标题.
        assertEquals("小米", Sousuo.searchHistory.load().get(0).get("标题"));
    }

    @Test
    public void suggestionsAndHotTags() {
        open(new Intent());
        // Hot tags arrive asynchronously, so the test waits until the tag group is visible.
        StandIn.await(() -> a.tagGroupView.getVisibility() == VISIBLE);
        assertEquals("坚果羽绒服充电宝电饭煲四件套猪肉脯", texts(a.tagContainer));
        a.tagGroupView.setVisibility(GONE);
        // An empty tag array leaves the group hidden.
        new TagListCallback(a).onResult(new JSONArray());
        assertEquals(GONE, a.tagGroupView.getVisibility());
        a.searchEdit.setText("小米");
        // Advancing 50 ms lets the pending suggestion request go out before the test waits for its
        // reply.
        idle(50);
        StandIn.await(() -> a.suggestContainer.getVisibility() == VISIBLE);
        assertEquals(5, a.suggestContainer.getChildCount());
        assertEquals("小米充电宝20000毫安快充", ((TextView) a.suggestContainer.getChildAt(0)).getText().toString());
        SuggestResponseListener listener = new SuggestResponseListener(a);
        // A reply carrying an older request id is ignored, and so is a reply with a malformed
        // body, so the five earlier rows stay.
        listener.onResponse("cb({\"result\":[[\"x\",\"1\"]]})", "", a.requestId - 1);
        listener.onResponse("cb({\"result\":[[\"x\",\"1\"]}", "", a.requestId);
        assertEquals(5, a.suggestContainer.getChildCount());
        // A valid reply for the current id replaces the rows; the callback name is ignored, and
        // the <b> tags are stripped from the text.
        listener.onResponse("jsonp1323({\"result\":[[\"<b>小米</b>手环\",\"1\"]]})", "", a.requestId);
        assertEquals("小米手环", ((TextView) a.suggestContainer.getChildAt(0)).getText().toString());
        assertEquals(1, a.suggestContainer.getChildCount());
    }

    @Test
    public void watcherRules() {
        open(new Intent());
        Sousuo.searchHistory.add("坚果");
        // Setting the same text twice sends only one suggestion request, so requestId ends at 1.
        a.searchEdit.setText("abc");
        idle(50);
        a.searchEdit.setText("abc");
        idle(50);
        assertEquals(1, a.requestId);
        // Clearing the field hides the suggestions and rebuilds history from storage, including
        // the entry added after opening.
        a.searchEdit.setText("");
        assertEquals(GONE, a.suggestContainer.getVisibility());
        assertEquals(VISIBLE, a.historyPanel.getVisibility());
        assertEquals("坚果", texts(a.historyContainer));
        // Once the views are removed by hand, clearing an already-empty field leaves the container
        // empty, so an unchanged empty text does not rebuild history.
        a.historyContainer.removeAllViews();
        a.searchEdit.setText("");
        assertEquals(0, a.historyContainer.getChildCount());
    }

    @Test
    public void searchPaths() {
        // A leixing of 3 makes the launched search carry good_type 1, as the later assertion
        // shows.
        open(new Intent().putExtra("leixing", 3));
        a.actionButton.performClick();
        // An empty keyword starts nothing and shows a prompt toast.
        assertNull(searched());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        a.searchEdit.setText("小米");
        a.actionButton.performClick();
        assertEquals("小米1", searched());
        // The keyboard search action starts the same search as the button.
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("小米1", searched());
        // Selecting the second tab switches good_type to 2 for the search started from the icon.
        a.tabs.get(1).view.performClick();
        a.searchIcon.performClick();
        assertEquals("小米2", searched());
        // A tag click copies the tag text into the field and searches with it.
        a.itemClickListener.onClick(a.createTagView("坚果"));
        assertEquals("坚果", a.searchEdit.getText().toString());
        assertEquals("坚果2", searched());
        // A sousuo extra at launch starts that search right away.
        open(new Intent().putExtra("sousuo", "羽绒服"));
        assertEquals("羽绒服0", searched());
    }

    @Test
    public void resultsLoadMoreOnceUntilAllLoaded() {
        // The results list is built directly, and the test calls its own LoadMoreScrollListener
        // the way the list would.
        Chaquan c = Robolectric.buildActivity(Chaquan.class, new Intent().putExtra("sousuo", "小米").putExtra("good_type", 0)).setup().get();
        LoadMoreScrollListener listener = new LoadMoreScrollListener(c);
        StandIn.await(() -> c.adapter.getItemCount() > 0 && c.listView.getChildCount() > 0);
        int count = c.adapter.getItemCount();
        listener.onScrollStateChanged(c.listView, 0);
        // Calling checkLoadMore with all-zero positions counts as reaching the end, so loading of
        // page 2 starts.
        listener.checkLoadMore(c.listView, 0, 0, 0);
        assertTrue(c.isLoadingMore);
        idle(1000);
        StandIn.await(() -> !c.isLoadingMore);
        // Page 2 adds no rows and marks the adapter allLoaded, so a further check does not start
        // loading.
        assertEquals(2, c.page);
        assertTrue(c.adapter.allLoaded);
        assertEquals(count, c.adapter.getItemCount());
        listener.checkLoadMore(c.listView, 0, 0, 0);
        assertFalse(c.isLoadingMore);
        // Clicking a row opens okxiangqing with the row's JSON in the json2 extra.
        c.listView.getChildAt(0).performClick();
        Intent detail = shadowOf(c).getNextStartedActivity();
        assertEquals(okxiangqing.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("json2").contains("小米"));
        // With allLoaded reset but the data cleared, loading still does not start, so an empty
        // list never triggers load-more.
        c.adapter.allLoaded = false;
        c.adapter.dataList.clear();
        listener.checkLoadMore(c.listView, 0, 0, 0);
        assertFalse(c.isLoadingMore);
    }

    @Test
    public void expandCollapseKeyboardAndBack() throws Exception {
        open(new Intent());
        // Waits 500 ms of real time before checking that the soft keyboard became visible on open.
        Thread.sleep(500);
        assertTrue(shadowOf((InputMethodManager) a.getSystemService("input_method")).isSoftInputVisible());
        // shouqi collapses the panel and shows the search icon; clicking the field expands the
        // panel again and hides the icon.
        a.findViewById(R.id.shouqi).performClick();
        assertEquals(GONE, a.searchPanel.getVisibility());
        assertEquals(VISIBLE, a.searchIcon.getVisibility());
        a.searchEdit.performClick();
        assertEquals(VISIBLE, a.searchPanel.getVisibility());
        assertEquals(INVISIBLE, a.searchIcon.getVisibility());
        // The action button stays disabled right after expanding and is enabled again after 300 ms
        // of looper time.
        assertFalse(a.actionButton.isEnabled());
        idle(300);
        assertTrue(a.actionButton.isEnabled() && a.searchEdit.isEnabled());
        a.findViewById(R.id.houtui).performClick();
        assertTrue(a.isFinishing());
        // Shenjiage's houtui button finishes it the same way.
        Shenjiage s = Robolectric.buildActivity(Shenjiage.class).setup().get();
        s.findViewById(R.id.houtui).performClick();
        assertTrue(s.isFinishing());
    }
}
