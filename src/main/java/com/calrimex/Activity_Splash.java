/*
 * Shows the splash layout and sets up the shared Singleton with the device's ANDROID_ID and the
 * application context. A preference flag chooses the path. When a previous launch already sent
 * details to the server, Container opens after a three-second delay. Otherwise Play services are
 * checked and RegistrationIntentService is started. The anonymous receiver, live only between
 * onResume and onPause, waits for REGISTRATION_COMPLETE, runs GcmService and sets the flag if the
 * token was sent, then opens Container.
 */
package com.calrimex;

import ZenlaRex.GcmService;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import cyvaren.QuickstartPreferences;
import cyvaren.RegistrationIntentService;

import utils.Singleton;

public class Activity_Splash extends Activity {
    FragmentTransaction fragmentTransaction;
    FragmentManager manager;
    String deviceid;
    /**
     * Request code passed to the Play services error dialog, so onActivityResult can recognise the
     * result of that dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "Main_Splash";

    /**
     * Built in onCreate, registered in onResume and unregistered in onPause, so a
     * REGISTRATION_COMPLETE broadcast sent while the splash is paused is not received.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity__splash);
        try {
            Singleton.getInstance();
            // Any exception from the Singleton setup is printed and ignored, so the splash still
            // goes on to the flag check below.
            Singleton.deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Singleton.getInstance().init(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false on a first install. The receiver sets it to true once the token was
        // sent, so later launches skip registration and take the timed path.
        boolean canproceed = shared.getBoolean(QuickstartPreferences.SENT_DETAILS_TO_OUR_SERVER, false);
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false);
                // The flag is set only when the token was sent, so a launch whose registration
                // failed still opens Container but runs registration again next time.
                if (sentToken) {
                    GcmService gcmService = new GcmService();
                    gcmService.execute();
                    sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_DETAILS_TO_OUR_SERVER, true).apply();
                }


                // Container opens whether or not the token was sent.
                Intent mainIntent = new Intent(Activity_Splash.this, Container.class);
                startActivity(mainIntent);

                // The transition is applied after startActivity, and finish removes the splash
                // from the back stack so Back does not return to it.
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                finish();
            }
        };

        if (canproceed) {
            // The Handler is created on the main thread in onCreate, so run executes on the UI
            // thread after 3000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent mainIntent = new Intent(Activity_Splash.this, Container.class);
                    startActivity(mainIntent);

                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    finish();
                }
            }, 3000);

        } else {
            // When this returns false, no service is started here. checkPlayServices has already
            // shown a dialog, whose fix comes back to onActivityResult, or finished the activity.
            if (checkPlayServices()) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows a dialog tied
     * to request code 9000. Any other error logs and finishes the activity. Both failure cases
     * return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Availability is checked again rather than trusting resultCode, so an unresolved problem
        // shows the dialog again or finishes the activity instead of starting the service.
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST && checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mRegistrationBroadcastReceiver);
    }


}
