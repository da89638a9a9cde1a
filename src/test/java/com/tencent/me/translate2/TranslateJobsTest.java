/*
 * Drives the translate screen of MainActivity through its widgets: each search sets the input,
 * clicks the search button and waits until that button is enabled again. Results are read from the
 * views, one of them holding a plain translation and others a dictionary entry. The tests cover
 * both search modes and the refusal of empty and overlong input. They also cover the clipboard
 * button, which pastes trimmed clipboard text and searches it, or clears the input when pressed
 * again.
 */
package com.tencent.me.translate2;

import static com.tencent.me.TestSupport.launchMain;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 3: the translate screen's search box, its two modes and the clipboard button.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateJobsTest {
    private MainActivity activity;
    private EditText input;

    @Before
    public void launch() {
        activity = launchMain();
        input = activity.findViewById(R.id.ef);
    }

    private void search(String text) {
        input.setText(text);
        activity.findViewById(R.id.eh).performClick();
        // The button is expected to be disabled while a request runs, so waiting for it to be
        // enabled again waits for the answer.
        waitFor(() -> activity.findViewById(R.id.eh).isEnabled());
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void translateModeShowsTranslationOrEntry() {
        // A two-word query fills the translation view and makes em visible.
        search("Hello world");
        assertEquals("你好 世界", shown(R.id.ek));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.em).getVisibility());

        // A single word fills the entry card instead and hides the translation view.
        search("hello");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ej).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ek).getVisibility());
        assertEquals("hello", shown(R.id.fc));
        assertEquals("英[həˈləʊ]", shown(R.id.fd));
        assertEquals("美[həˈloʊ]", shown(R.id.ff));
        assertEquals("int. 你好；喂\nn. 招呼", shown(R.id.fh));
    }

    @Test
    public void emptyAndOverlongQueriesAreRefused() {
        // Input of whitespace only is refused at once with a toast, and the button stays enabled.
        input.setText("  \n ");
        activity.findViewById(R.id.eh).performClick();
        assertEquals(activity.getString(R.string.ci), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.eh).isEnabled());

        StringBuilder text = new StringBuilder();
        // Repeats a 25-character sentence while the length is at most 200: eight copies give
        // exactly 200, so a ninth is added, making 225.
        while (text.length() <= 200) {
            text.append("Every day is a good day. ");
        }
        search(text.toString());
        assertEquals("文本超过200字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dictionaryModeShowsEntryFallsBackAndTranslatesSentences() {
        // Opens the mode menu and picks its second item, which sets searchMode to 1.
        activity.findViewById(R.id.ei).performClick();
        TranslateFragment fragment = (TranslateFragment) activity.getSupportFragmentManager().findFragmentByTag("translate");
        fragment.modePopup.getListView().performItemClick(null, 1, 1);
        assertEquals(1, fragment.searchMode);

        search("book");
        assertEquals("book", shown(R.id.fc));
        assertEquals("n. 书; 书籍; \nv. 预订;", shown(R.id.fh));
        assertEquals("复数：[books]  过去式：[booked]\n现在分词：[booking]  过去分词：[booked]", shown(R.id.fi));
        // The example sentence with its translation lands in the expandable text view.
        assertEquals("I booked a table for two.\n我订了一张两人桌。", ((TextView) activity.findViewById(R.id.expandable_text)).getText().toString());

        // Not in the dictionary: the translation service answers instead
        search("zzz");
        // The translation view may become visible only after the button is enabled again, so this
        // waits for it as well.
        waitFor(() -> activity.findViewById(R.id.ek).getVisibility() == View.VISIBLE);
        assertEquals("zzz", shown(R.id.ek));

        // A full sentence is shown as a translation, not as an entry.
        search("We learn English every day.");
        assertEquals("We 学习 English 每个 天.", shown(R.id.ek));
    }

    @Test
    public void clipboardButtonPastesAndSearchesOrClears() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries spaces and a newline, which the pasted input must not show.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "  apple \n"));
        activity.findViewById(R.id.eg).performClick();
        assertEquals("apple", input.getText().toString());
        waitFor(() -> activity.findViewById(R.id.eh).isEnabled());
        assertEquals("apple", shown(R.id.fc));

        // With text already in the input, the same button clears it instead of pasting.
        activity.findViewById(R.id.eg).performClick();
        assertEquals("", input.getText().toString());
    }
}
