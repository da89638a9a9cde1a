/*
 * Robolectric test that launches the main activity through an explicit launcher intent and checks
 * the first screen: its title, that the search field is present and visible, and the navigation
 * drawer's menu size.
 */
package com.tencent.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.tencent.me.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void launcherShowsTranslatePageAndDrawer() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tencent.me", "com.tencent.me.activity.MainActivity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.dk), activity.getTitle().toString());
        View search = activity.findViewById(R.id.ef);
        assertNotNull(search);
        assertEquals(View.VISIBLE, search.getVisibility());
        NavigationView navigation = activity.findViewById(R.id.cw);
        // The count must match exactly, so adding or removing a drawer menu item means updating
        // this number.
        assertEquals(8, navigation.getMenu().size());
    }
}
