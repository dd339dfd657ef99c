/*
 * Drives the app's start screens under Robolectric against a local back-office server: splash,
 * login, firm choice, the home menu, search, password changes, logout, Google sign-in and the
 * login drawer. A test that needs different replies, or that changes a stored password, builds its
 * own server with serverWith. serverWith copies the reply folder and overwrites one method's reply
 * file. Tests that change a password stop their own server at the end. The private helpers fill
 * the change-password form, pick a drawer item and then run the main looper, and press whichever
 * single button a dialog shows.
 */
package com.welvobex.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backoffice.BackOfficeServer;

/** The start jobs: splash, login, firm, home menu, search, passwords, logout, Google sign-in, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** A server of its own on a copy of the reply data, one method's reply replaced (null: unchanged). */
    private static BackOfficeServer serverWith(String method, String reply) throws Exception {
        // Each call gets a fresh temp folder, so a replaced reply never touches the shared reply
        // data or another test's server.
        Path dir = Files.createTempDirectory("replies");
        // Only plain files are copied, so subfolders of the reply data are left out; the
        // backoffice.replies property must name an existing folder.
        for (File f : new File(System.getProperty("backoffice.replies")).listFiles())
            if (f.isFile()) Files.copy(f.toPath(), dir.resolve(f.getName()));
        // The written file has no "when" line, so the server uses the whole text as its default
        // reply to every call of that method.
        if (method != null) Files.write(dir.resolve(method + ".txt"), reply.getBytes("UTF-8"));
        // Port 0 lets the server take a free port, and a null files folder makes it create its own
        // temp folder; users.txt is read from the copy, so password changes stay in this server's
        // memory.
        return new BackOfficeServer(0, dir.toFile(), null);
    }

    @Test
    public void splashLoadsTheYearsNewestFirstIntoLogin() throws Exception {
        Spinner years = AppRun.toLogin().findViewById(R.id.spnfinYears);
        // Two years are expected, and rows 0 and 1 check that the newer year comes first.
        assertEquals(2, years.getAdapter().getCount());
        assertEquals("2024-2025\n", AppRun.texts(AppRun.row(years, 0)));
        assertEquals("2023-2024\n", AppRun.texts(AppRun.row(years, 1)));
    }

    @Test
    public void splashWithAnEmptyYearListStillOpensLogin() throws Exception {
        // The year list arrives empty, yet login still has to open; the app reports the empty list
        // only with a toast.
        AppRun.toLogin(serverWith("getldfinancialYear", "99~{\"GT\":[]}~14/03/2025~~Co~1~e@x~a*b*c*d*N*N~N~C~N~N"));
        assertEquals("Something went wrong.Please try again Later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksItsFieldsAndTheServersPasswordAndSavesOnYes() throws Exception {
        LoginActivity login = AppRun.toLogin();
        AppRun.submit(login, "", "");
        AppRun.press(AppRun.waitForAlert("User ID & Password Should not be empty."), AlertDialog.BUTTON_POSITIVE);
        // A wrong password fails on the server, which answers "01~Invalid User ID or Password."
        // when lcPassword differs from the user's entry in users.txt.
        AppRun.submit(login, "demo", "wrong");
        AppRun.press(AppRun.waitForAlert("Invalid User ID or Password."), AlertDialog.BUTTON_POSITIVE);

        AppRun.submit(login, "demo", "demo123");
        // The answer that saves the login sits in the negative slot, as the stored password
        // checked below shows.
        AppRun.press(AppRun.waitForAlert("Do you want to save password?"), AlertDialog.BUTTON_NEGATIVE);
        FirmActivity firm = AppRun.next(FirmActivity.class);
        assertEquals("demo123", login.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).getString("password", null));
        ListView firms = firm.findViewById(R.id.firmListView);
        // The firm list is awaited until it holds three rows; the first shows 2024-2025 and the
        // last shows 2023-2024.
        AppRun.waitFor("firms", () -> firms.getAdapter() != null && firms.getAdapter().getCount() == 3);
        assertTrue(AppRun.texts(AppRun.row(firms, 0)).contains("2024-2025"));
        assertTrue(AppRun.texts(AppRun.row(firms, 2)).contains("2023-2024"));
    }

    @Test
    public void firmOpensHomeWhoseTilesFollowTheUsersMenuCodes() throws Exception {
        LoginActivity login = AppRun.toLogin();
        MenusActivity menus = AppRun.pickFirm(AppRun.login(login, "few", "few123"), "Demo Securities");
        assertNull("NO keeps the login unsaved", login.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).getString("userId", null));
        // The user "few" lacks the menu code for this tile, so pressing it only shows the
        // disabled-menu toast; the main-menus tile still opens its report screen.
        menus.findViewById(R.id.btnLiveSenario).performClick();
        assertEquals("This menu is disabled. Kindly enable it using menu level security", ShadowToast.getTextOfLatestToast());
        menus.findViewById(R.id.btnMainMenus).performClick();
        AppRun.next(MainMenusReport.class);
    }

    @Test
    public void searchMenusListsTheReportsAndFiltersAsYouType() throws Exception {
        AppRun.toMenus().findViewById(R.id.searchMenu).performClick();
        SearchMenus search = AppRun.next(SearchMenus.class);
        ListView list = search.findViewById(R.id.masterList);
        // The unfiltered count is kept so the filter can be recognised by a smaller count, rather
        // than by an exact number.
        int all = list.getAdapter().getCount();
        assertTrue(all > 50);
        ((EditText) search.findViewById(R.id.search)).setText("Trial");
        // The count is awaited rather than read straight after setText.
        AppRun.waitFor("the filter", () -> list.getAdapter().getCount() < all);
        assertEquals("Trial Balance Report\n", AppRun.texts(AppRun.row(list, 0)));
    }

    @Test
    public void aCodeThatOnlyContainsAGlobalNetOsCodeOpensNoGlobalNetOsMenu() throws Exception {
        // GetMenuList is replaced so the user holds just the two listed NASPUNIQUEID codes; the
        // firm is then picked by "1".
        MenusActivity home = AppRun.pickFirm(AppRun.login(AppRun.toLogin(serverWith("GetMenuList",
                "99~demo~{\"GT\":[{\"NASPUNIQUEID\":\"2834\"},{\"NASPUNIQUEID\":\"2376\"}]}")), "demo", "demo123"), "1");
        home.findViewById(R.id.btnScripMenus).performClick();
        assertEquals("This menu is disabled. Kindly enable it using menu level security", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.searchMenu).performClick();
        ListView list = AppRun.next(SearchMenus.class).findViewById(R.id.masterList);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.append(AppRun.texts(AppRun.row(list, i)));
        // The joined row texts serve as the assertion message, so a failure shows the whole list.
        assertTrue(rows.toString(), rows.toString().contains("CDSL Reports"));
        assertFalse(rows.toString(), rows.toString().contains("Global"));
    }

    @Test
    public void forgotPasswordSendsAnOtpAndTheNewPasswordIsNeededNext() throws Exception {
        // An own server is needed because the password change below alters that server's user
        // table.
        BackOfficeServer own = serverWith(null, null);
        LoginActivity login = AppRun.toLogin(own);
        login.findViewById(R.id.txtForgotPassword).performClick();
        ForgetPassword forget = AppRun.next(ForgetPassword.class);
        ((EditText) forget.findViewById(R.id.txtuser)).setText("demo");
        forget.findViewById(R.id.btnsbm).performClick();
        AppRun.waitForAlert("OTP");
        // The OTP is read from the app's constant right after the alert; the server made it as six
        // digits, e.g. 42 becomes "000042".
        String otp = com.welvobex.Common.Constants.Otp;
        clickAny(ShadowAlertDialog.getLatestAlertDialog());
        // For a user who asked for an OTP, the server lets PasswordChange through even when the
        // password sent does not match. It then stores NewPassword and drops the OTP mark.
        LDChangepassword change = AppRun.next(LDChangepassword.class);
        changePassword(change, otp, "fresh1");
        clickAny(AppRun.waitForAlert("Password changed"));
        LoginActivity again = AppRun.next(LoginActivity.class);
        AppRun.submit(again, "demo", "demo123");
        // The old password now fails because the server's table holds "fresh1".
        AppRun.press(AppRun.waitForAlert("Invalid User ID or Password."), AlertDialog.BUTTON_POSITIVE);
        AppRun.submit(again, "demo", "fresh1");
        AppRun.waitForAlert("Do you want to save password?");
        own.stop();
    }

    @Test
    public void changePasswordFromThePopupChecksOldAndConfirm() throws Exception {
        BackOfficeServer own = serverWith(null, null);
        MenusActivity menus = AppRun.pickFirm(AppRun.login(AppRun.toLogin(own), "demo", "demo123"), "1");
        AppRun.popupItem(menus, R.id.chngPass);
        LDChangepassword change = AppRun.next(LDChangepassword.class);
        // A wrong old password is refused by the app with a toast, before any reply is awaited.
        changePassword(change, "nope", "fresh2");
        assertEquals("Old Password in incorrect", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.txtoldpass)).setText("demo123");
        ((EditText) change.findViewById(R.id.txtconfpass)).setText("other");
        change.findViewById(R.id.btnsbm).performClick();
        assertEquals("New Password do not match each other", ShadowToast.getTextOfLatestToast());
        changePassword(change, "demo123", "fresh2");
        clickAny(AppRun.waitForAlert("Password changed"));
        LoginActivity login = AppRun.next(LoginActivity.class);
        AppRun.submit(login, "demo", "fresh2");
        AppRun.waitForAlert("Do you want to save password?");
        own.stop();
    }

    @Test
    public void aPasswordChangeTheServerRefusesKeepsTheLogin() throws Exception {
        // PasswordChange answers with a refusal text; the test expects the app to keep its own
        // stored password at "demo123".
        BackOfficeServer own = serverWith("PasswordChange", "01~The new password must be 8 to 99 characters long.");
        MenusActivity menus = AppRun.pickFirm(AppRun.login(AppRun.toLogin(own), "demo", "demo123"), "1");
        AppRun.popupItem(menus, R.id.chngPass);
        changePassword(AppRun.next(LDChangepassword.class), "demo123", "short");
        clickAny(AppRun.waitForAlert("must be 8 to 99 characters"));
        assertEquals("demo123", com.welvobex.Common.Constants.LD_PWD);
        own.stop();
    }

    @Test
    public void loginGoesOnWhereTheDeviceGrantsNoStoragePermission() throws Exception {
        AppRun.prepare(AppRun.server());
        // Both storage permissions are denied before the splash starts, so login meets the refusal
        // on its first permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashScreen.class).setup();
        LoginActivity login = AppRun.next(LoginActivity.class);
        // Login's permission request opens Dexter's screen, which the system's refusal closes again.
        Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class).setup().destroy();
        AppRun.submit(login, "demo", "demo123");
        AppRun.waitForAlert("Do you want to save password?");
    }

    @Test
    public void logoutFromThePopupClearsTheStoredLogin() throws Exception {
        MenusActivity menus = AppRun.toMenus();
        menus.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().putString("userId", "DEMO").commit();
        AppRun.popupItem(menus, R.id.logout);
        AppRun.press(AppRun.waitForAlert("Are you sure you want to logout ?"), AlertDialog.BUTTON_NEGATIVE);
        AppRun.next(LoginActivity.class);
        assertNull(menus.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).getString("userId", null));
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInLogsInWithTheAccountWhereTheServerOffersIt() throws Exception {
        // This reply differs from the empty-year one in its year row and its last "~" field, Y
        // rather than N; with it the Google button is expected to be visible.
        LoginActivity login = AppRun.toLogin(serverWith("getldfinancialYear",
                "99~{\"GT\":[{\"fayear\":\"2024-2025\",\"cservicename\":\"LDDEMO2425\"}]}~14/03/2025~~Co~1~e@x~a*b*c*d*N*N~N~C~N~Y"));
        View google = login.findViewById(R.id.gmLogin);
        assertEquals(View.VISIBLE, google.getVisibility());
        google.performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // With no account set for the run, even an OK result ends in a toast naming ApiException.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertEquals("Google sign in fails without an account", true, ShadowToast.getTextOfLatestToast().contains("ApiException"));

        GoogleSignIn.setSignedInAccountForRun(new GoogleSignInAccount("1", "token-1", "demo@example.com"));
        google.performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        FirmActivity firm = AppRun.next(FirmActivity.class);
        assertTrue(AppRun.texts(firm.getWindow().getDecorView()).contains("demo@example.com"));
        // The signed-in account is cleared so later tests start without one.
        GoogleSignIn.setSignedInAccountForRun(null);
    }

    @Test
    public void theDrawerSharesContactsThemesAndSignsOut() throws Exception {
        LoginActivity login = AppRun.toLogin();
        NavigationView drawer = login.findViewById(R.id.shitstuffnew);
        pick(drawer, R.id.share);
        // Share starts a chooser intent instead of a screen of the app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(login).getNextStartedActivity().getAction());
        pick(drawer, R.id.contact);
        String contact = AppRun.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(contact, contact.contains("Contact Us") && contact.contains("Email :  support@example.com\n\n  Contact : +91 22 4000 1234"));
        pick(drawer, R.id.feedback);
        AppRun.next(FeedBackActivity.class);
        pick(drawer, R.id.rate);
        assertTrue(shadowOf(login).getNextStartedActivity().getData().toString().contains("com.welvobex.BranchMbos"));

        pick(drawer, R.id.theme);
        // The theme dialog's negative button leads to a second dialog, whose positive button saves
        // the colour.
        AppRun.press(AppRun.waitForAlert("Please select or create a theme"), AlertDialog.BUTTON_NEGATIVE);
        AppRun.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("New Theme have been changed successfully.", ShadowToast.getTextOfLatestToast());
        // 0 is the default when nothing is stored, so a non-zero value shows a colour was saved.
        int colour = login.getSharedPreferences("ColorPickerPref", Context.MODE_PRIVATE).getInt("idName", 0);
        assertTrue(colour != 0);

        login.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().putString("userId", "DEMO").commit();
        pick(drawer, R.id.sgnout);
        AppRun.press(AppRun.waitForAlert("Are you sure you want to logout ?"), AlertDialog.BUTTON_NEGATIVE);
        // Signing out from the drawer removes the userId key entirely, not just its value.
        assertFalse(login.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).contains("userId"));

        MenusActivity menus = AppRun.pickFirm(AppRun.login(login, "demo", "demo123"), "1");
        // After logging in again, the home tile's background must carry the colour saved above.
        assertEquals(colour, ((ColorDrawable) menus.findViewById(R.id.btnMainMenus).getBackground()).getColor());
    }

    /** Picks the drawer item; its listener acts at once, then the main looper runs what it posted. */
    private static void pick(NavigationView drawer, int id) {
        // The second argument 0 passes no flags, so the item is performed as a plain selection.
        drawer.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * New and confirm get the same text so they match; a test that needs a mismatch overwrites
     * confirm and clicks submit itself.
     */
    private static void changePassword(LDChangepassword change, String old, String fresh) {
        ((EditText) change.findViewById(R.id.txtoldpass)).setText(old);
        ((EditText) change.findViewById(R.id.txtnewpass)).setText(fresh);
        ((EditText) change.findViewById(R.id.txtconfpass)).setText(fresh);
        change.findViewById(R.id.btnsbm).performClick();
    }

    /** Presses the dialog's only button (the app names it OK under either slot). */
    private static void clickAny(AlertDialog d) {
        // A missing or hidden positive button means the one button is in the negative slot.
        View b = d.getButton(AlertDialog.BUTTON_POSITIVE);
        AppRun.press(d, b == null || b.getVisibility() != View.VISIBLE ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);
    }
}
