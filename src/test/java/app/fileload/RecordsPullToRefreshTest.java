/*
 * Starts the app to its records page, waits for the first empty load, then places a recording and
 * drives a pull to refresh by calling the layout's own listener. It waits until the view model
 * lists the file, then checks the shown row, the spinner and the empty state.
 */
package app.fileload;

import static app.video.list.RecordsPageHost.placeRecording;
import static app.video.list.RecordsPageHost.records;
import static app.video.list.RecordsPageHost.rowNames;
import static app.video.list.RecordsPageHost.startToRecordsPage;
import static app.video.list.RecordsPageHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.video.list.RecordListFragment;
import app.video.list.VideoListViewModel;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The records page: a recording that appears while the page shows is listed after a pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class RecordsPullToRefreshTest {
  @Test
  public void pullToRefreshListsARecordingPlacedWhileThePageShows() throws Exception {
    RecordListFragment page = records(startToRecordsPage());
    VideoListViewModel viewModel = page.getViewModel();
    // Waiting for the first empty load keeps that load from picking up the recording placed below.
    assertTrue("first load never ended", waitFor(() -> Boolean.TRUE.equals(viewModel.emptyState.getValue())));

    File recording = placeRecording();
    // Rows show the name without its extension: "clip.mp4" gives "clip", cut at the last dot.
    String name = recording.getName().substring(0, recording.getName().lastIndexOf('.'));
    // a pull shows the spinner and calls the layout's refresh listener
    SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getBinding().getRoot();
    // Reads SwipeRefreshLayout's private listener field to get the listener the page installed.
    SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
    // Turning the spinner on first means the later isRefreshing false can only come from the page
    // stopping it.
    swipe.setRefreshing(true);
    pull.onRefresh();

    // mimeList can still be null, so it is null-checked before size.
    assertTrue("not listed after the pull", waitFor(() -> viewModel.mimeList != null && viewModel.mimeList.size() == 1));
    assertEquals(Collections.singletonList(name), rowNames(page));
    assertFalse(swipe.isRefreshing());
    // emptyState turns false once a row exists.
    assertFalse(viewModel.emptyState.getValue());
  }
}
