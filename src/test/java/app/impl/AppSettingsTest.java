/*
 * Checks how AppConfigService maps a media kind to a save folder and file-name prefix. MP4, given
 * by extension, in upper case or by MIME type, maps to the ScreenRecorder folder under public
 * Movies with prefix "record". Anything else, null included, maps to the ScreenRecorder folder
 * under Pictures with "screenshot".
 */
package app.impl;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import app.common.media.MediaType;
import app.service.AppConfigService;
import app.service.ServiceLocator;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
  @Test
  public void mp4ByExtensionOrMimeTypeIsARecordingInMoviesAnythingElseAScreenshotInPictures() {
    AppConfigService settings = ServiceLocator.get(AppConfigService.class);
    // Expected folders are built the same way the settings are asserted to build them: a
    // ScreenRecorder subfolder of the public directory.
    String movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator
        + "ScreenRecorder";
    String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        + File.separator + "ScreenRecorder";
    // FileUtil.createSaveFile and the records page pass the extension, RecordingUtils the MIME type
    for (String mp4 : new String[] {MediaType.MP4.getExtension(), "MP4", MediaType.MP4.getMimeType()}) {
      // The input is the assertion message, so a failure names the spelling that broke.
      assertEquals(mp4, movies, settings.getSavePath(mp4));
      assertEquals(mp4, "record", settings.getSavePrefix(mp4));
    }
    // null falls on the screenshot side too.
    for (String other : new String[] {MediaType.JPEG.getExtension(), MediaType.JPEG.getMimeType(), null}) {
      assertEquals(other, pictures, settings.getSavePath(other));
      assertEquals(other, "screenshot", settings.getSavePrefix(other));
    }
  }
}
