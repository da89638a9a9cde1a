/*
 * Checks the static text helpers in StringUtils: whitespace cleanup, the phrase-or-sentence test,
 * Chinese detection and colour strings.
 */
package com.tencent.me.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void cleanTextTrimsAndJoinsWhiteSpace() {
        assertEquals("give up", StringUtils.cleanText("  give\n\t up \r\n"));
        assertEquals("", StringUtils.cleanText(" \n "));
    }

    @Test
    public void phrasesAreShortAndSentencesAreNot() {
        assertTrue(StringUtils.isPhraseLike("apple"));
        assertTrue(StringUtils.isPhraseLike("look it up now"));
        assertTrue(StringUtils.isPhraseLike("don't"));
        assertTrue(StringUtils.isPhraseLike("世界"));
        // Five words fails while four pass; a comma or a digit makes text fail, but an apostrophe
        // does not.
        assertFalse(StringUtils.isPhraseLike("one two three four five"));
        assertFalse(StringUtils.isPhraseLike("Hello, world"));
        assertFalse(StringUtils.isPhraseLike("我们每天学习英语"));
        assertFalse(StringUtils.isPhraseLike("abc123"));
    }

    @Test
    public void chineseIsFoundAnywhere() {
        assertTrue(StringUtils.containsChinese("learn 学习"));
        assertFalse(StringUtils.containsChinese("learn, study!"));
    }

    @Test
    public void coloursAreHexWithAlphaFirst() {
        // Each channel becomes two uppercase hex digits, so 0, 10, 15 gives 00, 0A, 0F.
        assertEquals("#3F51B5", StringUtils.toHexColor(63, 81, 181));
        assertEquals("#000A0F", StringUtils.toHexColor(0, 10, 15));
        // The alpha value is padded to two uppercase digits, 5 giving 05, while the suffix keeps
        // its own case.
        assertEquals("#DDffffff", StringUtils.hexColorWithSuffix(221, "ffffff"));
        assertEquals("#05000000", StringUtils.hexColorWithSuffix(5, "000000"));
    }
}
