/* Stand-in for com.squareup.picasso.Callback (Picasso): told whether an image reached its view. */
package com.squareup.picasso;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
