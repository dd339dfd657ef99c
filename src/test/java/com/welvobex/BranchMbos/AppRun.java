package com.welvobex.BranchMbos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import backoffice.BackOfficeServer;

/**
 * The host's part of a run: starts the stand-in back-office server, points the app's server setting at it, grants
 * the storage permissions Login asks for, and follows the app's own startActivity calls from the launcher.
 */
public final class AppRun {
    private static BackOfficeServer server;

    private AppRun() {
    }

    public static synchronized BackOfficeServer server() throws Exception {
        if (server == null) server = new BackOfficeServer(0);
        return server;
    }

    /** Server setting and permissions for a fresh application. */
    public static void prepare(BackOfficeServer to) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("IPURL", "127.0.0.1:" + to.getPort()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider caches each authority's roots statically: an earlier test's storage folder would break a share.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (advancing its clock) until the condition holds; worker threads talk to the server meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts, checks it is the expected one, and brings it up. */
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        // Intents for other apps (share, store, sign-in) are passed over: they open no screen of this app.
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName()))
            throw new AssertionError("Expected " + expected.getSimpleName() + " but the app started " + started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The next intent the app starts, whatever it opens (a share chooser, a document viewer …). */
    public static Intent nextStarted() {
        final Intent[] started = new Intent[1];
        waitFor("a started activity", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Launcher → Login with the financial years loaded. */
    public static LoginActivity toLogin() throws Exception {
        return toLogin(server());
    }

    public static LoginActivity toLogin(BackOfficeServer to) {
        prepare(to);
        Robolectric.buildActivity(SplashScreen.class).setup();
        return next(LoginActivity.class);
    }

    /** Types the user id and password and submits; answers the save-password prompt with NO. */
    public static FirmActivity login(LoginActivity login, String user, String password) {
        submit(login, user, password);
        press(waitForAlert("Do you want to save password?"), AlertDialog.BUTTON_POSITIVE);
        return next(FirmActivity.class);
    }

    public static void submit(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.txtUid)).setText(user);
        ((EditText) login.findViewById(R.id.txtPaswd)).setText(password);
        login.findViewById(R.id.btnLgSubmit).performClick();
    }

    /** Taps the firm row whose name contains the given text (or the row of that 1-based number). */
    public static MenusActivity pickFirm(FirmActivity firm, String which) {
        ListView list = firm.findViewById(R.id.firmListView);
        waitFor("the firm list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int pos = -1;
        for (int i = 0; i < list.getAdapter().getCount() && pos < 0; i++)
            if (texts(row(list, i)).contains(which)) pos = i;
        if (pos < 0) pos = Integer.parseInt(which.trim()) - 1;
        clickRow(list, pos);
        return next(MenusActivity.class);
    }

    /** The whole start path for the sample user: splash, login, first firm, home menu. */
    public static MenusActivity toMenus() throws Exception {
        return pickFirm(login(toLogin(), "demo", "demo123"), "1");
    }

    /** Home → search icon → SearchMenus → the row with that label → the screen it opens. */
    public static <T extends Activity> T fromSearch(MenusActivity home, String label, Class<T> screen) {
        home.findViewById(R.id.searchMenu).performClick();
        ListView rows = next(SearchMenus.class).findViewById(R.id.masterList);
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (texts(row(rows, i)).trim().equals(label)) {
                clickRow(rows, i);
                return next(screen);
            }
        throw new AssertionError("No menu row " + label);
    }

    /** Taps a list button (clients, scrips …) and picks the row of the picker dialog that starts with the code. */
    public static void pickCode(View button, String code) {
        button.performClick();
        final ListView[] list = new ListView[1];
        final int[] pos = {-1};
        waitFor("the row " + code + " of the picker", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            list[0] = d != null && d.isShowing() ? d.findViewById(R.id.list) : null;
            for (int i = 0; list[0] != null && list[0].getAdapter() != null && i < list[0].getAdapter().getCount(); i++)
                if (texts(row(list[0], i)).startsWith(code)) pos[0] = i;
            return pos[0] >= 0;
        });
        clickRow(list[0], pos[0]);
    }

    /** Opens the screen's popup (its showPopup handler, as the header's menu icon does) and picks an item. */
    public static void popupItem(Activity screen, int itemId) throws Exception {
        screen.getClass().getMethod("showPopup", View.class).invoke(screen, screen.getWindow().getDecorView());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    public static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    public static void longPress(AdapterView<?> list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }

    /** The shown fragments of exactly that class anywhere in the screen's fragment tree, in tree order. */
    public static List<Fragment> fragments(FragmentActivity screen, Class<? extends Fragment> type) {
        List<Fragment> found = new ArrayList<>();
        collect(screen.getSupportFragmentManager(), type, found);
        return found;
    }

    private static void collect(FragmentManager fm, Class<? extends Fragment> type, List<Fragment> found) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == type && f.isAdded() && f.getView() != null) found.add(f);
            if (f.isAdded()) collect(f.getChildFragmentManager(), type, found);
        }
    }

    /** Waits for the n-th shown page of that class (n < 0: counted back from the last) and returns its view. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type, int n) {
        final View[] view = new View[1];
        waitFor(type.getSimpleName(), () -> {
            List<Fragment> pages = fragments(screen, type);
            int i = n < 0 ? pages.size() + n : n;
            return (view[0] = i >= 0 && i < pages.size() ? pages.get(i).getView() : null) != null;
        });
        return view[0];
    }

    /** The text of a TextView. */
    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The tab titles, each followed by "|". */
    public static String tabTitles(TabLayout tabs) {
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) b.append(tabs.getTabAt(i).getText()).append('|');
        return b.toString();
    }

    /** Presses a dialog button; the dialog hands the click to its listener through the main looper. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the alert saying the message and presses its OK (positive) button. */
    public static void ok(String message) {
        press(waitForAlert(message), AlertDialog.BUTTON_POSITIVE);
    }

    public static AlertDialog waitForAlert(String message) {
        try {
            waitFor("an alert saying " + message, () -> alertText().contains(message));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows: " + alertText());
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String alertText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) return "";
        CharSequence m = shadowOf(d).getMessage();
        return m == null ? "" : m.toString();
    }

    /** Visible texts of a view tree, one per line. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup && !(v instanceof AdapterView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
            for (int i = 0; i < ((AdapterView<?>) v).getAdapter().getCount(); i++) collect(row((AdapterView<?>) v, i), b);
    }
}
