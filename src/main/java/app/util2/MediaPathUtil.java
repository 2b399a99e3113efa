/*
 * Looks up the filesystem path stored in the MediaStore DATA column for a uri, returning the first
 * row's value, or null when the query yields no cursor or no rows.
 */
package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 {@link MediaStore.MediaColumns#DATA} 查询媒体文件的路径
 */
public class MediaPathUtil {
    public static Map<Uri, String> pathCache = new HashMap<>();

    public static String queryFilePath(final Context context, final Uri uri, final String selection,
                                       final String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projections = {column};
        String path = null;

        try (Cursor cursor = context.getContentResolver().query(uri, projections, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the result lacks the DATA column; the cursor
                // is still closed by try-with-resources.
                final int index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(index);
            }
        }

        return path;
    }
}
