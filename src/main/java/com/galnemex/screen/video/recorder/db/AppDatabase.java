/*
 * Declares the app's Room database, which exposes MediaDao as its data access object.
 */
package com.galnemex.screen.video.recorder.db;

import androidx.room.RoomDatabase;

import app.media.db.MediaDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract MediaDao mediaDao();
}
