/** Stand-in for the channel-aggregator SDK's splash activity (not in this repository; no registry serves it): only the members this project calls. It shows nothing and ends the splash at once. */
package com.torsato;

import android.app.Activity;
import android.os.Bundle;

public class SdkSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashStop();
    }

    /** Called when the splash ends; subclasses go on to the game from here. */
    public void onSplashStop() {
    }
}
