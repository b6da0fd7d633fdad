/*
 * Edits an existing property listing in a dialog. onCreateDialog inflates the form, prefills it
 * from the fragment arguments, puts the current values first in three spinners and starts an
 * embedded MapView whose state is saved and restored under one nested bundle key. The map marks
 * the stored coordinates and, with location permission, lets a tap replace the marker and rewrite
 * the latitude and longitude strings. onStart takes over the positive button so only a valid form
 * is queued as a ListingParamsRequest to updateListing.php before the dialog closes; other
 * lifecycle methods forward to the MapView.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.context.ApiConfig;

import com.qualator.axiom.Agent_Profile;
import com.qualator.axiom.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class EditListingDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment implements com.google.android.gms.maps.OnMapReadyCallback, View.OnClickListener {
    /**
     * Flips mapLayout between shown and hidden; its click handler is set in onCreateDialog.
     */
    public FloatingActionButton expandMapButton;
    public Spinner forSpinner;
    public Spinner categorySpinner;
    public Spinner typeSpinner;
    /**
     * Created in onCreateDialog and used only by the positive button's handler set in onStart.
     */
    public com.android.volley.RequestQueue requestQueue;
    /**
     * The fragment arguments; the prefilled text, the starting coordinates and the first entry of
     * the type, category and for spinners all come from here.
     */
    public Bundle listingArgs;
    public EditText titleField;
    public EditText unitTypesField;
    public EditText totalUnitsField;
    public EditText townField;
    public EditText countyField;
    public View dialogView;
    public PreferenceListener preferenceListener;
    public MapView mapView;
    public LinearLayout mapLayout;
    /**
     * Coordinates kept as strings: first taken from the arguments, then overwritten by a map tap
     * or a marker drag. Blank values mean no marker is drawn when the map opens.
     */
    public String latitude;
    public String longitude;
    public TextView mapNotifier;
    /**
     * False while the map layout is visible; each click on the expand button flips it.
     */
    public boolean mapHidden = false;
    public Resources resources;
    public Spinner countrySpinner;

    // Lifecycle callbacks are forwarded to the embedded map view
    @Override
    public final void onResume() {
        super.onResume();
        // mapView is assigned in onCreateDialog, which the DialogFragment lifecycle runs before
        // onStart and onResume, so it is already set here.
        this.mapView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The MapView writes into a child bundle stored under this key, created on the first save;
        // onCreateDialog reads the same key back to restore the map.
        Bundle mapState = bundle.getBundle("YOUR_MAPS_API_KEY");
        if (mapState == null) {
            mapState = new Bundle();
            bundle.putBundle("YOUR_MAPS_API_KEY", mapState);
        }
        this.mapView.onSaveInstanceState(mapState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.mapView.onStart();
        // super.onStart() has shown the dialog built in onCreateDialog, so getButton can return
        // the positive button here. With no dialog, nothing is wired.
        final AlertDialog alertDialog = (AlertDialog) this.getDialog();
        if (alertDialog != null) {
            // Setting the listener on the button itself bypasses AlertDialog's own handling, which
            // would dismiss the dialog on every press and call the builder's UpdateListener; an
            // invalid form therefore keeps the dialog open.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Checks stop at the first failure, so one error appears per press: empty text
                    // fields get an inline error, and placeholder spinner choices get a long
                    // toast.
                    boolean valid = false;
                    if (EditListingDialogFragment.this.titleField.getText().toString().equals("")) {
                        EditListingDialogFragment.this.titleField.setError("Cant Be Empty");
                    } else if (EditListingDialogFragment.this.unitTypesField.getText().toString().equals("")) {
                        EditListingDialogFragment.this.unitTypesField.setError("Can't Be Empty");
                    } else if (EditListingDialogFragment.this.totalUnitsField.getText().toString().equals("")) {
                        EditListingDialogFragment.this.totalUnitsField.setError("Can't Be Empty");
                    } else if (EditListingDialogFragment.this.forSpinner.getSelectedItem().equals("Select For")) {
                        Toast.makeText(EditListingDialogFragment.this.getContext(), "Select Property For", Toast.LENGTH_LONG).show();
                    } else if (EditListingDialogFragment.this.categorySpinner.getSelectedItem().equals("Select Category")) {
                        Toast.makeText(EditListingDialogFragment.this.getContext(), "Select Property Category", Toast.LENGTH_LONG).show();
                    } else if (EditListingDialogFragment.this.typeSpinner.getSelectedItem().equals("Select Type")) {
                        Toast.makeText(EditListingDialogFragment.this.getContext(), "Select Property Type", Toast.LENGTH_LONG).show();
                    } else if (EditListingDialogFragment.this.countrySpinner.getSelectedItem().equals("Select Country")) {
                        Toast.makeText(EditListingDialogFragment.this.getContext(), "Select Country", Toast.LENGTH_LONG).show();
                    } else {
                        valid = true;
                    }
                    if (valid) {
                        // The request is queued before the dialog is dismissed, and its listeners
                        // are given this fragment, so they can run after the dialog has closed.
                        com.android.volley.RequestQueue requestQueue = EditListingDialogFragment.this.requestQueue;
                        StringBuilder sb = new StringBuilder();
                        sb.append(ApiConfig.BASE_URL);
                        sb.append("updateListing.php");
                        // The endpoint is ApiConfig.BASE_URL followed by updateListing.php;
                        // success goes to UpdateSuccessListener and failure to
                        // UpdateErrorListener, both built around this fragment.
                        ListingParamsRequest updateListingRequest = new ListingParamsRequest(EditListingDialogFragment.this, sb.toString(), new UpdateSuccessListener(EditListingDialogFragment.this), new UpdateErrorListener(EditListingDialogFragment.this));
                        requestQueue.add(updateListingRequest);
                        alertDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.mapView.onStop();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        Bundle mapState = null;
        // Inflated with no parent because the builder's setView attaches it; every findViewById
        // below looks inside this view.
        this.dialogView = layoutInflater.inflate(R.layout.fragment_edit_listings, null);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
        this.dialogView.setAnimation(loadAnimation);
        this.dialogView.startAnimation(loadAnimation);
        // The builder listeners do nothing themselves: onStart replaces the positive button's
        // handling, and the neutral CANCEL button closes the dialog through AlertDialog's default
        // dismissal.
        builder.setView(this.dialogView).setPositiveButton("UPDATE", new UpdateListener()).setNeutralButton("CANCEL", new CancelListener());
        // The queue must exist before onStart() can send the update.
        this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        this.listingArgs = this.getArguments();
        this.resources = getResources();
        this.countrySpinner = (Spinner) this.dialogView.findViewById(R.id.spinnerprojectCountryDialog);
        this.forSpinner = (Spinner) this.dialogView.findViewById(R.id.spinnerprojectForDialog);
        this.categorySpinner = (Spinner) this.dialogView.findViewById(R.id.spinnerprojectCategoryDialog);
        this.typeSpinner = (Spinner) this.dialogView.findViewById(R.id.spinnerprojectTypeDialog);
        this.titleField = (EditText) this.dialogView.findViewById(R.id.editprojectTitleDialog);
        this.unitTypesField = (EditText) this.dialogView.findViewById(R.id.editprojectUnitsTypesDialog);
        this.totalUnitsField = (EditText) this.dialogView.findViewById(R.id.editprojectTotalUnitsDialog);
        this.townField = (EditText) this.dialogView.findViewById(R.id.editprojectTownDialog);
        this.countyField = (EditText) this.dialogView.findViewById(R.id.editprojectCountyDialog);
        // The host activity must be an Agent_Profile; any other host makes this cast throw
        // ClassCastException.
        Agent_Profile activity = (Agent_Profile) getActivity();
        this.mapLayout = (LinearLayout) this.dialogView.findViewById(R.id.layoutEditListings);
        LinearLayout linearLayout = (LinearLayout) this.dialogView.findViewById(R.id.layoutmapEditListings);
        ImageButton btnFullscreen = (ImageButton) this.dialogView.findViewById(R.id.button_full_screen_map);
        this.expandMapButton = (FloatingActionButton) this.dialogView.findViewById(R.id.fabExpandMap);
        this.mapNotifier = (TextView) this.dialogView.findViewById(R.id.textMapNotifier);
        ArrayList typeOptions = new ArrayList();
        // The current type is entry 0, so the spinner opens on it. With listing_type "LAND" the
        // list reads LAND, Select Type, LAND, APARTMENT, … so LAND appears twice.
        typeOptions.add(this.listingArgs.getString("listing_type"));
        typeOptions.add("Select Type");
        typeOptions.add("LAND");
        typeOptions.add("APARTMENT");
        typeOptions.add("DEVELOPMENT");
        typeOptions.add("COMMERCIAL");
        typeOptions.add("MASSIONETTE");
        typeOptions.add("BUNGALOW");
        typeOptions.add("TOWN_HOUSE");
        typeOptions.add("HOTEL");
        // simple_list_item_1 draws the closed spinner and simple_spinner_dropdown_item draws each
        // row of the open list.
        ArrayAdapter typeAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, typeOptions);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.typeSpinner.setAdapter(typeAdapter);
        ArrayList categoryOptions = new ArrayList();
        // Same layout as the type list: the stored category first, then the "Select Category"
        // placeholder, then the fixed choices.
        categoryOptions.add(this.listingArgs.getString("listing_category"));
        String str = "Select Category";
        categoryOptions.add(str);
        categoryOptions.add("UpComing");
        categoryOptions.add("On-Going");
        categoryOptions.add("Completed");
        categoryOptions.add("Launching");
        ArrayAdapter categoryAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, categoryOptions);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.categorySpinner.setAdapter(categoryAdapter);
        ArrayList forOptions = new ArrayList();
        // The stored "for" value first, then the placeholder and the three fixed choices.
        forOptions.add(this.listingArgs.getString("listing_for"));
        forOptions.add("Select For");
        forOptions.add("SALE");
        forOptions.add("RENTAL");
        forOptions.add("lease");
        ArrayAdapter forAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, forOptions);
        forAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.forSpinner.setAdapter(forAdapter);
        // No stored value is inserted here, so the country spinner opens on the first entry of the
        // countries array rather than on the listing's country.
        ArrayAdapter countryAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, this.resources.getStringArray(R.array.countries));
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.countrySpinner.setAdapter(countryAdapter);
        ((TextView) this.dialogView.findViewById(R.id.textSpecEditDialogTitle)).setText(this.listingArgs.getString("listing_name", ""));
        this.titleField.setText(this.listingArgs.getString("listing_name", ""));
        this.unitTypesField.setText(this.listingArgs.getString("listing_unitTypes", ""));
        this.totalUnitsField.setText(this.listingArgs.getString("listing_totalUnits", ""));
        this.townField.setText(this.listingArgs.getString("listing_town", ""));
        this.countyField.setText(this.listingArgs.getString("listing_county", ""));
        // Read without a default; onMapReady draws the starting marker only when both strings are
        // non-blank.
        this.latitude = this.listingArgs.getString("listing_latitude");
        this.longitude = this.listingArgs.getString("listing_longitude");
        // When fine location is not granted (0 is PERMISSION_GRANTED), the request goes through
        // the host activity. onMapReady checks the grant again before enabling location features.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 9002);
        }
        // On a first creation there is no saved state, so the MapView starts from null.
        if (bundle != null) {
            // The same key as in onSaveInstanceState() restores the saved map state.
            mapState = bundle.getBundle("YOUR_MAPS_API_KEY");
        }
        MapView googleMapsView = (MapView) this.dialogView.findViewById(R.id.mapView4);
        this.mapView = googleMapsView;
        // MapView.onCreate has to run before getMapAsync and before the lifecycle forwards in
        // onStart and onResume touch the view.
        googleMapsView.onCreate(mapState);
        // Registers this fragment so onMapReady() is called once the map is ready.
        this.mapView.getMapAsync(this);
        this.preferenceListener = new PreferenceListener();
        this.expandMapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Each click swaps the layout between GONE (8) and VISIBLE (0), updates
                // mapNotifier's text and flips mapHidden to match.
                String str = "Click To Reveal Map";
                if (!EditListingDialogFragment.this.mapHidden) {
                    EditListingDialogFragment.this.mapLayout.setVisibility(8);
                    EditListingDialogFragment.this.mapNotifier.setText("Click To Hide Map");
                    EditListingDialogFragment.this.mapHidden = true;
                    return;
                }
                EditListingDialogFragment.this.mapLayout.setVisibility(0);
                EditListingDialogFragment.this.mapNotifier.setText(str);
                EditListingDialogFragment.this.mapHidden = false;
            }
        });
        // DialogFragment shows the returned dialog, and onStart then rewires its positive button.
        return builder.create();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        this.mapView.onLowMemory();
    }

    @Override
    public final void onMapReady(final com.google.android.gms.maps.GoogleMap googleMap) {
        // A marker is drawn only when both strings are non-blank after trimming. A non-numeric
        // value makes parseDouble throw NumberFormatException, which is not caught here.
        if (!(this.latitude.trim().equals("") || this.longitude.trim().equals(""))) {
            // For example, "10.5" and "20.25" put the marker at LatLng(10.5, 20.25).
            double parsedLatitude = Double.parseDouble(this.latitude);
            double parsedLongitude = Double.parseDouble(this.longitude);
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
            markerOptions.position(new LatLng(parsedLatitude, parsedLongitude));
            googleMap.addMarker(markerOptions);
        }
        // Either fine or coarse permission enables picking. Without a grant, the map shows only
        // the stored marker, and setMyLocationEnabled, which requires a granted location
        // permission, is not called.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // Tapping the map replaces the marker and stores the picked position
            com.google.android.gms.maps.GoogleMap.OnMapClickListener clickListener = new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
                @Override
                public final void onMapClick(LatLng latLng) {
                    // clear() removes every marker, including the starting one, so a tap always
                    // leaves exactly one marker.
                    googleMap.clear();
                    com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.title("Location Selected");
                    googleMap.addMarker(markerOptions);
                    // String.valueOf on the doubles, so a tap at 10.5, 20.25 stores "10.5" and
                    // "20.25", replacing the values from the arguments.
                    EditListingDialogFragment.this.latitude = String.valueOf(latLng.latitude);
                    EditListingDialogFragment.this.longitude = String.valueOf(latLng.longitude);
                }
            };
            googleMap.setOnMapClickListener(clickListener);
            googleMap.setOnMarkerDragListener(new com.google.android.gms.maps.GoogleMap.OnMarkerDragListener() {
                @Override
                public final void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
                    // Stores the final drag position in the same string form a tap uses.
                    EditListingDialogFragment.this.latitude = String.valueOf(marker.getPosition().latitude);
                    EditListingDialogFragment.this.longitude = String.valueOf(marker.getPosition().longitude);
                }

                @Override
                public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
                }

                @Override
                public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
                }
            });
            googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public final void onClick(View view) {
    }

    public static final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            if (str.equals("your_key")) {
            }
        }
    }

    /**
     * Empty handler; the neutral button still closes the dialog through AlertDialog's default
     * handling.
     */
    public static final class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    // Click handling is attached to the positive button in onStart()
    public static final class UpdateListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
        }
    }
}
