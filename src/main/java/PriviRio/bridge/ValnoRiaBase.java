/*
 * Holds process-wide static references to the Cocos2d-x game activity and its view, and offers
 * static helpers that start activities, open the app's store page and forward ad calls to the
 * activity by reflection. initGeneralX fills the shared activity fields and has to run before any
 * other method, because every other method dereferences activity or s_activity. The ad calls check
 * enableAdmod and are posted to the UI thread. There, a method of the same name is looked up on
 * the activity's own class and invoked.
 */
package PriviRio.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ValnoRiaBase
{
	static protected final String TAG = "ValnoRia";

	public static Context appContext;
	public static Cocos2dxActivity activity;
	protected static ViewGroup view;
	/**
	 * Weak reference to the same activity as the activity field; the methods use it only to reach
	 * runOnUiThread.
	 */
	protected static WeakReference<Cocos2dxActivity> s_activity;
	/**
	 * Defaults to false, so the three ad methods do nothing until it is set to true.
	 */
	public static Boolean enableAdmod = false;

	public ValnoRiaBase()
	{
	}

	public static void initGeneralX(Cocos2dxActivity activity, ViewGroup view)
	{
		Log.v(TAG, "ValnoRiaBase  -- INIT");
		s_activity = new WeakReference<Cocos2dxActivity>(activity);
		ValnoRiaBase.activity = activity;
		ValnoRiaBase.view = view;
	}

	/**
	 * Returns true when startActivity accepts the intent, and false only when no activity can
	 * handle it; any other exception from startActivity reaches the caller.
	 */
	public static boolean MyStartActivity(Intent aIntent)
	{
		boolean isSuccessful = false;
		try
		{
			activity.startActivity(aIntent);
			isSuccessful =  true;
		}
		catch (ActivityNotFoundException e)
		{
		}
		return isSuccessful;
	}

	public static void rateApp()
	{
		String appID = activity.getPackageName();
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID));
		boolean marketFound = false;

		// Find the Google Play app
		if (MyStartActivity(rateIntent))
		{
			marketFound = true;
		}

		// If Google Play is not installed, open the Google Play with a browser 
		if (!marketFound)
		{
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appID));
			if (MyStartActivity(rateIntent))
			{
				marketFound = true;
			}
		}

		// Display alert message 
		if (!marketFound)
		{
			Toast toast = Toast.makeText(activity.getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public static void actionGetFreeGame()
	{
		Log.v(TAG, "actionGetFreeGame");
		s_activity.get().runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
			}
		});
	}

	public static void initGoogleAdmob(final String bannerID)
	{
		if(enableAdmod && !"".equals(bannerID))
		{
            s_activity.get().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Class.toString() gives "class " followed by the name, so removing that
                        // prefix leaves a name that Class.forName resolves to the activity's
                        // runtime class. getDeclaredMethod then finds only a method declared
                        // directly on that class with one String parameter, not an inherited one.
                        Class<?>[] params = {String.class};
                        Object[] paramsObj = {new String(bannerID)};
                        Method thisMethod = Class.forName(activity.getClass().toString().replaceFirst("class ", "")).getDeclaredMethod("initGoogleAdmob", params);
                        thisMethod.invoke(activity, paramsObj);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
		}
	}

	public static void showGoogleAdmob()
	{
        if(enableAdmod)
        {
            s_activity.get().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Same lookup as in initGoogleAdmob, but for a method with no parameters.
                        Class<?>[] params = {};
                        Object[] paramsObj = {};
                        Method thisMethod = Class.forName(activity.getClass().toString().replaceFirst("class ", "")).getDeclaredMethod("showGoogleAdmob", params);
                        thisMethod.invoke(activity, paramsObj);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
	}

	public static void hideGoogleAdmob()
	{
        if(enableAdmod)
        {
            s_activity.get().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Class<?>[] params = {};
                        Object[] paramsObj = {};
                        Method thisMethod = Class.forName(activity.getClass().toString().replaceFirst("class ", "")).getDeclaredMethod("hideGoogleAdmob", params);
                        thisMethod.invoke(activity, paramsObj);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
	}
}
