package com.solnotec.activity.login;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.logIn;
import static com.solnotec.activity.login.AccountScreens.toastAfter;
import static com.solnotec.activity.login.AccountScreens.type;
import static com.solnotec.activity.login.AccountScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.Screens;
import com.solnotec.activity.MainActivity;
import com.solnotec.fragment.CartFragment;
import com.solnotec.util.AesUtils;
import com.solnotec.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Logging in from the cart tab, auto-login at the next start, and the logins that are refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void prepare() throws Exception {
        AccountScreens.prepare();
    }

    @Test
    public void theCartTabLogsInAndOpensTheCart() throws Exception {
        MainActivity main = (MainActivity) Screens.start(intent(MainActivity.class));
        main.findViewById(R.id.fragment_layout_cart).performClick();
        // Logged out, the cart tab does not switch tabs but asks for the login screen for a
        // result. The test starts that intent itself.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        final Activity login = Screens.start(asked.intent);
        type(login, R.id.text_email, "13800000002");
        type(login, R.id.text_login_password, "pass5678");
        login.findViewById(R.id.Button01).performClick();
        until(login::isFinishing);

        // A successful login finishes with RESULT_OK and stores the number and the user id, "2"
        // for this account.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000002", PrefsStore.getString(login, "username"));
        assertEquals("2", PrefsStore.getString(login, "user_id"));
        // Feeding the result back to the main screen is what makes it show the cart.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Screens.idle(100);
        // The cart sits in the second fragment slot and must be the one shown.
        View cart = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof CartFragment);
        assertTrue(cart.isShown());
    }

    @Test
    public void theStoredLoginSignsInAgainAtTheNextStart() throws Exception {
        Activity login = logIn("13900000003", "654321");
        String token = PrefsStore.getString(login, "token");
        String stored = PrefsStore.getString(login, "password");
        // The stored password must not be the plain text.
        assertNotEquals("654321", stored);
        String readWithTheCodesKey;
        try {
            // The stored value must also not decrypt to the plain text with this literal key. A
            // decrypt that throws counts as null, which passes as well.
            readWithTheCodesKey = AesUtils.decrypt("PASSWORD_KEY_PLACEHOLDER", stored);
        } catch (Exception e) {
            readWithTheCodesKey = null;
        }
        assertNotEquals("654321", readWithTheCodesKey);

        // isFirst is set to false before the next launch.
        PreferenceManager.getDefaultSharedPreferences(login).edit().putBoolean("isFirst", false).commit();
        Activity main = Screens.follow(Screens.launch(), 3000, 20000);

        assertTrue(main instanceof MainActivity);
        assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
        // The fresh token shows that the launch signed in again with the stored credentials,
        // rather than reusing the old token.
        assertNotEquals(token, PrefsStore.getString(main, "token"));

        // a stored password that no longer reads still lets the app start
        PrefsStore.putString(main, "password", "c3RhbGU=");
        assertTrue(Screens.follow(Screens.launch(), 3000, 20000) instanceof MainActivity);
    }

    @Test
    public void emptyFieldsAndWrongPasswordsAreRefused() throws Exception {
        Activity login = Screens.start(intent(LoginActivity.class));
        View button = login.findViewById(R.id.Button01);
        // The checks run in order: empty number, then empty password, then a wrong password, then
        // an unknown number. Each field is filled only after its own message has been seen.
        assertEquals("手机号码不能为空", toastAfter(button));
        type(login, R.id.text_email, "13800000002");
        assertEquals("密码不能为空", toastAfter(button));
        type(login, R.id.text_login_password, "wrong");
        assertEquals("密码错误", toastAfter(button));
        type(login, R.id.text_email, "13700009999");
        assertEquals("用户不存在", toastAfter(button));

        assertFalse(login.isFinishing());
        // No refused login stores a user id: it stays the empty string.
        assertEquals("", PrefsStore.getString(login, "user_id"));
    }
}
