package com.galnemex.screen.video.recorder.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the device's media provider that Robolectric lacks (install it under "media"), rows kept in memory. A
 * row per file with _id, _data, _display_name, mime_type and what was inserted; an inserted row's file is placed in the
 * public folder that its relative_path names and opened there; a file's row is found by its path (_data); updating
 * _display_name renames the file, keeping its extension; deleting a row deletes its file.
 */
public class DeviceMediaStore extends ContentProvider {
  public static final List<ContentValues> rows = new ArrayList<>();

  /** The media scanner's part: a video file already on the storage gets its row. */
  public static File scanned(File file) {
    ContentValues row = new ContentValues();
    row.put("_data", file.getAbsolutePath());
    row.put("_display_name", file.getName());
    row.put("mime_type", "video/mp4");
    add(row);
    return file;
  }

  static synchronized long add(ContentValues row) {
    row.put("_id", rows.size() + 1L);
    rows.add(row);
    return row.getAsLong("_id");
  }

  static synchronized ContentValues row(Uri uri) {
    for (ContentValues row : rows) if (String.valueOf(row.get("_id")).equals(uri.getLastPathSegment())) return row;
    return null;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  /** All rows, or those whose _data is the path given (selection "_data=?"). */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "_display_name", "mime_type"});
    synchronized (DeviceMediaStore.class) {
      for (ContentValues row : rows) {
        if (args != null && !args[0].equals(row.getAsString("_data"))) continue;
        cursor.addRow(new Object[] {row.get("_id"), row.get("_data"), row.get("_display_name"), row.get("mime_type")});
      }
    }
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    ContentValues row = row(uri);
    return row == null ? null : row.getAsString("mime_type");
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    ContentValues row = new ContentValues(values);
    String[] path = values.getAsString("relative_path").split("/", 2);
    File file = new File(new File(Environment.getExternalStoragePublicDirectory(path[0]), path[1]),
        values.getAsString("_display_name"));
    file.getParentFile().mkdirs();
    row.put("_data", file.getAbsolutePath());
    return ContentUris.withAppendedId(uri, add(row));
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    ContentValues row = row(uri);
    File from = new File(row.getAsString("_data"));
    String name = values.getAsString("_display_name");
    if (name != null && !name.equals(from.getName())) {
      String extension = from.getName().substring(from.getName().lastIndexOf('.'));
      File to = new File(from.getParentFile(), name.endsWith(extension) ? name : name + extension);
      if (!from.renameTo(to)) return 0;
      row.putAll(values);
      row.put("_data", to.getAbsolutePath());
      row.put("_display_name", to.getName());
      return 1;
    }
    row.putAll(values);
    return 1;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    ContentValues row = row(uri);
    synchronized (DeviceMediaStore.class) {
      rows.remove(row);
    }
    return new File(row.getAsString("_data")).delete() ? 1 : 0;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    File file = new File(row(uri).getAsString("_data"));
    file.getParentFile().mkdirs();
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
  }
}
