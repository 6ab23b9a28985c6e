/*
 * Checks, on an activity started through Game.launch, the static helpers dnd exposes to the native
 * side, the web view overlay, the back key's exit-dialog flow and the start movie shown through
 * PlayVideo. Codes are sent through Cocos2dxHelper.nativeCallJava as the engine would send them.
 * findLast finds overlays among the direct children of the activity's content view, which is where
 * addContentView places them.
 */
package com.zensatra.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** What the game activity offers the native side. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void deviceInfoForTheNativeSide() {
        dnd game = Game.launch().get();
        // The writable path is the app's files directory, and the external-files getter returns
        // that same path here.
        assertEquals(game.getFilesDir().getPath(), dnd.GetWriteablePath());
        assertEquals(dnd.GetWriteablePath(), dnd.GetExternalFilesDir());
        assertEquals("com.dzyx.alyx.huawei", dnd.getPackName());
        String uuid = new String(dnd.getUUID());
        // The UUID comes back as the bytes of a 40-character string, and a second call gives the
        // same value.
        assertEquals(40, uuid.length());
        assertEquals(uuid, new String(dnd.getUUID()));
        assertNotNull(dnd.getMacAddr());
        assertSame(game, dnd.getJavaActivity());
    }

    @Test
    public void browUrlOpensTheUrl() {
        dnd game = Game.launch().get();
        dnd.ASynBrowUrl("https://example.com/news");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void webViewIsPlacedLoadedAndRemoved() {
        dnd game = Game.launch().get();
        // The arguments x, y, width and height become the left and top margins and the size of a
        // WebView inside a LinearLayout added to the content.
        game.displayWebView(10, 20, 300, 200);
        LinearLayout layout = (LinearLayout) findLast(game, LinearLayout.class);
        WebView web = (WebView) layout.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);

        game.updateURL("https://example.com/notice");
        assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());

        // While the web view is shown, the back key is not consumed and does not ask for the exit
        // dialog.
        AndroidHelper.setCallExitDialog(false);
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(AndroidHelper.isCallExitDialog());

        // Removing empties the layout, and a second remove with nothing left must not throw.
        game.removeWebView();
        assertEquals(0, layout.getChildCount());
        assertFalse(game.webViewIsVisable());
        game.removeWebView();
    }

    @Test
    public void backKeyAsksForTheExitDialogOnceAndExitFinishes() {
        dnd game = Game.launch().get();
        // Code 10002 arms the back key for one exit-dialog request: the first press asks, and the
        // second does not ask until 10002 is sent again.
        Cocos2dxHelper.nativeCallJava("", 10002);
        AndroidHelper.setCallExitDialog(false);

        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(AndroidHelper.isCallExitDialog());
        AndroidHelper.setCallExitDialog(false);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertFalse(AndroidHelper.isCallExitDialog());

        Cocos2dxHelper.nativeCallJava("", 10002);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(AndroidHelper.isCallExitDialog());

        // 10001 finishes the activity and kills the process.
        Cocos2dxHelper.nativeCallJava("", 10001);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void startMovieShowsAndIsRemovedOnFinishOrResume() {
        ActivityController<dnd> controller = Game.launch();
        dnd game = controller.get();
        // playVideo copies startmv.mp4 from the assets into files/cache and shows it full screen.
        dnd.playVideo();
        VideoView video = (VideoView) findLast(game, VideoView.class);
        File movie = new File(game.getFilesDir(), "cache/startmv.mp4");
        assertEquals(movie.getPath(), shadowOf(video).getVideoPath());
        assertTrue(movie.length() > 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        // Firing the completion listener by hand runs onVideoFinish, which clears the view and
        // removes it from the content.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(PlayVideo.shareInstance().videoViewIsNull());
        assertEquals(null, findLast(game, VideoView.class));

        // 10006 sets what a resume does to the movie: with KEEP a pause and resume removes it,
        // while NOT_REMOVE, even with surrounding spaces, keeps it.
        Cocos2dxHelper.nativeCallJava("KEEP", 10006);
        dnd.playVideo();
        controller.pause().resume();
        assertTrue(PlayVideo.shareInstance().videoViewIsNull());

        Cocos2dxHelper.nativeCallJava(" NOT_REMOVE ", 10006);
        dnd.playVideo();
        controller.pause().resume();
        assertFalse(PlayVideo.shareInstance().videoViewIsNull());
        // Removes the movie kept by the last case so it does not stay on the shared static
        // PlayVideo instance.
        PlayVideo.shareInstance().onVideoFinish();
    }

    /** The last view of that type in the activity's content, or null. */
    static View findLast(dnd game, Class<?> type) {
        // Only direct children of the content view are searched and a later child replaces an
        // earlier match, so the newest overlay is returned.
        ViewGroup content = game.findViewById(android.R.id.content);
        View found = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                found = content.getChildAt(i);
            }
        }
        return found;
    }
}
