/*
 * Walks the program's start from the splash to MainActivity, then checks that main's three pages
 * exist only after storage is granted. ProgramStartToMain drives both the splash and the Dexter
 * permission screen.
 */
package com.galnemex.screen.video.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.audio.internal.SettingsFragment;
import app.screenshot.ScreenshotListFragment;
import app.video.list.RecordListFragment;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  @Test
  public void splashOpensMainWhosePagesAppearAfterTheStorageGrant() {
    // the splash opens main and finishes
    Intent next = ProgramStartToMain.leaveSplash();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // No fragments exist before the grant; main's pages must appear only once storage is granted.
    assertEquals(0, main.getSupportFragmentManager().getFragments().size());
    ProgramStartToMain.grantStorage();

    ViewPager pager = main.findViewById(R.id.main_view_pager);
    List<Class<?>> pages = new ArrayList<>();
    // ViewPager creates page fragments lazily around the current item. So each index from 0 to 2
    // is made current without smooth scrolling, and the looper is idled to commit it.
    for (int page = 0; page < 3; page++) {
      pager.setCurrentItem(page, false);
      shadowOf(Looper.getMainLooper()).idle();
    }
    for (Fragment f : main.getSupportFragmentManager().getFragments()) pages.add(f.getClass());
    // containsAll ignores order and extra fragments. The list serves as the failure message, so a
    // mismatch shows which classes were actually present.
    assertTrue(pages.toString(), pages.containsAll(
        Arrays.asList(RecordListFragment.class, ScreenshotListFragment.class, SettingsFragment.class)));
  }
}
