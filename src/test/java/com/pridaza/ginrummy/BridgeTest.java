/*
 * Calls bridge methods of ValnoRia_2 and ValnoRiaBase and checks what they leave behind through
 * Robolectric shadows: the vibration time, started intents, toasts, a screenshot and a copied
 * file. sent() takes the next started activity, which must be a chooser, and returns the intent
 * inside it, so each check uses up one started activity. checkActivities(true) makes startActivity
 * throw when no activity resolves an intent, which is how the tests reach the toast and browser
 * fallbacks.
 */
package com.pridaza.ginrummy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ValnoRia.ValnoRia_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import PriviRio.bridge.ValnoRiaBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

public class BridgeTest extends AppTestBase {
    /**
     * This store page link is appended to the fixed share text and is the browser target when
     * rating falls back.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.pridaza.ginrummy";

    @Test
    public void vibratesFor800Milliseconds() {
        launch();
        ValnoRia_2.vibrate();
        assertEquals(800, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void genericMessageGoesToChooserOrToastWhenNoClient() {
        launch();
        ValnoRia_2.sendGenericMessage("Hello", "Text", "a@b.example", "");
        Intent sent = sent();
        assertArrayEquals(new String[]{"a@b.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", sent.getType());
        // From here on, startActivity throws ActivityNotFoundException for an intent nothing
        // resolves, so the chooser fails and the bridge shows its toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        ValnoRia_2.sendGenericMessage("", "Text", "", "");
        assertEquals("There are no share clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackMailNamesAppAndVersion() {
        launch();
        ValnoRia_2.sendMailFeedback();
        Intent sent = sent();
        assertArrayEquals(new String[]{"support@feedback.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is built from the app name and the version name.
        assertEquals("Gin Rummy version 1.0", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("App Name: Gin Rummy\nModel: "));
    }

    @Test
    public void shareChoosesByMarker() throws Exception {
        launch();
        // A real 4 by 4 PNG in the cache directory gives the share an image to attach.
        File pad = new File(activity.getCacheDir(), "pad.png");
        try (FileOutputStream out = new FileOutputStream(pad)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ValnoRia_2.shareMessageToFBWithImage("SHARE_MSG_IN_SCORE_PAD", pad.getPath());
        Intent sent = sent();
        assertEquals("image/jpeg", sent.getType());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream image = activity.getContentResolver().openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(4, BitmapFactory.decodeStream(image).getWidth());
        }
        // The score pad marker is replaced by fixed text plus the store link.
        assertEquals("Keep the mind sharp Gin Rummy!" + STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
        ValnoRia_2.shareMessageToFBWithImage("SHARE_MSG_IN_SETTING", "");
        assertEquals("Keep the mind sharp Gin Rummy!" + STORE, sent().getStringExtra(Intent.EXTRA_TEXT));
        // Any text that is not a marker is shared as it is, and an empty path attaches no image.
        ValnoRia_2.shareMessageToFBWithImage("I won!", "");
        sent = sent();
        assertEquals("I won!", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateOpensMarketElseStorePageElseToast() {
        launch();
        // Before activity checks are on, the market intent starts; with checks on it resolves only
        // once a browser is registered for the store page, and with that browser removed only the
        // toast is left.
        ValnoRiaBase.rateApp();
        assertEquals("market://details?id=com.pridaza.ginrummy", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = "org.browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, browserApp);
        ValnoRiaBase.rateApp();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(browser, "org.browser");
        ValnoRiaBase.rateApp();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenShotAndCopy() throws Exception {
        launch();
        View frame = activity.getFrameLayout();
        Bitmap shot = ValnoRia_2.screenShot(frame);
        // The screenshot has the same size as the view it draws.
        assertEquals(frame.getWidth(), shot.getWidth());
        assertEquals(frame.getHeight(), shot.getHeight());
        File src = File.createTempFile("src", ".bin");
        File dst = File.createTempFile("dst", ".bin");
        Files.write(src.toPath(), new byte[]{1, 2, 3, 4});
        // copy is an instance method, and the test checks that it reproduces the source bytes
        // exactly.
        new ValnoRia_2().copy(src, dst);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(dst.toPath()));
    }

    /** The intent inside the chooser that the bridge started last. */
    private Intent sent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
