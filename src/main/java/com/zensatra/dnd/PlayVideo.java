/*
 * Copies a movie out of the assets into the writable path's cache folder and shows it in a
 * full-screen VideoView laid over the activity's content, then removes it when it completes or on
 * request. SetActivity must run before playVideo, which moves to the UI thread and calls start on
 * the single shared instance. The view held in videoView is the state that onVideoFinish and
 * videoViewIsNull read, and null means no movie is showing.
 */
package com.zensatra.dnd;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a movie from the assets full screen over the game. VideoView cannot read assets, so the
 * movie is first copied into the writable path's cache folder.
 */
public class PlayVideo {

    private static final PlayVideo instance = new PlayVideo();
    /**
     * Set by SetActivity; playVideo and start dereference it, so playVideo before SetActivity
     * throws NullPointerException.
     */
    private static dnd activity;

    private VideoView videoView;

    public static void SetActivity(dnd act) {
        activity = act;
    }

    public static PlayVideo shareInstance() {
        return instance;
    }

    public static void playVideo(final String assetPath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.start(assetPath);
            }
        });
    }

    private void start(String assetPath) {
        // Only the asset's file name is kept, so an asset at a/startmv.mp4 lands as
        // cache/startmv.mp4, and a later asset with the same name overwrites the earlier copy.
        File movie = new File(dnd.m_strWriteablePath + "/cache", new File(assetPath).getName());
        try {
            InputStream in = activity.getAssets().open(assetPath);
            FileOutputStream out = new FileOutputStream(movie);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the asset, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            Log.e("DND2_SDK", "playVideo can't read " + assetPath, e);
            // When the copy fails nothing is shown and videoView keeps its previous value.
            return;
        }
        videoView = new VideoView(activity);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoFinish();
            }
        });
        // MATCH_PARENT in both directions on top of the existing content makes the movie cover the
        // game.
        activity.addContentView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoPath(movie.getPath());
        videoView.start();
        Log.i("DND2_SDK", "playVideo " + movie.getPath());
    }

    public boolean videoViewIsNull() {
        return videoView == null;
    }

    /**
     * Removes the movie; also called when it completes.
     */
    public void onVideoFinish() {
        // The null check makes a second call, or a call with no movie showing, do nothing.
        if (videoView != null) {
            videoView.stopPlayback();
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            videoView = null;
            Log.i("DND2_SDK", "onVideoFinish");
        }
    }
}
