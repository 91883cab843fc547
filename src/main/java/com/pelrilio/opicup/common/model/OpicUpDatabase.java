package com.pelrilio.opicup.common.model;

import android.content.Context;

import app.playlist.repository.source.PlayListDao;
import eva.store.dao.EvaDao;
import e.r.e_2;

public abstract class OpicUpDatabase extends e_2 {

    private static OpicUpDatabase instance;

    /**
     * Builds one shared database named "OPIcUP.db" on first use. The application context is passed
     * so the static field does not hold an Activity.
     */
    public static OpicUpDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (OpicUpDatabase.class) {
                if (instance == null) {
                    instance = e.r.d_2.a(context.getApplicationContext(),
                            OpicUpDatabase.class, "OPIcUP.db")
                            .a();
                }
            }
        }
        return instance;
    }

    public abstract EvaDao getEvaDao();

    public abstract PlayListDao getPlayListDao();
}
