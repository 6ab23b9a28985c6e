/*
 * Main Cocos2d-x activity. It loads the native library, sets up a fullscreen window, records notch
 * status and the writable path, and lays a LinearLayout over the GL view to hold an optional
 * WebView. Static methods give native code access to the activity stored in sContext. Lifecycle
 * callbacks are forwarded to native code as Common codes through Cocos2dxHelper.nativeCallJava.
 * The WebView methods post work to the UI thread, and a non-null _webView counts as the "visible"
 * state that webViewIsVisable and AndroidHelper.showExitGameDialog read.
 */
package com.zensatra.dnd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zensatra.dnd.utils.Common;
import com.zensatra.dnd.utils.NochTools;

import java.io.File;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class dnd extends Cocos2dxActivity{


    /**
     * Holds the activity itself, set in onCreate; the static accessors fail with
     * NullPointerException before then.
     */
    private static Context sContext = null;
    /**
     * Replaced in initWriteablePath by the app's internal files directory path.
     */
    public static String m_strWriteablePath = new String();

    public static Object getJavaActivity(){
        return sContext;
    }

    private LinearLayout _webLayout;
    private WebView _webView;

    static {
        // The static initializer loads the native engine before any instance exists, so native
        // calls made by the engine classes can link.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sContext = this;
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // extra window flags applied through the hidden addExtraFlags method, if present
        int flag = 0x00000100 | 0x00000200 | 0x00000400;

        // The flags are applied by reflection; if the method does not exist or the call fails, the
        // error is only logged and startup continues.
        try {
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            addExtraFlags.invoke(getWindow(), flag);
        }catch (Exception e) {
            Log.i("dndActivity","addExtraFlags not found.");
        }
        //刘海屏全面屏手机设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Log.i("DND2_SDK"," hasNotchScreen:"+NochTools.hasNotchScreen(this));

        // Stored in engine storage as "1" or "0" under "is_noch", so the notch result can be read
        // from there.
        Cocos2dxHelper.setStringForKey("is_noch", NochTools.hasNotchScreen(this)?"1":"0");

        // Needs sContext, so it must stay after the assignment above.
        initWriteablePath();

        _webLayout = new LinearLayout(this);
        // The layout fills the window on top of the GL content, and displayWebView adds web views
        // into it.
        addContentView(_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        Log.i("DND2_ACTIVITY","onCreate");

    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// dnd should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }
    
    // 保存路径
    public static Object GetWriteablePath(){
        // Returned as Object; initWriteablePath casts it back to String.
        return sContext.getFilesDir().getPath();
        
    }
    public static void initWriteablePath(){
    	dnd.m_strWriteablePath = (String) GetWriteablePath();

    	File cacheDir = new File( dnd.m_strWriteablePath + "/cache");
    	// Creates the cache folder and any missing parents; the result of mkdirs is not checked.
    	if ( (! cacheDir.exists() ) ){
        	cacheDir.mkdirs();
    	}	
    }
    
    public static Object getMacAddr(){
    	WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);   
    	WifiInfo info = wifi.getConnectionInfo();   
    	return info.getMacAddress();   
    }

    public static void onNativeCrashed(String pathToMinidump) {
    	Log.i("DND2_SDK","dnd.onNativeCrashed");
    }
    
    // 打开网页
    public static void ASynBrowUrl(String strUrl) {
    	// startActivity throws ActivityNotFoundException if no installed app handles the URI.
    	Uri uri = Uri.parse(strUrl);
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	sContext.startActivity(intent);
    }

    public static char[] getUUID() {
    	// Returns the persisted id from AndroidHelper.getSelfUUID as a char array.
    	return AndroidHelper.getSelfUUID().toCharArray();
    }

    // 播放视频
    public static void playVideo() {	
    	// PlayVideo needs the activity before playback, so SetActivity must come first.
    	PlayVideo.SetActivity(	(dnd) sContext);
    	PlayVideo.playVideo("ppyzres/startmv.mp4");    	
    }
    public static Object getPackName(){
    	return sContext.getPackageName();
    }
    
    public static Object GetExternalFilesDir(){
        return GetWriteablePath();
    }
    
    public static Object getDevice(){
        return "";
    }

    // update the WebView's URL

    public void updateURL(final String url) {
        // WebView calls must run on the UI thread. The runnable needs _webView to exist already;
        // posting displayWebView first keeps the order, because both use the same UI queue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _webView.loadUrl(url);
            }
        });
    }

