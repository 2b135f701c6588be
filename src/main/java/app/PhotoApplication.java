/*
 * Initializes the Facebook SDK when the application process starts, before any activity runs.
 */
package app;

import android.app.Application;

import com.facebook.FacebookSdk;

public class PhotoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
