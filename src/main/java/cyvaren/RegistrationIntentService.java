package cyvaren;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.calrimex.R;
import com.google.android.gms.iid.InstanceID;

import utils.Prefs;
import utils.Singleton;

/**
 * Gets the push token for the sender id, keeps it in Singleton.registrationid, records in
 * SENT_TOKEN_TO_SERVER whether it came, and then broadcasts REGISTRATION_COMPLETE.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean sent;
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            Log.i(TAG, "Registration token: " + token);
            Singleton.registrationid = token;
            sent = true;
        } catch (Exception e) {
            Log.d(TAG, "Failed to get the registration token", e);
            sent = false;
        }
        Prefs.saveBoolean(this, QuickstartPreferences.SENT_TOKEN_TO_SERVER, sent);
        // Activity_Splash registers for this with registerReceiver, so a plain broadcast.
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        sendBroadcast(registrationComplete);
    }
}
