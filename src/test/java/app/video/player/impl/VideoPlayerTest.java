package app.video.player.impl;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
  @Test
  public void pollNearTheEndComesBackAfterFiftyMilliseconds() {
    VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication());
    // a clip that ends 400 ms in: at position 0 the poll is already within 500 ms of the end
    player.setSource(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4")), 0, 400);
    player.prepare();
    long polled = SystemClock.uptimeMillis();
    player.progressHandler.handleMessage(player.progressHandler.obtainMessage(0));
    // the next poll is queued 50 ms on; one sent at once would keep the main thread polling until the end
    Message next = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
    while (next.getTarget() != player.progressHandler || next.what != 0) next = ReflectionHelpers.getField(next, "next");
    assertEquals(polled + 50, next.getWhen());
  }
}
