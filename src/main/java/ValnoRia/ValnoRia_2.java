/*
 * Exposes static entry points that pass game requests to the Android side. Each one posts a
 * Runnable to the UI thread through s_activity and then calls the activity (cast to AppActivity),
 * an Android service, a dialog or a share intent. Results travel the other way through the native
 * methods, which showAlert invokes on the GL thread. Sharing and feedback both end in
 * sendGenericMessage, which builds a send intent and opens a chooser. Every method relies on
 * initGeneralX having set the activity fields first.
 */
package ValnoRia;

import PriviRio.bridge.ValnoRiaBase;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pridaza.ginrummy.AppActivity;
import com.pridaza.ginrummy.HelpScreen;
import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class ValnoRia_2 extends ValnoRiaBase
{
	public ValnoRia_2()
	{
	}


	public static void gameLoaded()
	{
		Log.v(TAG, "gameLoaded");
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The cast assumes the running activity is an AppActivity; any other class throws
				// ClassCastException on the UI thread.
				AppActivity player = (AppActivity) activity;
				player.gameLoaded();
			}
		});
	}

	public static void onClickMenuInGamePlayScreen()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				player.showMenuActionSheet();
			}
		});
	}

	public static void showInstruction()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Goes through MyStartActivity, so if HelpScreen cannot be resolved the false
				// result is dropped and nothing is shown.
				Intent instructionViewControllerIntent = new Intent(appContext, HelpScreen.class);
				MyStartActivity(instructionViewControllerIntent);
			}
		});
	}

	public static void openTutorialScreen()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				player.showIntro();
			}
		});
	}

	public static void showMoreGames()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				Chartboost.showMoreApps("Default");
			}
		});
	}

	public static void correctPositionAllBanners()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				player.correctPositionAllBanners();
			}
		});
	}

	public static void showBanner()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				player.showMopubBanner();
			}
		});
	}

	public static void hideBanner()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				player.hideMopubBanner();
			}
		});
	}

	public static void mopubShowFullScreen()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				player.showMopubInterstitial();
			}
		});
	}

	public static void preloadMopubFullScreen()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				player.preloadMopubFullScreen();
			}
		});
	}

	/**
	 * Logs one event to both Firebase and the Facebook logger. For ("Game Won", "win", 5.0),
	 * Firebase gets SELECT_CONTENT with item name "Game_Won", content type "win" and value "5.0",
	 * while Facebook gets "Game Won" with 5.0 and fb_content_type "win". A value of exactly 0
	 * leaves the value out of both.
	 */
	public static void logEventWithValue(final String strEventName, final String strContentType, final float value)
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AppActivity player = (AppActivity) activity;
				// Firebase
				final String strEventNameFireBase = strEventName.replaceAll(" ", "_");
				Bundle params = new Bundle();
				params.putString(FirebaseAnalytics.Param.ITEM_NAME, strEventNameFireBase);
				params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, strContentType);

				// FB
				AppEventsLogger fbLogger = AppEventsLogger.newLogger(player);
				Bundle fbParameters = new Bundle();
				fbParameters.putString("fb_content_type", strContentType);
				if(value == 0)
				{
					fbLogger.logEvent(strEventName, fbParameters);
				}
				else
				{
					params.putString(FirebaseAnalytics.Param.VALUE, "" + value);
					fbLogger.logEvent(strEventName, value, fbParameters);
				}
				player.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
			}
		});
	}

	public static void vibrate()
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				Vibrator v = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(800);
			}
		});
	}

	/**
	 * Implemented natively; it receives the command string with "Yes" or "No" appended.
	 */
	public static native void showAlertCallback(String cmd);
	/**
	 * Shows a Yes/No dialog and reports the choice to native code. For strCmd "quit", a Yes tap
	 * sends "quitYes" and a No tap sends "quitNo". Cancelling the dialog without a button sends
	 * nothing, since no cancel listener is set.
	 */
	public static void showAlert(final String strTitle, final String strMsg, final String strCmd)
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(strTitle);
				builder.setMessage(strMsg);

				builder.setPositiveButton(
					"Yes"
					, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						// The click arrives on the UI thread, and the callback is posted from
						// there to the GL thread.
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run()
							{
								showAlertCallback(strCmd + "Yes");
							}
						});
					}
				});

				builder.setNegativeButton("No",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								showAlertCallback(strCmd + "No");
							}
						});
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * All four strings must be non-null, since each one is tested with length(); an empty string
	 * leaves its extra out.
	 */
	public static void sendGenericMessage(final String strSubject, final String strMsg, final String strEmail, final String imagePath)
	{
		s_activity.get().runOnUiThread(new Runnable()
		{
			public void run()
			{
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				if(strEmail.length() > 0)
				{
					i.putExtra(Intent.EXTRA_EMAIL  , new String[]{strEmail});
				}
				if(strSubject.length() > 0)
				{
					i.putExtra(Intent.EXTRA_SUBJECT, strSubject);
				}
				if(strMsg.length() > 0)
				{
					i.putExtra(Intent.EXTRA_TEXT, strMsg);
				}
				if(imagePath.length() > 0)
				{
					// An attachment switches the type to image/jpeg and exposes the file through
					// the FileProvider authority packageName + ".fileprovider". It also grants the
					// receiving app read access to that URI.
					i.setType("image/jpeg");
                    i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(imagePath)));
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				try
				{
					// Both the chooser title and the failure toast depend on whether an email
					// address was given.
					activity.startActivity(Intent.createChooser(i, (strEmail.length() > 0) ? "Send mail..." : "Share..."));
				}
				catch (android.content.ActivityNotFoundException ex)
				{
					Toast.makeText(appContext, (strEmail.length() > 0) ? "There are no email clients installed." : "There are no share clients installed.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public static void sendMailFeedback()
	{
		// Uses the label resource when there is one and otherwise the non-localized label; a
		// labelRes of 0 means there is no resource.
		final ApplicationInfo applicationInfo = appContext.getApplicationInfo();
		final int stringId = applicationInfo.labelRes;
		final String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : appContext.getString(stringId);
        String appVersion = null;
        try
        {
            // If the lookup fails, appVersion stays null and the subject reads "<name> version
            // null".
            appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0 ).versionName;
        }
        catch (PackageManager.NameNotFoundException e1)
        {
            e1.printStackTrace();
        }
		final String strSubject = appName + " version " + appVersion;
		final String strMsg = "Writing a few suggestions to improve your game or just to say hi :)\n\n\n\n\n\n\n\n\n\n\n\n\nContact us details - \nApp Name: "
				+ appName + "\nModel: "
				+ Build.MODEL  + "\nSystem Version: "
				+ Build.VERSION.SDK_INT  + "\nLanguage: "
				+ Locale.getDefault().getLanguage() + "\nCountry: "
				+ Locale.getDefault().getCountry() + "\nApp Version: "
				+ appVersion;
		// No attachment is passed, so the intent stays text/plain.
		sendGenericMessage(strSubject, strMsg, "support@feedback.example", "");
	}

	///share message and image
	public static void shareMessageToFBWithImage(final String strMsg, final String strFileName)
	{
		// Picks what to share from strMsg. The marker SHARE_MSG_IN_SCORE_PAD shares the image at
		// strFileName with a fixed text plus the store URL, SHARE_MSG_IN_SETTING shares that text
		// and URL alone, and any other string is shared unchanged.
		String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		if(strMsg.compareTo("SHARE_MSG_IN_SCORE_PAD") == 0)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(strFileName);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
			// The image is always written to screenshot.jpg in the app's cache folder, which the
			// file provider shares, replacing any earlier one.
			String filePath = activity.getCacheDir() + File.separator + "screenshot.jpg";
			File imageFile = new File(filePath);
			try
			{
				// The decoded bitmap is written out again at quality 100. On an IOException the
				// error is printed and nothing is shared.
				FileOutputStream outputStream = new FileOutputStream(imageFile);
				int quality = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
				outputStream.flush();
				outputStream.close();
				sendGenericMessage("", "Keep the mind sharp Gin Rummy!" + url, "", filePath);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			if(strMsg.compareTo("SHARE_MSG_IN_SETTING") == 0)
			{
				sendGenericMessage("", "Keep the mind sharp Gin Rummy!" + url, "", "");
			}
			else
			{
				sendGenericMessage("", strMsg, "", "");
			}
		}

	}

	public static native void onMenuClickCallback(String opt);

	public static Bitmap screenShot(View view)
	{
		// The drawing cache has to be enabled for getDrawingCache to return the rendered view, and
		// the bitmap is made from it before the cache is turned off again.
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}

	public static boolean isPortrait(Context context)
	{
		// Only ORIENTATION_PORTRAIT counts; landscape and undefined both give false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public void copy(File src, File dst) throws IOException
	{
	    FileInputStream inStream = new FileInputStream(src);
	    FileOutputStream outStream = new FileOutputStream(dst);
	    FileChannel inChannel = inStream.getChannel();
	    FileChannel outChannel = outStream.getChannel();
	    // Copies the whole source in one transfer, from position 0 for inChannel.size() bytes.
	    inChannel.transferTo(0, inChannel.size(), outChannel);
	    inStream.close();
	    outStream.close();
	}

	public static boolean isTablet(Context context)
	{
		// Masks the size class out of screenLayout, so large and xlarge screens give true and
		// small and normal screens give false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * These bodies come from the loaded native library, and calling one before that library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public static native void orientationDidChange(String strOrientation);

	public static native void setEasyShufflingAmount(int easyShuffle);
	public static native void setMediumShufflingAmount(int mediumShuffle);
	public static native void setHardShufflingAmount(int hardShuffle);

	public static native void setVibrateOn(int vibrate);
}
