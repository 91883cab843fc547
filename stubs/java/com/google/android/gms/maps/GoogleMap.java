/* Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps): keeps the camera target and
 * zoom floor, and shows each added marker as a line of text (title and position) on its MapView;
 * there are no map tiles. */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    private final MapView view;
    private LatLng cameraTarget;
    private float minZoom = 2f;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        TextView marker = new TextView(view.getContext());
        LatLng at = options.getPosition();
        marker.setText(options.getTitle() + " (" + at.latitude + ", " + at.longitude + ")");
        view.markers.addView(marker);
    }

    /** Removes every marker. */
    public void clear() {
        view.markers.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }
}
