/*
 * Drives the app from its start to the settings page, taps the FAQ row and checks that it starts
 * FaqActivity. That activity is then built from the captured intent, and its list is checked: five
 * entries, the first one collapsed, and a single tap expanding it with the chevron turned within
 * the plane of the list.
 */
package com.galnemex.screen.video.recorder.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.audio.internal.SettingsFragment;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.ItemFaqBinding;
import com.galnemex.screen.video.recorder.ui.ProgramStartToMain;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaqPageTest {
  @Test
  public void faqPageOpensFromSettingsAndAnItemExpandsToItsAnswerOnATap() {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = ProgramStartToMain.start();
    // Index 2 is the page that the test expects to be the SettingsFragment.
    SettingsFragment settings = ProgramStartToMain.openPage(main, 2, SettingsFragment.class);
    ProgramStartToMain.tapRow(settings, app.getString(R.string.key_faq));
    // Robolectric only records a started activity and does not launch it, so the intent is read
    // back here and the activity is built by hand from it.
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(FaqActivity.class.getName(), open.getComponent().getClassName());
    FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, open).setup().get();
    // Idling the main looper lets queued main-thread work run before the list's children are
    // inspected.
    shadowOf(Looper.getMainLooper()).idle();

    RecyclerView list = faq.findViewById(R.id.faq_list);
    assertEquals(5, list.getAdapter().getItemCount());
    // Child 0 is the first row on screen, which is adapter position 0 only because the list has
    // not been scrolled.
    ItemFaqBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
    assertEquals(app.getString(R.string.faq_start_now), first.faqQuestion.getText().toString());
    assertEquals(View.GONE, first.faqAnswer.getVisibility());
    first.getRoot().performClick();
    // Advancing 300 ms of simulated time lets any animation started by the click run to its end
    // before visibility and rotation are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertEquals(View.VISIBLE, first.faqAnswer.getVisibility());
    assertTrue(first.faqAnswer.getText().toString().contains(app.getString(R.string.faq_start_now_reply)));
    // the chevron turns over in the plane of the list, not about its horizontal axis
    assertEquals(180f, first.faqExpandIcon.getRotation(), 0f);
    assertEquals(0f, first.faqExpandIcon.getRotationX(), 0f);
  }
}
