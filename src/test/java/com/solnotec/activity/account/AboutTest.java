/*
 * Covers the version check, the update prompt and its download, and the web page screen, using
 * helpers from AccountScreens. External storage is marked mounted before each test so the APK can
 * be written. The installed version is set on the shadow package info. With "1" the about screen
 * toasts that the app is current; with "0.9" both the about screen and the start show the update
 * prompt. An accepted download must match the served file byte for byte, and no ACTION_VIEW intent
 * may follow it.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.WebViewActivity;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.activity.login.RegisterOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** About us with its version check, the update prompt at start and the download it offers, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * The APK the shop server serves, relative to the working directory; downloads are compared
     * with it byte for byte.
     */
    static final File OFFERED = new File("stubs/server/files/download/app.apk");

    @Before
    public void prepare() throws Exception {
        AccountScreens.prepare();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The app as installed now carries this version. */
    static void installed(String version) {
        // Overwrites versionName in the shadow package manager's info for this app's own package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    static File downloaded() {
        return new File(Environment.getExternalStorageDirectory(), "solnotec/temp/solnotec.apk");
    }

    /** Waits for the update prompt and accepts it. */
    static void acceptUpdate() throws Exception {
        // The prompt only appears after the server answers, so the test polls for the latest
        // dialog, checks its message and accepts it.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新的版本，是否现在更新", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        prompt.findViewById(R.id.positive_button).performClick();
    }

    /** Waits until the offered APK has arrived whole; the install step must have refused it, unsigned. */
    static void downloadedAndRefused() throws Exception {
        final byte[] offered = Files.readAllBytes(OFFERED.toPath());
        // Polls until the file length matches, then idles 500 ms more before comparing bytes, so
        // what follows the download on the looper has run.
        until(() -> downloaded().length() == offered.length);
        Screens.idle(500);
        assertArrayEquals(offered, Files.readAllBytes(downloaded().toPath()));
        // Drains every started intent; none may be ACTION_VIEW, the action an APK install is
        // started with.
        for (android.content.Intent started; (started = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null;) {
            assertTrue(!android.content.Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void aboutFindsNoNewerVersionThanTheInstalledOne() throws Exception {
        installed("1");
        Activity main = Screens.start(intent(MainActivity.class).putExtra("fragmentIndex", 3));
        // The toast count is taken before the about screen opens, so the wait below ends only on a
        // toast shown after it.
        int shown = ShadowToast.shownToastCount();
        Activity about = nextAfter(main, main.findViewById(R.id.setting));
        assertEquals("v1", text(about, R.id.about_tbs_version_text));
        until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_textview)).getText().toString());
    }

    @Test
    public void aboutDownloadsANewerVersionWithItsProgressAndTheInstallStepRefusesItUnsigned() throws Exception {
        installed("0.9");
        Activity about = Screens.start(intent(AboutTBSActivity.class));
        acceptUpdate();
        downloadedAndRefused();
        // After the download no notification is left posted.
        assertTrue(shadowOf((android.app.NotificationManager) about.getSystemService(Activity.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void theUpdatePromptAtStartDownloadsAndTheAppGoesOn() throws Exception {
        installed("0.9");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isFirst", false).commit();
        Activity welcome = Screens.launch();
        acceptUpdate();
        // Accepting the prompt must not stop the start: follow still reaches MainActivity, and the
        // download is checked afterwards.
        assertTrue(Screens.follow(welcome, 3000, 20000) instanceof MainActivity);
        downloadedAndRefused();
    }

    @Test
    public void theWebPageScreenShowsTheTitleAndLoadsTheUrlItIsGiven() throws Exception {
        Activity register = Screens.start(intent(RegisterOneActivity.class));
        Activity page = nextAfter(register, register.findViewById(R.id.label_user_aggre));
        assertTrue(page instanceof WebViewActivity);
        // Both the title shown and the exact URL loaded come from what the register screen hands
        // to WebViewActivity.
        assertTrue(Screens.visibleTexts(page).contains("注册协议"));
        assertEquals("http://www.app.example/mobile/register_agree.htm",
                shadowOf((WebView) page.findViewById(R.id.web_view_content)).getLastLoadedUrl());
    }
}
