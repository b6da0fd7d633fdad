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

/**
 * Foreground service that posts this agent's location to the server on a repeating timer.
 */
public class LocationService extends Service {
    private LocationRequest locationRequest;
    c2.p_2 requestQueue;
    String agentId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void requestLocationPermission() {
        String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        com.nabinbhandari.android.permissions.a_2.a_3 options = new com.nabinbhandari.android.permissions.a_2.a_3();
        options.c = "Warning!";
        options.b="Location Permissions";

        // When permission is denied, the denial callback asks again, so the request repeats until
        // permission is granted.
        com.nabinbhandari.android.permissions.a_2.a(this, locationPermissions, "Location permissions required to get User Location", options, new androidx.activity.result.c_2(){
            @Override
            public void m() {
                if (b0.a_2.a(LocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || b0.a_2.a(LocationService.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                }else {
                    locationRequest = new LocationRequest()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setFastestInterval(2000)
                            .setInterval(4000);
                    getMainLooper();
                    // Always fails with a NullPointerException; no location updates are requested.
                    throw null;
                }
            }
            @Override
            public void h(Context ctx, ArrayList<String> permissions) {
                super.h(ctx, permissions);
                requestLocationPermission();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestLocationPermission();

        // The intent is null when the system restarts a service without one, but START_NOT_STICKY
        // below stops such restarts.
        String input = intent.getStringExtra("inputExtra");

        // Notification channels only exist from API 26, so older versions build the notification
        // with no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        a0.n notification = new a0.n(this, "ForegroundServiceChannel");
        notification.e = a0.n.b("Location monitoring activated");
        notification.f = a0.n.b(input);
        notification.q.icon = R.drawable.houses;
        notification.g = pendingIntent;

        // startForeground must be called soon after a foreground service starts, or the system
        // stops the app.
        startForeground(1, notification.a());
        requestQueue = d2.k_2.a(this);
        agentId = intent.getStringExtra("agent_id");
        // The first update goes out immediately, the second after 480000 ms (8 min), and then one
        // every delay = 180000 ms (3 min).
        sendLocationUpdate();

        Handler h = new Handler(Looper.getMainLooper());
        int delay = 3*60*1000; //milliseconds

        h.postDelayed(new Runnable(){
            public void run(){
                sendLocationUpdate();

                // The runnable posts itself again, so updates carry on until the handler's
                // callbacks are removed.
                h.postDelayed(this, delay);
            }
        }, 480000);

        return START_NOT_STICKY;
    }

    private void sendLocationUpdate() {
        d2.i_2 agentLocations = new d2.i_2(1, ApiConfig.BASE_URL + "agent_locations.php", new AgentLocationListener(), new c2.q_2.a_2() {
            @Override
            public void a(c2.v_2 e) {
                Context context = LocationService.this;
                // Error types are checked in order, so the first matching branch picks the toast;
                // any unmatched type shows nothing.
                if (e instanceof c2.u_2 || e instanceof c2.m_2) {
                    Toast.makeText(context.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof c2.a_2) {
                    Toast.makeText(context.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof c2.t_2) {
                    Toast.makeText(context.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof c2.k_2) {
                    Toast.makeText(context.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof c2.n) {
                    Toast.makeText(context.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> m() {
                HashMap<String, String> params = new HashMap<>();
                params.put("agent_id", agentId);
                // The coordinates sent are always 0.0, whatever location was obtained.
                params.put("latitude", String.valueOf(0.0));
                params.put("longitude", String.valueOf(0.0));

                return params;
            }

            @Override
            public Map<String, String> l() {
                // A missing token is sent as just "Bearer " with nothing after it.
                String jwt = ApiConfig.getPreferences(getApplicationContext()).getString("token", "");
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + jwt);
                return headers;
            }
        };

        requestQueue.a(agentLocations);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
