/*
 * Foreground service that tracks the device location and posts it for one agent to
 * agent_locations.php. Each start asks for coarse and fine location permission; once both are
 * held, it requests high-accuracy fused updates whose callback stores the latest coordinates in
 * fields. It then shows a foreground notification, sends one update at once and schedules more on
 * a main-looper Handler: the first after 480000 ms (8 minutes), then one every 3 minutes. Each
 * upload reads the stored coordinates and a bearer token from the app preferences, and Volley
 * error types map to short toasts.
 */
package com.qualator.axiom;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;

import app.context.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationService extends Service {
    private LocationRequest locationRequest;
    com.android.volley.RequestQueue requestQueue;
    /**
     * Taken from the start intent before the first upload. getParams reads it later, when Volley
     * builds the body, so it sees the value current at that moment.
     */
    String agentId;
    /** Runs the timed updates; its callbacks are removed when the service starts again or ends. */
    private final Handler updates = new Handler(Looper.getMainLooper());
    /** The last location that the fused client gave; 0.0 until a first one arrives. */
    double latitude, longitude;
    /**
     * Runs on the main looper given with the request; getLastLocation() is the newest location in
     * the delivered batch.
     */
    final com.google.android.gms.location.LocationCallback locationCallback = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(com.google.android.gms.location.LocationResult result) {
            latitude = result.getLastLocation().getLatitude();
            longitude = result.getLastLocation().getLongitude();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Asks again recursively: a denial, or a grant that still leaves either permission missing,
     * calls this method again.
     */
    private void requestLocationPermission() {
        String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        com.nabinbhandari.android.permissions.Permissions.Options options = new com.nabinbhandari.android.permissions.Permissions.Options();
        options.setSettingsDialogTitle("Warning!");
        options.setRationaleDialogTitle("Location Permissions");

        com.nabinbhandari.android.permissions.Permissions.check(this, locationPermissions, "Location permissions required to get User Location", options, new com.nabinbhandari.android.permissions.PermissionHandler(){
            @Override
            public void onGranted() {
                // Both permissions are checked again, so the updates request below runs only when
                // both are granted.
                if (androidx.core.content.ContextCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(LocationService.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                }else {
                    // Asks for an update about every 4000 ms and accepts them as often as every
                    // 2000 ms.
                    locationRequest = new LocationRequest()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setFastestInterval(2000)
                            .setInterval(4000);
                    com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(LocationService.this)
                            .requestLocationUpdates(locationRequest, locationCallback, getMainLooper());
                }
            }
            @Override
            public void onDenied(Context ctx, ArrayList<String> permissions) {
                super.onDenied(ctx, permissions);
                requestLocationPermission();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The permission flow and the location updates run asynchronously, and the steps below do
        // not wait for them.
        requestLocationPermission();

        // With START_NOT_STICKY, returned below, the system does not restart the service with a
        // null intent, so intent here comes from a start call.
        String input = intent.getStringExtra("inputExtra");

        // Notification channels exist only from API 26; creating a channel whose id already exists
        // leaves the existing one in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
        // Tapping the notification opens MainActivity.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        androidx.core.app.NotificationCompat.Builder notification = new androidx.core.app.NotificationCompat.Builder(this, "ForegroundServiceChannel");
        notification.setContentTitle("Location monitoring activated");
        notification.setContentText(input);
        notification.setSmallIcon(R.drawable.houses);
        notification.setContentIntent(pendingIntent);

        // 1 is this notification's id; a foreground notification id must not be 0.
        startForeground(1, notification.build());
        // A new queue is made on every start command and replaces the field, so later uploads go
        // to the newest queue.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        agentId = intent.getStringExtra("agent_id");
        sendLocationUpdate();

        Handler h = updates;
        // Clearing pending callbacks first keeps a repeated start from running two update loops
        // side by side.
        h.removeCallbacksAndMessages(null);
        // 3*60*1000 = 180000 ms, which is three minutes between repeats.
        int delay = 3*60*1000; //milliseconds

        // The runnable reposts itself after each upload, so one chain keeps running until its
        // callbacks are removed.
        h.postDelayed(new Runnable(){
            public void run(){
                sendLocationUpdate();

                h.postDelayed(this, delay);
            }
        }, 480000);

        // If the system kills the service, it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    private void sendLocationUpdate() {
        // Method 1 is Volley's Request.Method.POST, so the params below are sent as the
        // form-encoded body.
        com.android.volley.toolbox.StringRequest agentLocations = new com.android.volley.toolbox.StringRequest(1, ApiConfig.BASE_URL + "agent_locations.php", new AgentLocationListener(), new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError e) {
                Context context = LocationService.this;
                // NoConnectionError is a subclass of NetworkError, so it must be tested before the
                // NetworkError branch. An error matching none of these types shows no toast.
                if (e instanceof com.android.volley.TimeoutError || e instanceof com.android.volley.NoConnectionError) {
                    Toast.makeText(context.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof com.android.volley.AuthFailureError) {
                    Toast.makeText(context.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof com.android.volley.ServerError) {
                    Toast.makeText(context.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof com.android.volley.NetworkError) {
                    Toast.makeText(context.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof com.android.volley.ParseError) {
                    Toast.makeText(context.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("agent_id", agentId);
                // The coordinates sent are the last location obtained.
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(longitude));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Read when each request is sent, so every upload uses the token stored at that
                // moment.
                String jwt = ApiConfig.getPreferences(getApplicationContext()).getString("token", "");
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + jwt);
                return headers;
            }
        };

        requestQueue.add(agentLocations);

    }

    @Override
    public void onDestroy() {
        // Stops the repeating upload chain, so no scheduled upload runs after the service ends.
        updates.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses any binding.
        return null;
    }
}
