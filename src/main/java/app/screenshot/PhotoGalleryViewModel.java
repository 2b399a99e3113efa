/*
 * Builds the screenshot gallery list by grouping image records of four MIME types by modification
 * day, with a sticky header before each group. Item check states are kept in a map that the caller
 * supplies. buildLoadResult fills groupedUris (header to Uris) and uriToGroup (Uri to header).
 * buildFilteredResult later reads and shrinks both maps as selected items are removed, so it
 * depends on an earlier load.
 */
package app.screenshot;

import android.app.Application;
import android.content.Context;
import android.icu.text.DateFormat;
import android.net.Uri;

import androidx.databinding.ObservableBoolean;

import app.common.CommonUtilsKt;
import app.common.component.AppComponent;
import app.common.media.MediaType;
import app.service.ServiceLocator;
import app.media.db.MediaRecord;
import app.fileload.CheckableUriItem;
import app.fileload.FileLoadViewModel;
import app.fileload.MediaItemListData;

import com.galnemex.screen.video.recorder.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhotoGalleryViewModel extends FileLoadViewModel<CheckableUriItem> {
    public static final List<String> supportedMimeTypes;
    /**
     * Both maps stay null until the first load, and in that case the filter step skips every
     * selected item.
     */
    public Map<StickyHeaderItem, List<Uri>> groupedUris;
    public Map<Uri, StickyHeaderItem> uriToGroup;
    public MediaType imageFormat;
    public int emptyLayoutRes;

    static {
        String[] stringArray = new String[]{"image/jpeg", "image/png", "image/webp", "image/gif"};
        supportedMimeTypes = CollectionsKt.listOf(stringArray);
    }

    public PhotoGalleryViewModel(Application application) {
        super(application);
        this.imageFormat = MediaType.JPEG;
        this.emptyLayoutRes = R.layout.view_state_empty_photo;
    }

    @Override
    public MediaItemListData<CheckableUriItem> buildFilteredResult(List<? extends Object> allList,
            List<? extends CheckableUriItem> mimeList, List<? extends CheckableUriItem> selectedList) {
        Intrinsics.checkNotNullParameter(allList, "allList");
        Intrinsics.checkNotNullParameter(mimeList, "mimeList");
        Intrinsics.checkNotNullParameter(selectedList, "selectedList");
        List emptyGroups = new ArrayList();
        for (CheckableUriItem removingItem : selectedList) {
            Map<Uri, StickyHeaderItem> uriToGroup = this.uriToGroup;
            Collection groupUris = null;
            StickyHeaderItem group;
            if (uriToGroup == null) {
                group = null;
            } else {
                // Removing the mapping keeps uriToGroup in step with the list. An item with no
                // group, such as one already removed, is skipped.
                group = uriToGroup.remove(removingItem.getUri());
            }
            if (group == null) {
                continue;
            }
            Map<StickyHeaderItem, List<Uri>> groupedUris = this.groupedUris;
            if (groupedUris != null) {
                List<Uri> uris = groupedUris.get(group);
                if (uris != null) {
                    // Example: a header with two Uris, both selected, drops to one Uri on the
                    // first pass and to none on the second. Only on the second pass is the header
                    // queued for removal.
                    uris.remove(removingItem.getUri());
                    groupUris = uris;
                }
            }
            // A header whose group has no items left is removed as well
            if (groupUris == null || groupUris.isEmpty()) {
                Map<StickyHeaderItem, List<Uri>> groups = this.groupedUris;
                if (groups != null) {
                    groups.remove(group);
                }
                emptyGroups.add(group);
            }
        }
        // The full list loses both the selected items and the emptied headers. The item-only list
        // loses just the selected items, because it never held headers.
        MediaItemListData<CheckableUriItem> ret = new MediaItemListData<>(CollectionsKt.minus(CollectionsKt.minus(allList, ((Collection)selectedList)), ((Collection)emptyGroups)), CollectionsKt.minus(mimeList, ((Collection)selectedList)));
        return ret;
    }

    @Override
    public int getTitleResId() {
        return this.emptyLayoutRes;
    }

    @Override
    public MediaItemListData<CheckableUriItem> buildLoadResult(Map<Uri, ObservableBoolean> uriCheckedDict) {
        Intrinsics.checkNotNullParameter(uriCheckedDict, "uriCheckedDict");
        List allList = new ArrayList();
        List mimeList = new ArrayList();
        Map groups = new LinkedHashMap();
        Map<Uri, StickyHeaderItem> uriGroups = new LinkedHashMap();
        // Keyed by the formatted date string. The LinkedHashMap keeps groups in the order their
        // first record came back from the query, and records inside a group stay in query order.
        Map groupByDate = new LinkedHashMap();
        Iterator iterator = ((Iterable)this.queryMediaFiles(supportedMimeTypes)).iterator();
        while(iterator.hasNext()) {
            MediaRecord item = (MediaRecord) iterator.next();
            String key = null;
            boolean sameYear = true;
            Date data = new Date(item.modifyTime);
            Calendar nowTime = Calendar.getInstance();
            Date curDateTime = new Date();
            nowTime.setTime(curDateTime);
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTime(data);
            // Calendar field 1 is YEAR, so only records from the current calendar year take the
            // short month-and-day key.
            if(nowTime.get(1) != dateTime.get(1)) {
                sameYear = false;
            }
            // Example: a record from this year gets a month-and-day key, while one from an earlier
            // year gets a medium date that includes the year. The same day in two different years
            // therefore lands in two separate groups.
            if(sameYear) {
                // ICU formatting is used from API 24 up, and older devices fall back to the
                // java.text equivalents. Style 2 below is MEDIUM in both libraries.
                if (CommonUtilsKt.isSdkAtLeast(24)) {
                    DateFormat formatW = DateFormat.getInstanceForSkeleton("MMMM dd");
                    key = formatW.format(data);
                } else {
                    SimpleDateFormat formatW = new SimpleDateFormat("MMMM dd");
                    key = formatW.format(data);
                }
            } else {
                if (CommonUtilsKt.isSdkAtLeast(24)) {
                    DateFormat formatW = DateFormat.getDateInstance(2);
                    key = formatW.format(data);
                }
                else {
                    Context app = ServiceLocator.get(AppComponent.class).getApplicationContext();

                    java.text.DateFormat formatSimple = java.text.DateFormat.getDateInstance(
                            2, app.getResources().getConfiguration().locale);
                    key = formatSimple.format(data);
                }
            }
            Object bucket = groupByDate.get(key);
            if(bucket == null) {
                bucket = new ArrayList();
                groupByDate.put(key, bucket);
            }

            ((List)bucket).add(item);
        }
        for (Object ent : groupByDate.entrySet()) {
            // Each date key is unique, so each header is created once. The groups map matches
            // headers by name equality.
            StickyHeaderItem stickyHeaderItem = new StickyHeaderItem((String) (((Map.Entry) ent).getKey()));
            Object branchValue = groups.get(stickyHeaderItem);
            if(branchValue == null) {
                branchValue = new ArrayList();
                groups.put(stickyHeaderItem, branchValue);
            }

            List groupUris = (List) branchValue;
            allList.add(stickyHeaderItem);
            for (Object ent2 : ((List)(((Map.Entry)ent).getValue()))) {
                MediaRecord image = (MediaRecord) ent2;
                Uri uri = Uri.parse(image.uri);
                Intrinsics.checkNotNullExpressionValue(uri, "uri");
                // Existing check states are reused, so a reload keeps what was checked. A new Uri
                // gets an unchecked state, which is also stored back into the caller's map.
                Object status = uriCheckedDict.get(uri);
                if(status == null) {
                    status = new ObservableBoolean();
                    ((Map)uriCheckedDict).put(uri,  status);
                }
                CheckableUriItem item2 = new CheckableUriItem(uri, (ObservableBoolean) status);
                allList.add(item2);
                mimeList.add(item2);
                groupUris.add(uri);
                uriGroups.put(uri, stickyHeaderItem);
            }
        }
        // Both lookup maps are replaced as a whole, so Uris missing from this query no longer
        // appear in them.
        this.groupedUris = groups;
        this.uriToGroup = uriGroups;
        return new MediaItemListData<>(allList, mimeList);
    }

    @Override
    public MediaType getMediaType() {
        return this.imageFormat;
    }
}
