package com.welvobex.BranchMbos;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the launcher under Robolectric against the stand-in server, logs in with
 * -Duser/-Dpassword, picks -Dfirm (its name or 1-based row) and prints each screen it reaches with its texts.
 * Its name matches none of surefire's test patterns, so only -Dtest=AppStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        System.out.println("Stand-in server on 127.0.0.1:" + AppRun.server().getPort());
        LoginActivity login = AppRun.toLogin();
        print(login);
        try {
            FirmActivity firm = AppRun.login(login, System.getProperty("user", "demo"), System.getProperty("password", "demo123"));
            print(firm);
            print(AppRun.pickFirm(firm, System.getProperty("firm", "1")));
        } catch (AssertionError e) {
            System.out.println("[stopped] " + e.getMessage());
        }
    }

    private static void print(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName() + " ===");
        System.out.print(AppRun.texts(a.getWindow().getDecorView()));
        if (!AppRun.alertText().isEmpty()) System.out.println("[dialog] " + AppRun.alertText());
    }
}
