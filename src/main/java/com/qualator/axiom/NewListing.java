/*
 * Collects a new property listing from a form plus a point picked on an embedded map, then posts
 * it with Volley. onCreate binds the views, fills four spinners from string arrays, asks for fine
 * location and starts the MapView. Once a location permission is held, onMapReady records map taps
 * and marker drags into latitude and longitude. The submit handler checks the fields in a fixed
 * order and queues one NewListingParamsRequest, built with this activity, only when every check
 * passes. Two buttons share mapExpanded to switch between a tall form and a tall map, and the
 * lifecycle callbacks are forwarded to the MapView.
 */
package com.qualator.axiom;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.context.ApiConfig;
import app.ui.ListingSentResponseListener;
import app.ui.NewListingErrorListener;
import app.ui.NewListingParamsRequest;

public class NewListing extends AppCompatActivity
        implements OnMapReadyCallback,View.OnClickListener
{

    public RequestQueue requestQueue;
    public Spinner propertyTypeSpinner,propertyCategorySpinner,propertyForSpinner,countrySpinner;
    public Bundle extras;
    public EditText propertyNameField,unitTypesField,totalUnitsField,townField,countyField;
    public Resources resources;
    /**
     * Decimal degrees as text, null until the user picks a point; the submit check treats null in
     * either one as no location chosen.
     */
    public String longitude,latitude;
    /**
     * True while the map is enlarged; both toggle handlers read and flip it, so the two buttons
     * stay in step.
     */
    public boolean mapExpanded = false;
    public LinearLayout mapLayout,formLayout;
    public MapView mapView;
    public Button submitButton;
    public ImageButton expandButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_listing);
        propertyTypeSpinner =(Spinner)findViewById(R.id.spinnerlistingPropertyType);
        propertyCategorySpinner =(Spinner)findViewById(R.id.spinnerlistingPropertyCategory);
        propertyForSpinner =(Spinner)findViewById(R.id.spinnerlistingPropertyFor);
        countrySpinner =(Spinner)findViewById(R.id.spinnerlistingCountry);
        propertyNameField=(EditText)findViewById(R.id.editlistingPropertyName);
        unitTypesField=(EditText)findViewById(R.id.editlistingUnitTypes);
        totalUnitsField=(EditText)findViewById(R.id.editlistingTotalUnits);
        townField=(EditText)findViewById(R.id.editlistingTown);
        countyField=(EditText)findViewById(R.id.editlistingCounty);
        formLayout=(LinearLayout)findViewById(R.id.layoutlinear_NewListing_Top);
        mapLayout=(LinearLayout)findViewById(R.id.listinglayoutmap);
        // One queue per activity, reused for every submit tap.
        requestQueue= Volley.newRequestQueue(NewListing.this);
        submitButton=(Button)findViewById(R.id.btnsubmitbasicinfo);
        Agent_Profile agent_profile=new Agent_Profile();
        resources=getResources();

        // This activity's onClick handles the full-screen button, toggling the same state that
        // expandButton toggles.
        findViewById(R.id.btn_full_screen_map).setOnClickListener(this);
        expandButton=(ImageButton)findViewById(R.id.btnnexpandorcontract);
        ViewGroup billingView=findViewById(R.id.layoutlinear_NewListing_Top);
        // Enabling CHANGING animates child size changes, so the height swaps in expandMap and
        // expandForm animate; getLayoutTransition returns null unless the layout already carries a
        // transition, and this call would then throw.
        LayoutTransition animation=billingView.getLayoutTransition();
        animation.enableTransitionType(LayoutTransition.CHANGING);
        ViewGroup mapViewParent=findViewById(R.id.listinglayoutmap);
        LayoutTransition mapAnimation=mapViewParent.getLayoutTransition();
        mapAnimation.enableTransitionType(LayoutTransition.CHANGING);

        // The submit checks compare the selected item with fixed prompt texts, so those texts must
        // appear in these arrays spelled exactly the same.
        ArrayAdapter<String> propertyAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,resources.getStringArray(R.array.propertyType));
        propertyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        propertyTypeSpinner.setAdapter(propertyAdapter);

        ArrayAdapter<String> categoryAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,resources.getStringArray(R.array.propertyCategory));
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        propertyCategorySpinner.setAdapter(categoryAdapter);

        ArrayAdapter<String> forAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,resources.getStringArray(R.array.propertyFor));
        forAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        propertyForSpinner.setAdapter(forAdapter);

        ArrayAdapter<String> countryAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,resources.getStringArray(R.array.countries));
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        extras=this.getIntent().getExtras();


        // onMapReady returns early while neither location permission is held; once the permission
        // is granted, onRequestPermissionsResult asks for the map again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // 9002 is the request code; onRequestPermissionsResult reloads the map only for this
            // code.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},9002);
        }

        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            // Restores the MapView's own saved state from the key that onSaveInstanceState writes;
            // on first creation this stays null, which MapView.onCreate accepts.
            mapViewBundle =savedInstanceState.getBundle("YOUR_API_KEY");
        }

        mapView=findViewById(R.id.mapView3);
        // The MapView must receive onCreate before getMapAsync, and every later lifecycle event is
        // forwarded to it below.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);


        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mapExpanded){
                    expandMap();
                    mapExpanded=true;
                }
                else if(mapExpanded){
                    expandForm();
                    mapExpanded=false;
                }



            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure, so one tap shows one message; for example,
                // with a name filled in but unit types empty, only unit types gets an error, and
                // neither the spinners nor the location are checked.
                boolean canBeSent=false;
                if(propertyNameField.getText().toString().equals("")){
                    propertyNameField.setError("Cant Be Empty");
                }
                else if (unitTypesField.getText().toString().equals("")){
                    unitTypesField.setError("Can't Be Empty");
                }
                else if(totalUnitsField.getText().toString().equals("")){
                    totalUnitsField.setError("Can't Be Empty");
                }
                else if(propertyForSpinner.getSelectedItem().equals("Select For")){
                    Toast.makeText(getApplicationContext(),"Select Property For",Toast.LENGTH_LONG).show();
                }
                else if (propertyCategorySpinner.getSelectedItem().equals("Select Category")){
                    Toast.makeText(getApplicationContext(),"Select Property Category",Toast.LENGTH_LONG).show();
                }
                else if (propertyTypeSpinner.getSelectedItem().equals("Select Type")){
                    Toast.makeText(getApplicationContext(),"Select Property Type",Toast.LENGTH_LONG).show();
                }
                else if(countrySpinner.getSelectedItem().equals("Select Country")){
                    Toast.makeText(getApplicationContext(),"Select Country",Toast.LENGTH_LONG).show();
                }
                else if(latitude == null || longitude == null){
                    Toast.makeText(getApplicationContext(),"Select Location On The Map",Toast.LENGTH_LONG).show();
                }
                else {
                    canBeSent=true;
                }

                if(canBeSent){
                    // The checks above include the location, so a request is queued only once a
                    // point is chosen on the map.
                    NewListingParamsRequest request = new NewListingParamsRequest(NewListing.this, ApiConfig.BASE_URL +"newListing.php", new ListingSentResponseListener(NewListing.this), new NewListingErrorListener(NewListing.this));
                    requestQueue.add(request);
                }
                else {
                    // Every failed check also ends here, so the user sees Not Sent after the
                    // specific message.
                    Toast.makeText(getApplicationContext(), "Not Sent", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {

        // Returns without adding listeners when neither fine nor coarse location is granted, so
        // taps pick nothing until a grant triggers another getMapAsync.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED){

            return;
        }

        GoogleMap.OnMapClickListener mapClickListener=new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing first keeps at most one marker on the map, so the visible marker
                // matches the stored coordinates.
                googleMap.clear();
                MarkerOptions markerOptions=new MarkerOptions().position(latLng).title("Location Selected");
                googleMap.addMarker(markerOptions);
                // String.valueOf keeps the full double, so a tap at -1.28 gives "-1.28".
                latitude=String.valueOf(latLng.latitude);
                longitude=String.valueOf(latLng.longitude);

            }
        };

        googleMap.setOnMapClickListener(mapClickListener);

        GoogleMap.OnMarkerDragListener markerDragListener=new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // A marker dropped after a drag replaces the stored point with where it landed.
                latitude=String.valueOf(marker.getPosition().latitude);
                longitude=String.valueOf(marker.getPosition().longitude);
            }

        };
        googleMap.setOnMarkerDragListener(markerDragListener);


        UiSettings settings=googleMap.getUiSettings();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission counts; an empty result, as from a
        // cancelled request, is ignored.
        if (requestCode == 9002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mapView.getMapAsync(this);
        }
    }

    @Override
    public void onDestroy() {
        // The MapView is torn down before the activity's own onDestroy runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        // Pausing mirrors onResume in reverse: the map pauses before the activity does.
        mapView.onPause();
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reuses a bundle under this key if one is present, otherwise creates and attaches one,
        // then lets the MapView write into it; onCreate reads it back.
        Bundle mapViewBundle = outState.getBundle("YOUR_API_KEY");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("YOUR_API_KEY", mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    public void expandForm(){
        try {

            LinearLayout.LayoutParams formparams = (LinearLayout.LayoutParams)formLayout.getLayoutParams();
            // LayoutParams heights are in pixels: the form gets 2800 and the map 800.
            formparams.height = 2800;
            formLayout.requestLayout();

            LinearLayout.LayoutParams mapparams = (LinearLayout.LayoutParams) mapLayout.getLayoutParams();
            mapparams.height = 800;
        }

        catch (ClassCastException e){


        }

    }

    public void expandMap(){
        try {
            LinearLayout.LayoutParams formparams = (LinearLayout.LayoutParams)formLayout.getLayoutParams();
            // Collapses the form to zero height and gives the map 2200 pixels; if either layout's
            // params are not LinearLayout params, the cast throws, the exception is caught, and
            // sizes already set before the failing step stay in place.
            formparams.height = 0;
            formLayout.requestLayout();
            LinearLayout.LayoutParams mapparams = (LinearLayout.LayoutParams) mapLayout.getLayoutParams();
            mapparams.height = 2200;
            mapLayout.requestLayout();
        }
        catch (ClassCastException e){


        }

    }

    /**
     * Runs on every touch: on the map, parent layouts may not steal its gestures, letting it pan
     * inside scrolling content; elsewhere they scroll the form.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        android.graphics.Rect mapArea = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when the map is entirely off screen, so onMap is then
        // false and the parents may scroll.
        boolean onMap = mapView.getGlobalVisibleRect(mapArea) && mapArea.contains((int) ev.getX(), (int) ev.getY());
        formLayout.requestDisallowInterceptTouchEvent(onMap);
        mapLayout.requestDisallowInterceptTouchEvent(onMap);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_full_screen_map){
            if (!mapExpanded){
                expandMap();
                mapExpanded=true;
            }
            else if(mapExpanded){
                expandForm();
                mapExpanded=false;
            }
        }

    }
}
