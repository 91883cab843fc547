/* Stand-in for com.squareup.picasso.RequestCreator (Picasso): loads a local file (a path or a
 * file:// address), an app asset (file:///android_asset/...) or a content:// address, applies the
 * transformations and hands the bitmap to the view or target on the main looper. There is no
 * network here: an http(s) address fails, leaving the view as it was, and a null address just
 * leaves it. */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestCreator {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Picasso picasso;
    private final String path;
    private final List<Transformation> transformations = new ArrayList<>();
    private boolean centerCrop;

    RequestCreator(Picasso picasso, String path) {
        this.picasso = picasso;
        this.path = path;
    }

    public RequestCreator transform(Transformation transformation) {
        transformations.add(transformation);
        return this;
    }

    /** The view scales the image to its own bounds, so nothing is resized here. */
    public RequestCreator fit() {
        return this;
    }

    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(final ImageView target, final Callback callback) {
        if (path == null) {
            return;
        }
        final Object result = load();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof Bitmap) {
                    if (centerCrop) {
                        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    target.setImageBitmap((Bitmap) result);
                    if (callback != null) callback.onSuccess();
                } else if (callback != null) {
                    callback.onError((Exception) result);
                }
            }
        });
    }

    public void into(final Target target) {
        target.onPrepareLoad(null);
        if (path == null) {
            return;
        }
        final Object result = load();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof Bitmap) {
                    target.onBitmapLoaded((Bitmap) result, Picasso.LoadedFrom.DISK);
                } else {
                    target.onBitmapFailed((Exception) result, null);
                }
            }
        });
    }

    /** The transformed bitmap, or the exception that stopped it. */
    private Object load() {
        try (InputStream in = open()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + path);
            }
            for (Transformation t : transformations) {
                bitmap = t.transform(bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            return e;
        }
    }

    private InputStream open() throws IOException {
        if (path.startsWith(ASSET_PREFIX)) {
            return picasso.context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            return new FileInputStream(uri.getPath());
        }
        if (scheme.equals("content")) {
            return picasso.context.getContentResolver().openInputStream(uri);
        }
        throw new IOException("No network here, cannot load " + path);
    }
}
