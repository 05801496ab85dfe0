/*
 * Logs in, then opens MainActivity on the tab at index 3 and waits until that tab's login view is
 * hidden, as the starting point shared by the account tests.
 */
package com.solnotec.activity.account;

import static com.solnotec.activity.login.AccountScreens.intent;
import static com.solnotec.activity.login.AccountScreens.logIn;
import static com.solnotec.activity.login.AccountScreens.until;

import android.view.View;

import com.solnotec.R;
import com.solnotec.activity.MainActivity;
import com.solnotec.activity.login.AccountScreens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Where the account tests start: the Mine tab after a login, once the user's account has arrived. */
public final class Mine {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Mine() {
    }

    public static ActivityController<MainActivity> tab(String mobile, String password) throws Exception {
        AccountScreens.prepare();
        logIn(mobile, password);
        // The extra fragmentIndex 3 opens the main screen on the Mine tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                intent(MainActivity.class).putExtra("fragmentIndex", 3)).setup();
        final View login = main.get().findViewById(R.id.login);
        // Once the account has arrived, the Mine tab hides its login view.
        until(() -> login.getVisibility() == View.GONE);
        return main;
    }
}
