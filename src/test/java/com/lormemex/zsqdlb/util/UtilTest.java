package com.lormemex.zsqdlb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    // JSONP unwrap as SuggestResponseListener does it: start after "(", count leaves off the ")"
    private static String unwrap(String content) {
        int start = StringUtil.indexOf(content, "(", 0) + 1;
        return StringUtil.substring(content, start, (content.length() - start) - 1);
    }

    @Test
    public void stringUtilAsTheCallersUseIt() {
        assertEquals("{\"result\":[[\"a\",\"1\"]]}", unwrap("jsonp1323({\"result\":[[\"a\",\"1\"]]})"));
        // a failed request answers "": the unwrap gives "" (a JSON error for the caller), not an exception
        assertEquals("", unwrap(""));

        // JumpRouter's prefix rewrite: "hzn" + the text after zsq/xsl (3) or dftb (4)
        String url = "zsqsp://xslsp?spid=1";
        assertEquals("hznsp://xslsp?spid=1", "hzn" + StringUtil.right(url, url.length() - 3));
        url = "dftbspjd://x";
        assertEquals("hznspjd://x", "hzn" + StringUtil.right(url, url.length() - 4));
        assertEquals("ab", StringUtil.right("ab", 5));
        assertEquals("", StringUtil.right("ab", 0));

        // UpdateChecker: the JSON between the marker and the next ";", "" when either is missing
        assertEquals("{\"a\":1}", StringUtil.between("x window.AppInfoData={\"a\":1};y;", "window.AppInfoData=", ";"));
        assertEquals("", StringUtil.between("window.AppInfoData={}", "window.AppInfoData=", ";"));
        assertEquals("", StringUtil.between("{};", "window.AppInfoData=", ";"));

        // every occurrence is replaced (the update remark's single quotes)
        assertEquals("{\"gengxin\":\"0\"}", StringUtil.replace("{'gengxin':'0'}", "'", "\""));
    }

    @Test
    public void prefsStoreDefaultsAndRoundTrip() {
        assertEquals(0, PrefsStore.getInt("peizhi", "shouciyindao", 0));
        assertEquals("", PrefsStore.read("", ""));
        assertEquals("tablei0", PrefsStore.readString("peizhi", "xingeleibie", "tablei0"));
        assertFalse(PrefsStore.readBoolean("peizhi", "jiangjiala", false));

        PrefsStore.putInt("baichuan", "chushihua", 1);
        PrefsStore.write("", "", "{\"token\":\"t\"}");
        PrefsStore.write("peizhi", "jiangjiala", true);
        assertEquals(1, PrefsStore.getInt("baichuan", "chushihua", 0));
        assertEquals("{\"token\":\"t\"}", PrefsStore.read("", ""));
        assertTrue(PrefsStore.readBoolean("peizhi", "jiangjiala", false));
        // files keep their keys apart
        assertEquals(0, PrefsStore.getInt("peizhi", "chushihua", 0));
    }

    @Test
    public void generateGivesTheTimeInSeconds() {
        long before = System.currentTimeMillis() / 1000;
        long seconds = Long.parseLong(RandomUtil.generate(2));
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
    }
}
