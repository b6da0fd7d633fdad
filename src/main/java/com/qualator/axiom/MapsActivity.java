package com.qualator.axiom;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Single-screen map activity; it becomes the ready callback for the fragment declared in its
 * layout.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    public GoogleMap googleMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment must already exist in activity_maps, so setContentView has to run first;
        // the cast result is not null-checked.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera. In this case,
     * we just add a marker near Sydney, Australia.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in a field so other members can reach the map after this callback; it stays null
        // until then.
        this.googleMap = googleMap;

        // Add a marker in the center and move the camera
        LatLng centre = new LatLng(-34, 151);
        this.googleMap.addMarker(new MarkerOptions().position(centre).title("Marker in Sydney"));

        // Only recentres; the zoom level is left at the map's default.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(centre));
    }

}
