/*
 * Declares the app's Room database with two DAOs and hands out one shared instance of it.
 */
package com.pelrilio.opicup.common.model;

import android.content.Context;

import app.playlist.repository.source.PlayListDao;
import eva.store.dao.EvaDao;
import androidx.room.RoomDatabase;
import androidx.room.Room;

public abstract class OpicUpDatabase extends RoomDatabase {

    private static OpicUpDatabase instance;

    /**
     * Double-checked locking builds the database file once, from the application context rather
     * than the caller's, and every later call returns that same object.
     */
    public static OpicUpDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (OpicUpDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            OpicUpDatabase.class, "OPIcUP.db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract EvaDao getEvaDao();

    public abstract PlayListDao getPlayListDao();
}
