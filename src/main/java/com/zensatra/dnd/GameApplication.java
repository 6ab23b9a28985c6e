/*
 * Application class whose onCreate only runs the SDK base class startup.
 */
package com.zensatra.dnd;

import com.torsato.SdkApplication;

public class GameApplication extends SdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
