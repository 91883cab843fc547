/* Stand-in for com.squareup.picasso.Picasso (Picasso): the shared instance that starts a request
 * for an address; see RequestCreator for what gets loaded. */
package com.squareup.picasso;

import android.app.ActivityThread;
import android.content.Context;

public class Picasso {

    /** Where a delivered image came from. */
    public enum LoadedFrom { DISK }

    private static Picasso instance;

    final Context context;

    private Picasso(Context context) {
        this.context = context;
    }

    /** Like the library, takes the application's context on first use. */
    public static synchronized Picasso get() {
        if (instance == null) {
            instance = new Picasso(ActivityThread.currentApplication());
        }
        return instance;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(this, path);
    }
}
