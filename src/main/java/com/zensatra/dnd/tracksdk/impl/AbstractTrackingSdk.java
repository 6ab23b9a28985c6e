/*
 * Base class for analytics back ends. A caller passes an integer event type and a pipe-separated
 * parameter string to callFun, which runs runFunByType on the UI thread of the stored Activity, or
 * directly when none is stored. runFunByType sends each Common.TRACK_ code to one abstract log
 * method and catches that method's exceptions, so a failing event does not reach the caller.
 * Subclasses split the string with format and check the field count with check. setContext must
 * run before any method that reads activity, since context and activity are static and shared by
 * every instance.
 */
package com.zensatra.dnd.tracksdk.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zensatra.dnd.utils.Common;

public abstract class AbstractTrackingSdk {
	
	public final static boolean OPEN_SDK = true;
	/**
	 * Shared by all subclasses; stays null until setContext is called.
	 */
	public static Context context = null;
	public static Activity activity = null;
	/**
	 * Regex character class matching a literal pipe; a bare "|" would be an empty alternation and
	 * split between every character.
	 */
	public final static String SPLIT_CHAR = "[|]";
	
	/**
	 * The argument must be an Activity, or the cast throws ClassCastException; afterwards both
	 * fields refer to the same object.
	 */
	public static void setContext(Context obj) {
		context = obj;
		activity = (Activity)context;
	}
	
	protected void log(String msg) {
		Log.i(Common.LOG_TRACK, msg);
	}
	
	protected void dlog(String msg) {
		if (Common.getDebug()) {
			log(msg);
		}
	}
	
	/**
	 * Throws NullPointerException if setContext has not run yet.
	 */
	public String getString(int id) {
		return activity.getString(id);
	}
	
	public abstract void initOnStart();
	public abstract void init(String gameCode);
	public abstract void logLogin(String arg);
	public abstract void logLevel(String arg);
	public abstract void logPurchase(String arg);
	public abstract void logEventCustom(String arg);
	public abstract void logEventGainDiamond(String arg);
	public abstract void logEventMission(String arg);
	public abstract void logOnActivityResume(String arg);
	public abstract void logOnActivityPause(String arg);	
	public abstract void logOnActivityStart(String arg);
	public abstract void logOnActivityStop(String arg);
	public void logFbTrackEvent(String arg) {
		
	};
	
	/**
	 * With an Activity the work is posted and this returns before it runs; without one it runs
	 * synchronously on the calling thread. The outer catch only sees errors from posting, since
	 * runFunByType catches its own.
	 */
	public void callFun(final int type, final String param) {
		try {
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						runFunByType(type, param);
					}
				});
			}
			else {
				runFunByType(type, param);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Unknown type values fall to default and do nothing. Each case catches Exception, so a
	 * NumberFormatException from a malformed numeric field is printed and dropped.
	 */
	public void runFunByType(int type, String params){
			switch (type) {
				case Common.TRACK_LOGIN:{
					try {
						logLogin(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
					break;
				}
				case Common.TRACK_LEVEL:{
					try {
						logLevel(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
					break;
				}
			   case Common.TRACK_PURCHACE:{
						try {
							logPurchase(params);
						}
						catch (Exception e) {
							System.out.println("error  tracking sdk");
							e.printStackTrace();
						}
					break;
			   }
			   case Common.TRACK_EVENT_CUSTOM:{
				   try {
					   logEventCustom(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
					break;
			   }
			   case Common.TRACK_EVENT_GAIN_DIAMOND:{
				   try {
					   logEventGainDiamond(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
					break;
			   }
			   case Common.TRACK_EVENT_MISSION:{
				   try {
					   logEventMission(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
					break;
			   }
			   case Common.TRACK_ACTIVITY_RESUME:{
				   try {
					   logOnActivityResume(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
					break;
			   }
			   case Common.TRACK_ACTIVITY_PAUSE:{
				   try {
					   logOnActivityPause(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
				break;
			   	}
			   case Common.TRACK_ACTIVITY_ONSTART: {
				   try {
					   logOnActivityStart(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
				   break;
			   }
			   case Common.TRACK_ACTIVITY_ONSTOP: {
				   try {
					   logOnActivityStop(params);
					}
					catch (Exception e) {
						System.out.println("error  tracking sdk");
						e.printStackTrace();
					}
				   break;
			   }
			   default:
			   break;
		   }
	}
	
	/**
	 * String.split drops trailing empty fields, so "a|b|" gives two elements, while "a||b" keeps
	 * an empty middle element; a null arg throws NullPointerException.
	 */
	public String[] format(String arg) {
		return arg.split(SPLIT_CHAR);
	}
	
	/**
	 * Extra fields pass: three fields checked against 2 gives true, one field gives false.
	 */
	public boolean check(String[] paras, int length) {
		return paras != null
				&& paras.length >= length;
	}
	
	public AbstractTrackingSdk() {
		
	}
}
