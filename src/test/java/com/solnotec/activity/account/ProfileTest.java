/*
 * Exercises the user-info screen after a login: changing the nickname, choosing a sex in a popup,
 * and setting a picture through the camera, gallery and crop screens, whose started-for-result
 * intents the test reads and answers by hand. reopened checks the server's copy by resuming the
 * Mine tab, waiting until the application holds a new UserInfo object, and opening the user-info
 * screen again. Popup buttons are found in the latest popup window the application has shown.
 * Native graphics mode lets the bitmaps be encoded, decoded and read back by pixel.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.nextAfter;
import static com.solnotec.activity.login.AccountScreens.text;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.type;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.StandInServer;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.login.AccountScreens;
import com.solnotec.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The user-info screen: nickname, sex and picture, as the server then holds them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Back on the Mine tab, which reloads the account from the server; the user-info screen opened again. */
    static Activity reopened(ActivityController<MainActivity> main) throws Exception {
        // The wait compares identity, not contents: it ends once the resume has replaced the
        // application's UserInfo object, even if the values are the same.
        final UserInfo before = app().getUserInfo();
        main.pause().resume();
        until(() -> app().getUserInfo() != before);
        return nextAfter(main.get(), main.get().findViewById(R.id.account_userinfo_layout));
    }

    static View popupButton(int id) {
        // Looks in the latest popup window, so it must run after the popup is opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void aNewNicknameIsSavedOnTheServer() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000102", "info102");
        Activity info = nextAfter(main.get(), main.get().findViewById(R.id.account_userinfo_layout));
        assertEquals("小李", text(info, R.id.nickname_view));
        Activity change = nextAfter(info, info.findViewById(R.id.layout_name));
        type(change, R.id.edit_nick_name, "李白");
        // Submitting opens a new user-info screen showing the new nickname.
        Activity shown = nextAfter(change, change.findViewById(R.id.user_info_nickname_submit));

        // Both the earlier user-info screen and the nickname screen close.
        assertTrue(info.isFinishing() && change.isFinishing());
        assertEquals("李白", text(shown, R.id.nickname_view));
        assertEquals("李白", text(reopened(main), R.id.nickname_view));
    }

    @Test
    public void theSexChosenInThePopupIsSavedOnTheServer() throws Exception {
        ActivityController<MainActivity> main = Mine.tab("13810000112", "info112");
        Activity info = nextAfter(main.get(), main.get().findViewById(R.id.account_userinfo_layout));
        assertEquals("保密", text(info, R.id.sex_view));
        // layout_modif opens the sex popup; female_btn picks the female option.
        info.findViewById(R.id.layout_modif).performClick();
        popupButton(R.id.female_btn).performClick();

        assertEquals("女", text(info, R.id.sex_view));
        // Accepts user_id and sex in either order on one line of the modify_user_info.htm request;
        // here the female option is sent as sex=0.
        until(() -> StandInServer.log().matches("(?s).*modify_user_info\\.htm[^\n]*(user_id=112[^\n]*sex=0|sex=0[^\n]*user_id=112).*"));
        // Lets the save's reply be handled before the Mine tab reloads.
        Screens.idle(300);
        assertEquals("女", text(reopened(main), R.id.sex_view));
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedUploadedAndShownOnTheMineTab() throws Exception {
        // Storage is reported as mounted before the picture popup is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> main = Mine.tab("13810000103", "info103");
        Activity info = nextAfter(main.get(), main.get().findViewById(R.id.account_userinfo_layout));

        info.findViewById(R.id.layout_avatar).performClick();
        // In the picture popup, male_btn starts the camera, asking for the photo to be written to
        // the EXTRA_OUTPUT uri.
        popupButton(R.id.male_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries no intent, because the photo is at the uri given in the request.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The next screen asked for works on that same photo uri.
        assertEquals(photo, shadowOf(info).getNextStartedActivityForResult().intent.getData());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 400 by 300 blue PNG in the cache directory plays the picked gallery picture.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        info.findViewById(R.id.layout_avatar).performClick();
        // female_btn starts the gallery; its answer carries the file's uri as data.
        popupButton(R.id.female_btn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop request asks for 300 pixels of output width.
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The cropped result is a 300 by 300 red bitmap under the extra "data", so red, not blue,
        // shows the cropped picture reached the Mine tab.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // Resumes the Mine tab until the reloaded account has a non-empty photo URL.
        until(() -> {
            main.pause().resume();
            Screens.idle(300);
            return !"".equals(app().getUserInfo().getPhotoUrl());
        });
        final ImageView picture = (ImageView) main.get().findViewById(R.id.account_userpic);
        // Waits until the picture view holds a loaded bitmap.
        until(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        // The centre pixel of the 300-wide image must be red.
        assertEquals(Color.RED, shown.getPixel(150, 150));
    }

    @Test
    public void nicknamesOutsideOneToTwentyCharactersAreRefused() throws Exception {
        Mine.tab("13810000102", "info102");
        Activity change = Screens.start(intent(ChangeNickNameActivity.class));
        View submit = change.findViewById(R.id.user_info_nickname_submit);
        // The clear button empties the field, so the first submit meets an empty nickname.
        change.findViewById(R.id.edit_text_clear).performClick();
        assertEquals("请输入昵称", toastAfter(submit));
        // Twenty-one characters, one more than the twenty the test's name allows.
        type(change, R.id.edit_nick_name, "一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("昵称长度过长", toastAfter(submit));
        // Screens.next returns the same screen when none starts within 500, so this shows the
        // nickname was refused.
        assertEquals(change, Screens.next(change, 500));
    }

    @Test
    public void theUserInfoScreenOpensBeforeTheAccountHasArrived() throws Exception {
        AccountScreens.prepare();
        // Clearing the account makes the screen open as if the account had not yet arrived.
        app().setUserInfo(null);
        Activity info = Screens.start(intent(UserInfoActivity.class));
        assertFalse(info.isFinishing());
        // The location row still opens the address list with no account loaded.
        assertEquals(LocationManagerActivity.class.getName(),
                nextAfter(info, info.findViewById(R.id.layout_location)).getClass().getName());
    }
}