// call this method when you need to remove the WebView

    public void removeWebView() {
        // The null check makes a second removal a no-op, and clearing the field lets
        // webViewIsVisable report false again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( _webView != null ) {
                    _webLayout.removeView(_webView);
                    _webView.destroy();
                    _webView = null; // required to re-create the WebView next time
                }
            }
        });
    }

    /**
     * Back is never reported as handled: while a web view exists nothing else happens, otherwise
     * an exit-dialog request is passed to native code. Every other key goes to the base class.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        Log.d("SDKTEST", "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (_webView != null)
            {
                // Don't exit app when webView is showing
                return false;
            }
            else
            {
                // Passes BASIC_EXITGAME_DIALOG_SHOW, the code that AndroidHelper.callFun maps to
                // showExitGameDialog.
                Cocos2dxHelper.nativeCallJava("SHOW_EXITGAME_DIALOG", Common.BASIC_EXITGAME_DIALOG_SHOW); 
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return  handled;
    }


    public void displayWebView (final int x, final int y, final int width, final int height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call creates and adds a fresh WebView and stores it in _webView.
                _webView = new WebView(sContext);
                _webLayout.addView(_webView);

                // The layout params are read after addView, because the LinearLayout assigns
                // LinearLayout.LayoutParams at that point, which makes the cast valid.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)_webView.getLayoutParams();
                // Margins place the view inside the full-window layout: x and y offset it, and
                // width and height size it, all in pixels.
                linearParams.leftMargin = x;
                linearParams.topMargin = y;
                linearParams.width = width;
                linearParams.height = height;
                _webView.setLayoutParams(linearParams);

                _webView.setBackgroundColor(Color.TRANSPARENT); // transparent for non-HTML5 web content
                _webView.setHorizontalScrollBarEnabled(false); // disable
                _webView.setVerticalScrollBarEnabled(false); // disable
                _webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // disable cache
                _webView.getSettings().setAppCacheEnabled(false); // disable cache
                _webView.getSettings().setJavaScriptEnabled(true);
                CookieManager.getInstance().setAcceptCookie(true);
                // Returning false makes the WebView load clicked links itself instead of handing
                // them to another app.
                _webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });

            }
        });
    }

    public boolean webViewIsVisable() {
        // Only checks that the view exists, not whether it is actually shown on screen.
        if(_webView!=null) {
            return true;
        }
        return false;
    }

    //=========================   activity 生命周期管理 ============================/

    @Override
    protected void onPause() {
        Log.i("DND2_ACTIVITY","onPause");
        // Pause notifications go to native code before super.onPause runs.
        Cocos2dxHelper.nativeCallJava("sdkOnPause", Common.SDK_ACTIVITY_ONPAUSE);
        Cocos2dxHelper.nativeCallJava("trackingSdkOnPause", Common.TRACK_ACTIVITY_PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the window during which checkCanPlaySound returns false.
        AndroidHelper.refreshResumeTime();
        Log.i("DND2_ACTIVITY","onResume");
        AndroidHelper.hideBottomUIMenu();
        Cocos2dxHelper.nativeCallJava("onResume", Common.SDK_ACTIVITY_ONRESUME);
        Cocos2dxHelper.nativeCallJava("trackingSdkOnResume", Common.TRACK_ACTIVITY_RESUME);

        // On resume, any existing video is finished unless callFun has disabled removal.
        if (!PlayVideo.shareInstance().videoViewIsNull()&&AndroidHelper.isRemoveVideoView()) {
            PlayVideo.shareInstance().onVideoFinish();
        }
    }

    @Override
    protected void onStop() {
        Log.i("DND2_ACTIVITY","onStop");
        Cocos2dxHelper.nativeCallJava("sdkOnStop", Common.SDK_ACTIVITY_ONSTOP);
        Cocos2dxHelper.nativeCallJava("sdkOnStop", Common.TRACK_ACTIVITY_ONSTOP);
    	super.onStop();
    }



    @Override
    protected void onStart() {
        super.onStart();
        Log.i("DND2_ACTIVITY","onStart");
        Cocos2dxHelper.nativeCallJava("sdkOnStart", Common.SDK_ACTIVITY_ONSTART);
        Cocos2dxHelper.nativeCallJava("sdkOnStart", Common.TRACK_ACTIVITY_ONSTART);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("DND2_ACTIVITY","onRestart");
        Cocos2dxHelper.nativeCallJava("sdkOnRestart", Common.SDK_ACTIVITY_ONRESTART);
    }

    /**
     * SDK 的相关回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the SDK after the base class has handled it.
        Cocos2dxHelper.getSdk().activityOnResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is forwarded to the SDK object held by Cocos2dxHelper.
        Cocos2dxHelper.getSdk().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        Log.i("DND2_ACTIVITY","onDestroy");
        // Native code is notified before super.onDestroy tears the activity down.
        Cocos2dxHelper.nativeCallJava("sdkOnDestroy", Common.SDK_ACTIVITY_ONDESTORY);
        super.onDestroy();
    }
    
    public void onTrimMemory(int level){
        Log.i("DND2_ACTIVITY","onTrimMemory "+level);
        super.onTrimMemory(level);
    }
}
