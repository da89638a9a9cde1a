package com.tencent.me.view;

import static com.tencent.me.TestSupport.launchMain;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.me.R;
import com.tencent.me.activity.MainActivity;
import com.tencent.me.db.WordbookDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Jobs 4 and 5: the star and the speaker buttons of a looked-up entry.
 */
@RunWith(RobolectricTestRunner.class)
public class DictEntityViewTest {
    private DictEntityView lookUp(MainActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.ef)).setText(word);
        activity.findViewById(R.id.eh).performClick();
        waitFor(() -> activity.findViewById(R.id.eh).isEnabled());
        return activity.findViewById(R.id.ej);
    }

    @Test
    public void starAddsTheWordAndASecondPressRemovesIt() {
        MainActivity activity = launchMain();
        DictEntityView entity = lookUp(activity, "apple");
        entity.favButton.performClick();
        SQLiteDatabase db = new WordbookDbHelper(activity).getReadableDatabase();
        Cursor row = db.query("wordbook", null, "word=?", new String[]{"apple"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("n. 苹果；苹果树", row.getString(row.getColumnIndex("mean")));
        assertEquals("英[ˈæpl]", row.getString(row.getColumnIndex("phEn")));
        assertEquals("http://dict-co.iciba.com/audio/apple-am.mp3", row.getString(row.getColumnIndex("phAmUrl")));
        row.close();

        entity.favButton.performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "wordbook"));
        db.close();
    }

    @Test
    public void speakersPrepareOnceAndReplay() {
        MainActivity activity = launchMain();
        DictEntityView entity = lookUp(activity, "hello");
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        entity.enButton.performClick();
        // Muted music is turned up
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(DataSource.toDataSource("http://dict-co.iciba.com/audio/hello-en.mp3"), shadowOf(entity.enPlayer).getDataSource());
        assertFalse(entity.enPlayer.isPrepared());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(entity.enPlayer.isPrepared());
        assertTrue(entity.enPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(entity.enPlayer.isPlaying());

        // Prepared already: the second press plays at once
        entity.enButton.performClick();
        assertTrue(entity.enPlayer.isPlaying());

        entity.amButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(DataSource.toDataSource("http://dict-co.iciba.com/audio/hello-am.mp3"), shadowOf(entity.amPlayer).getDataSource());
        assertTrue(entity.amPlayer.isPlaying());

        // A new word drops the prepared audio
        lookUp(activity, "world");
        assertFalse(entity.enPlayer.isPrepared());

        // Taken off the window and put back, the entry still plays (a player, as a device's, refuses
        // calls in the wrong state)
        shadowOf(entity.amPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        ViewGroup parent = (ViewGroup) entity.getParent();
        parent.removeView(entity);
        parent.addView(entity);
        entity.amButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(DataSource.toDataSource("http://dict-co.iciba.com/audio/world-am.mp3"), shadowOf(entity.amPlayer).getDataSource());
        assertTrue(entity.amPlayer.isPlaying());
    }
}
