/*
 * Supplies the video list: it queries MP4 media records, groups them under date headers, and
 * builds two lists, the flat sequence of headers and rows the adapter shows and the rows alone.
 * While building, it records itemsByDate (header to row URIs) and uriToDate (row URI to header).
 * buildFilteredResult later uses both maps when rows are removed, to drop the headers whose last
 * row is gone. It also derives hasSelection from the selected-count event and carries clickEvent
 * for row menu clicks.
 */
package app.video.list;

import android.app.Application;
import android.icu.text.DateFormat;
import android.net.Uri;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.service.ServiceLocator;
import app.common.media.MediaType;
import app.common.event.Event;
import app.fileload.FileLoadViewModel;
import app.fileload.MediaItemListData;
import app.media.db.MediaRecord;
import app.screenshot.StickyHeaderItem;
import app.util2.TimeFormatter;
import com.galnemex.screen.video.recorder.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VideoListViewModel extends FileLoadViewModel<CheckableVideoItem> {

    /**
     * Holds the single MP4 MIME type string and is the filter passed to queryMediaFiles.
     */
    public static final @Deprecated
    List<String> mp4Extensions = CollectionsKt.listOf(MediaType.MP4.getMimeType());

    public final LiveData<Boolean> hasSelection;
    // event to indicate menu item click action
    public final MutableLiveData<Event<VideoMenuClickedMessage>> clickEvent;
    /**
     * Both maps are replaced on every load and changed in place by buildFilteredResult; they stay
     * null until the first load, which the removal code checks for.
     */
    public Map<StickyHeaderItem, List<Uri>> itemsByDate;
    public Map<Uri, StickyHeaderItem> uriToDate;
    public MediaType mimeType;
    /**
     * getTitleResId returns this layout resource id.
     */
    public int emptyLayoutId;

    public VideoListViewModel(Application application) {
        super(application);
        // Each new selected-count event maps to true only for a count above zero.
        LiveData data = Transformations.map(getSelectedCount(), HasSelectionFunction.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(data, "map(itemSelectedEvent) {\u2026kContent() ?: 0 > 0\n    }");
        this.hasSelection = data;
        this.clickEvent = new MutableLiveData<>();
        this.mimeType = MediaType.MP4;
        this.emptyLayoutId = R.layout.view_state_empty_video;
    }

    /**
     * uriCheckedDict maps each URI to its check flag; a missing entry is created and stored back,
     * so the flags of URIs seen before are reused and keep their state across reloads.
     */
    @Override
    public MediaItemListData buildLoadResult(Map uriCheckedDict) {
        Intrinsics.checkNotNullParameter(uriCheckedDict, "uriCheckedDict");
        List<Object> items = new ArrayList();
        List<Object> fileList = new ArrayList();

        Map lastUriByDate = new LinkedHashMap();
        Map dateByUri = new LinkedHashMap();
        List<MediaRecord> results = queryMediaFiles(mp4Extensions);

        // group the records by their formatted modification date
        LinkedHashMap mediaNamesByDate = new LinkedHashMap();
        Iterator recordIterator = results.iterator();

        Object record;
        Object dateKey;
        while (recordIterator.hasNext()) {
            record = recordIterator.next();
            MediaRecord it = (MediaRecord) record;
            // modifyTime is read as milliseconds since the epoch.
            Date date = new Date(it.modifyTime);
            // toCal holds the current time and cal the record's time; Calendar field 1 is YEAR, so
            // comparing it picks the short pattern or the full medium-style date (style 2).
            Calendar toCal = Calendar.getInstance();
            toCal.setTime(new Date());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // dates of the current year are shown without the year
            Format sdf = toCal.get(1) == cal.get(1) ? CommonUtilsKt.isSdkAtLeast(24) ? DateFormat.getInstanceForSkeleton("MMMM dd") : new SimpleDateFormat("MMMM dd") : CommonUtilsKt.isSdkAtLeast(24) ? DateFormat.getDateInstance(2) : java.text.DateFormat.getDateInstance(2, ((AppComponent) ServiceLocator.get(AppComponent.class)).getApplicationContext().getResources().getConfiguration().locale);
            // The formatted text is the group key, so records with the same date text share one
            // header, and the LinkedHashMap keeps groups in the order their first record came from
            // the query.
            dateKey = sdf.format(date);

            Object k = mediaNamesByDate.get(dateKey);
            Object list;

            if (k == null) {
                list = new ArrayList();
                mediaNamesByDate.put(dateKey, list);
            } else {
                list = k;
            }

            ((List) list).add(record);
        }

        Iterator entryIterator = mediaNamesByDate.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Object next = entryIterator.next();
            Map.Entry entry = (Map.Entry) next;
            // The list is looked up first, so two headers that compare equal share one URI list.
            StickyHeaderItem item = new StickyHeaderItem(
                    (String) entry.getKey()
            );

            Object k = lastUriByDate.get(item);
            Object list;
            if (k == null) {
                list = new ArrayList();
                lastUriByDate.put(item, list);
            } else {
                list = k;
            }

            List<Uri> lastUriGroup = (List) list;
            // fileList gets each header followed by its rows, giving the adapter the order header,
            // rows, header, rows.
            fileList.add(item);
            Iterator recordsOfDate = ((Iterable) entry.getValue()).iterator();

            while (recordsOfDate.hasNext()) {
                MediaRecord it = (MediaRecord) recordsOfDate.next();
                // Records store their URI as a string; the parsed Uri is the key shared by the
                // check map and both date maps.
                Uri resolved = Uri.parse(it.uri);
                Intrinsics.checkNotNullExpressionValue(resolved, "uri");
                Object v = uriCheckedDict.get(resolved);
                Object isChecked;
                if (v == null) {
                    isChecked = new ObservableBoolean();
                    uriCheckedDict.put(resolved, isChecked);
                } else {
                    isChecked = (ObservableBoolean) v;
                }
                CheckableVideoItem item2 = new CheckableVideoItem(
                        resolved,
                        (ObservableBoolean) isChecked,
                        it.name,
                        CommonUtilsKt.formatFileSize(it.size),
                        TimeFormatter.formatDuration(it.duration, true),
                        it.width + " x " + it.height
                );
                fileList.add(item2);
                items.add(item2);
                lastUriGroup.add(item2.getUri());
                dateByUri.put(item2.getUri(), item);
            }
        }

        itemsByDate = lastUriByDate;
        uriToDate = dateByUri;

        // The first list mixes headers and rows for display; the second holds only the rows.
        return new MediaItemListData(fileList, items);
    }

    /**
     * Removes selectedList from both lists and drops each date header whose rows are all gone. For
     * each selected row, its header is taken out of uriToDate, and the inner do-while skips rows
     * with no recorded header. The row's URI is then removed from that header's list; if the list
     * ends up empty or missing, the header is removed from itemsByDate and queued. For example,
     * with rows A and B under one header, removing A leaves [B] and continues, and removing B as
     * well queues the header.
     */
    @Override
    public MediaItemListData buildFilteredResult(List allList, List mimeList, List selectedList) {
        Intrinsics.checkNotNullParameter(allList, "allList");

        Intrinsics.checkNotNullParameter(mimeList, "mimeList");

        Intrinsics.checkNotNullParameter(selectedList, "selectedList");

        // date headers left without any item after the removal
        List<Object> emptyDateHeaders = new ArrayList();
        Iterator selectedIterator = selectedList.iterator();

        while (true) {
            while (true) {
                StickyHeaderItem stickyHeaderItem;
                CheckableVideoItem it;
                do {
                    if (!selectedIterator.hasNext()) {
                        // minus drops every element equal to one in the given collection: first
                        // the selected rows, then the emptied headers.
                        List updatedAllList = CollectionsKt.minus(CollectionsKt.minus(allList, selectedList), emptyDateHeaders);

                        return new MediaItemListData<>(
                                updatedAllList,
                                CollectionsKt.minus(mimeList, selectedList)
                        );
                    }

                    Object element = selectedIterator.next();
                    it = (CheckableVideoItem) element;
                    Map dateMap = uriToDate;
                    stickyHeaderItem = null;
                    if (dateMap != null) {
                        StickyHeaderItem removedHeader = (StickyHeaderItem) dateMap.remove(it.getUri());
                        stickyHeaderItem = removedHeader;
                    }
                } while (stickyHeaderItem == null);

                List remainingUris = null;
                Map uriMap = itemsByDate;
                if (uriMap != null) {
                    List uris = (List) uriMap.get(stickyHeaderItem);
                    if (uris != null) {
                        uris.remove(it.getUri());
                        remainingUris = uris;
                    }
                }

                if (remainingUris != null && !remainingUris.isEmpty()) {
                    continue;
                }

                uriMap = itemsByDate;
                if (uriMap != null) {
                    List removedUris = (List) uriMap.remove(stickyHeaderItem);
                }

                emptyDateHeaders.add(stickyHeaderItem);
            }
        }
    }

    @Override
    public int getTitleResId() {
        return this.emptyLayoutId;
    }

    @Override
    public MediaType getMediaType() {
        return this.mimeType;
    }
}
