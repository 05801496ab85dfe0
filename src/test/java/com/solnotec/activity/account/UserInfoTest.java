/*
 * Drives the user-info screen through the account flows reached from the Mine tab: logging out,
 * resetting the password with an SMS code, moving the bound mobile after codes to both the old and
 * the new number, cropping a picked avatar, and the refusals of the second bind step. userInfo
 * logs in, builds MainActivity on the tab at fragmentIndex 3, waits for its login view to go away
 * and then taps the user-info row. The tests that change a password or a bound number use mobiles
 * that no other test here logs in with.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.codeAfter;
import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.logIn;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.type;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.activity.login.ForgetPasswordTwoActivity;
import com.solnotec.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The user-info screen, opened from the Mine tab: log out, change the password, change the bound mobile. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Kept in a field so a test can pause and resume the Mine tab after acting on the screens
     * opened from it.
     */
    ActivityController<MainActivity> main;

    @Before
    public void prepare() throws Exception {
        AccountScreens.prepare();
    }

    /** Logs in, shows the Mine tab once the user's info has arrived and opens the user-info screen. */
    Activity userInfo(String mobile, String password) throws Exception {
        logIn(mobile, password);
        // setup() takes the activity through create, start and resume, so the tab's views exist
        // before they are looked up.
        main = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class).putExtra("fragmentIndex", 3)).setup();
        final View login = main.get().findViewById(R.id.login);
        // until polls the captured login view until it is GONE, the sign here that the user's info
        // has arrived; only then is the user-info row tapped.
        until(() -> login.getVisibility() == View.GONE);
        return nextAfter(main.get(), main.get().findViewById(R.id.account_userinfo_layout));
    }

    @Test
    public void logOutClearsTheSessionAndTheMineTabShowsLoggedOut() throws Exception {
        Activity info = userInfo("13800000002", "pass5678");
        assertTrue(info instanceof UserInfoActivity);
        assertEquals("2015-06-18", text(info, R.id.time_view));
        info.findViewById(R.id.layout_logout).performClick();

        // Logging out must finish the screen and leave both user_id and token in PrefsStore as
        // empty strings.
        assertTrue(info.isFinishing());
        assertEquals("", PrefsStore.getString(info, "user_id"));
        assertEquals("", PrefsStore.getString(info, "token"));
        // pause().resume() puts the tab through its resume path again, after which it must show
        // the login view and hide the user-info row.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.account_userinfo_layout).getVisibility());
    }

    @Test
    public void theChangePasswordRowSendsACodeAndSetsTheNewPassword() throws Exception {
        Activity info = userInfo("13800000006", "change66");
        Activity two = nextAfter(info, info.findViewById(R.id.layout_newpwd));
        assertTrue(two instanceof ForgetPasswordTwoActivity);
        // The value codeAfter returns for the reset-code button and this mobile is typed as the
        // code.
        type(two, R.id.text_code, codeAfter(two.findViewById(R.id.button_reset_code), "13800000006"));
        Activity three = nextAfter(two, two.findViewById(R.id.button_next));
        type(three, R.id.text_password, "changed66");
        type(three, R.id.text_confirm_password, "changed66");
        three.findViewById(R.id.button_confirm).performClick();
        // The confirm result arrives asynchronously, so the test waits for the last step to
        // finish; the step before it must have finished too, and a login with the new password
        // must then succeed.
        until(three::isFinishing);

        assertTrue(two.isFinishing());
        assertTrue(logIn("13800000006", "changed66").isFinishing());
    }

    @Test
    public void theBoundMobileChangesAfterCodesToTheOldAndTheNewNumber() throws Exception {
        Activity info = userInfo("13800000005", "bind5555");
        Activity one = nextAfter(info, info.findViewById(R.id.layout_newbind));
        // The first bind step's hint names the old number, the one the first code goes to.
        assertEquals("短信验证码发送至13800000005", text(one, R.id.account_bindmobileone_mobilehint));
        type(one, R.id.account_bindmobileone_codeinput,
                codeAfter(one.findViewById(R.id.account_bindmobileone_sendcodebutton), "13800000005"));
        Activity two = nextAfter(one, one.findViewById(R.id.account_bindmobileone_nextstep));
        type(two, R.id.account_bindmobiletwo_inputmobile, "13700000005");
        type(two, R.id.account_bindmobileone_codeinput,
                codeAfter(two.findViewById(R.id.account_bindmobileone_sendcodebutton), "13700000005"));
        Activity newInfo = nextAfter(two, two.findViewById(R.id.account_bindmobiletwo_changemobilesubmit));
        // the send button's countdown goes on at one second a second
        int left = ((SetNewBindMobileTwoActivity) two).countdownSeconds;
        // Over 2.5 s of looper time a one-a-second countdown drops by 2 or 3, so a drop of 3 is
        // the most allowed and a faster countdown fails.
        Screens.idle(2500);
        assertTrue(left - ((SetNewBindMobileTwoActivity) two).countdownSeconds <= 3);

        assertTrue(newInfo instanceof UserInfoActivity);
        // Submitting must finish the old info screen and both bind steps, leaving only the new
        // UserInfoActivity; its bind row must then name the new number, and a login with that
        // number and the old password must succeed.
        assertTrue(info.isFinishing() && one.isFinishing() && two.isFinishing());
        Activity again = nextAfter(newInfo, newInfo.findViewById(R.id.layout_newbind));
        assertEquals("短信验证码发送至13700000005", text(again, R.id.account_bindmobileone_mobilehint));
        assertTrue(logIn("13700000005", "bind5555").isFinishing());
    }

    @Test
    public void aPickedPictureWithoutAFilePathIsCroppedFromItsOwnLink() throws Exception {
        Activity info = userInfo("13800000002", "pass5678");
        PackageManager packages = info.getPackageManager();
        ComponentName downloads = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
        // Registers a downloads documents provider with the shadow package manager, so the second
        // URI below belongs to an installed documents provider.
        ProviderInfo provider = shadowOf(packages).addProviderIfNotPresent(downloads);
        provider.authority = "com.android.providers.downloads.documents";
        shadowOf(packages).addOrUpdateProvider(provider);
        shadowOf(packages).addIntentFilterForProvider(downloads, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        // Two kinds of picked picture, a plain content URI and a downloads document URI; for each,
        // the crop intent must carry the very URI that was picked.
        Uri[] picked = { Uri.parse("content://com.example.gallery/pictures/7"),
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:12") };
        for (Uri picture : picked) {
            info.findViewById(R.id.layout_avatar).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.female_btn).performClick();
            // After female_btn in the avatar popup, the next activity started for a result is
            // taken as the picker, and the picture is handed back straight through receiveResult.
            ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
            shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
            Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            assertEquals(picture, crop.getData());
        }
    }

    @Test
    public void aTakenNumberAndWrongOrExpiredCodesAreRefused() throws Exception {
        // The second bind step is started on its own with the old mobile as the extra, without
        // logging in.
        Activity two = Screens.start(intent(SetNewBindMobileTwoActivity.class).putExtra("mobile", "13800000001"));
        View send = two.findViewById(R.id.account_bindmobileone_sendcodebutton);
        View submit = two.findViewById(R.id.account_bindmobiletwo_changemobilesubmit);
        type(two, R.id.account_bindmobiletwo_inputmobile, "13800000002");
        // A number that another test account already has is refused with a toast as soon as the
        // send button is tapped.
        assertEquals("手机号码已注册", toastAfter(send));

        type(two, R.id.account_bindmobiletwo_inputmobile, "13700000007");
        String first = codeAfter(send, "13700000007");
        // Seven digits that are not the code just sent, so submitting must be refused.
        type(two, R.id.account_bindmobileone_codeinput, "1234567");
        assertEquals("输入的验证码不正确", toastAfter(submit));

        // A second screen sends a new code to the same number; the first code, typed into the
        // first screen, must then be refused as expired, and Screens.next must return that same
        // screen after 500 ms.
        Activity again = Screens.start(intent(SetNewBindMobileTwoActivity.class).putExtra("mobile", "13800000001"));
        type(again, R.id.account_bindmobiletwo_inputmobile, "13700000007");
        codeAfter(again.findViewById(R.id.account_bindmobileone_sendcodebutton), "13700000007");
        type(two, R.id.account_bindmobileone_codeinput, first);
        assertEquals("验证码已过期，请返回上一步重新操作", toastAfter(submit));
        assertEquals(two, Screens.next(two, 500));
    }
}
