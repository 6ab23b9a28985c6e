/*
 * Checks that dnd passes each lifecycle call on to the channel plug-in, the floating buoy and
 * TalkingData, and that launch reads the install track id from App Gallery's content provider.
 * AppGallery answers that query in the provider's place: its static columns and empty fields let
 * each test shape the cursor, and the tests restore them in finally because static fields outlive
 * a test. The lifecycle test compares the full sequence of on-prefixed plug-in messages with the
 * calls the controller drove.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.torsato.TorsaTo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** dnd's lifecycle reaches the SDK, the channel plug-in and tracking. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Value of the trackId column; with a full cursor it becomes the channel message exactly as
     * given.
     */
    private static final String TRACK_ID = "{\"channel\":\"c1\",\"callback\":\"cb\",\"taskid\":\"t1\"}";

    /** App Gallery (another app) answering the track-id query for this package. */
    public static class AppGallery extends ContentProvider {
        /**
         * Columns of the returned cursor; when trackId is present its value is used, and without
         * it the referrer is.
         */
        static String[] columns = {"referrer", "enterTime", "downloadTime", "installTime", "trackId"};
        static boolean empty;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // The referrer embeds the first selection argument, and
            // olderAppGalleryGivesTheReferrer expects ref- plus the package name, so the package
            // name is passed there.
            Object[] row = {"ref-" + args[0], "1", "2", "3", TRACK_ID};
            if (!empty) {
                // copyOf trims the row to the column count, so dropping trailing columns also
                // drops their values.
                cursor.addRow(Arrays.copyOf(row, columns.length));
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void lifecycleReachesChannelAndTracking() {
        // TorsaTo's channel message is static; clearing it first makes the assertion depend on
        // this launch only.
        TorsaTo.getInstance().setChannelMsg(null);
        // Registered under the authority that launch queries, so it must be set up before
        // Game.launch.
        Robolectric.setupContentProvider(AppGallery.class, "com.huawei.appmarket.commondata");
        ActivityController<dnd> controller = Game.launch();
        dnd game = controller.get();
        assertEquals(TRACK_ID, TorsaTo.getInstance().getChannelMsg());
        assertTrue(BuoyClient.isShown());
        assertTrue(Game.logged("TalkingData", "onResume activity=com.zensatra.dnd.dnd"));

        // Pause hides the buoy and resume shows it again, and tracking logs each with the
        // activity's class name.
        controller.pause();
        assertFalse(BuoyClient.isShown());
        assertTrue(Game.logged("TalkingData", "onPause activity=com.zensatra.dnd.dnd"));
        controller.stop().restart().resume();
        assertTrue(BuoyClient.isShown());
        controller.newIntent(new Intent("push"));
        game.onActivityResult(7, 0, null);
        controller.pause().stop().destroy();

        // Messages start with on and have it cut off; the list begins with ApplicationInit from
        // the application, before the activity's own calls.
        List<String> calls = new ArrayList<>(Game.messages("torsato.huawei.lifecycle", "on"));
        assertEquals(Arrays.asList("ApplicationInit", "Create", "Start", "Resume", "Pause", "Stop", "Restart", "Start", "Resume",
                "NewIntent", "ActivityResult requestCode:7", "Pause", "Stop", "Destroy"), calls);
    }

    @Test
    public void olderAppGalleryGivesTheReferrer() {
        TorsaTo.getInstance().setChannelMsg(null);
        AppGallery.columns = new String[] {"referrer", "enterTime", "downloadTime"};
        try {
            Robolectric.setupContentProvider(AppGallery.class, "com.huawei.appmarket.commondata");
            Game.launch();
            assertEquals("ref-com.dzyx.alyx.huawei", TorsaTo.getInstance().getChannelMsg());
        } finally {
            AppGallery.columns = new String[] {"referrer", "enterTime", "downloadTime", "installTime", "trackId"};
        }
    }

    @Test
    public void appGalleryWithoutRowsLeavesTheTrackIdEmpty() {
        TorsaTo.getInstance().setChannelMsg(null);
        AppGallery.empty = true;
        try {
            Robolectric.setupContentProvider(AppGallery.class, "com.huawei.appmarket.commondata");
            Game.launch();
            // With no rows the channel message becomes an empty string rather than null, and the
            // buoy still shows.
            assertEquals("", TorsaTo.getInstance().getChannelMsg());
            assertTrue(BuoyClient.isShown());
        } finally {
            AppGallery.empty = false;
        }
    }
}
