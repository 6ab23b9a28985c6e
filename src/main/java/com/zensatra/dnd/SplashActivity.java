/*
 * Splash screen that starts the dnd game activity once the splash stops, then finishes itself.
 */
package com.zensatra.dnd;

import android.content.Intent;

import com.torsato.SdkSplashActivity;

/**
 * @Describe  闪屏
 */
public class SplashActivity extends SdkSplashActivity {

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(SplashActivity.this, dnd.class);
        startActivity(intent);
        finish();
    }
}
