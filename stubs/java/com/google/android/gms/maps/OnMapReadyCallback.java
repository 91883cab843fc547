/* Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps): given the map once it
 * is ready. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
