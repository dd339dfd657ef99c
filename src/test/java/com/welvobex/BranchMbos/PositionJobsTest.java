/*
 * Robolectric tests drive the app's position, trade, delivery, margin, shortage and portfolio
 * screens as a user would, from the menus onward. Each test gets the menus from AppRun.toMenus,
 * then opens the input form either through AppRun.fromSearch with a report title or by clicking a
 * menu tile. It fills and submits the form, takes the report with AppRun.next, and takes a tab's
 * fragment view with AppRun.page. Lists and spinners fill after the action that requests them, so
 * each check comes after an AppRun.waitFor on the adapter. Some checks read shared static state
 * (the utility classes' tabLayout fields and Constants.UIdata), and those reads must come after
 * the screen that sets them has opened.
 */
package com.welvobex.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welvobex.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Positions, trades, delivery, margins, shortage: each job from the app's start, through SearchMenus or a menu tile.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionJobsTest {

    /**
     * Walks client cash net outstanding from the form to the tabbed report. It covers the date
     * check, the empty-code and unknown-code alerts, the row popup, and a long press that hands
     * client and scrip to the Detailed tab.
     */
    @Test
    public void clientGlobalCashNetOutstanding() throws Exception {
        // fromSearch takes the menus screen, the search text and the expected activity class, and
        // returns that activity once it is open.
        GCNOSUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Global Cash Net O/s", GCNOSUI.class);
        Spinner method = ui.findViewById(R.id.ddGCMethodType);
        // The method spinner's adapter is filled later, so the selected item is read only once the
        // adapter exists and holds at least one entry; reading it earlier would see no selection.
        AppRun.waitFor("the method types", () -> method.getAdapter() != null && method.getAdapter().getCount() > 0);
        assertEquals("Cumulative", method.getSelectedItem());
        // A start date after the end date is refused.
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText("14/03/2025");
        ((EditText) ui.findViewById(R.id.txtGCEnDt)).setText("01/04/2024");
        // Start 14/03/2025 is after end 01/04/2024, so submit must stop on the date alert and open
        // no report.
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        // AppRun.ok is given the exact alert text; the following steps assume this alert has been
        // handled.
        AppRun.ok("Please Select the Correct Date");
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText("01/04/2024");
        // Only the start date changes, to 01/04/2024, which equals the end date; the test relies
        // on a one-day range being accepted.
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        GCNOSMainActivity main = AppRun.next(GCNOSMainActivity.class);
        // Page 0 of GCNOSFragment is the Cumulative tab's view; the code field, submit image and
        // list are looked up inside it, not in the activity.
        View tab0 = AppRun.page(main, GCNOSFragment.class, 0);
        // The expected string lists each tab title followed by a bar, so two tabs give
        // "Cumulative|Detailed|". GCNOSUtilTab.tabLayout is a static field, so it is read only
        // after the main activity has opened.
        assertEquals("Cumulative|Detailed|", AppRun.tabTitles(GCNOSUtilTab.tabLayout));
        // No client picked, then a client with no positions, then A001.
        EditText code = tab0.findViewById(R.id.txtselClientDet);
        // With the code field empty, submit must show the A/c Code alert instead of making a
        // request.
        tab0.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        // ZZ999 is used as a code with no positions, so the list stays unset and the No Record
        // alert appears.
        code.setText("ZZ999");
        tab0.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Record Found");
        code.setText("A001");
        // A001 has positions. The list adapter is set only when rows arrive, so the wait below
        // keys on that.
        tab0.findViewById(R.id.imgSubmit).performClick();
        ListView list = tab0.findViewById(R.id.lstGCList);
        AppRun.waitFor("the positions", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        // The assertion message is the whole list text, so a failure prints what was actually
        // shown.
        assertTrue(rows, rows.contains("INFY") && rows.contains("-4380.00") && rows.contains("TATA STEEL LTD"));
        // txtlblprof is the footer total of the Cumulative tab for A001, compared as a two-decimal
        // string.
        assertEquals("3220.00", ((TextView) tab0.findViewById(R.id.txtlblprof)).getText().toString());
        // Tapping row 1 opens a dialog; ShadowDialog.getLatestDialog returns it, and its decor
        // view is read as text.
        AppRun.clickRow(list, 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The value is matched with its leading " : " so that only the labelled popup field can
        // match it.
        assertTrue(popup, popup.contains("STATE BANK OF INDIA") && popup.contains(" : 229620.00"));
        // The popup is dismissed so the long press below works on the list and not on an open
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // A long press hands client A001 and scrip INFY to the "Detailed" tab, which asks for their detail.
        AppRun.longPress(list, 0);
        // After the long press the Detailed tab's fragment is fetched; its own list shares the id
        // lstGCList with the first tab, which is why it is looked up in tab1.
        View tab1 = AppRun.page(main, GCNOSDetailsFragment.class, 0);
        ListView details = tab1.findViewById(R.id.lstGCList);
        AppRun.waitFor("the detail", () -> details.getAdapter() != null);
        // Position 1 shows the long press also switched the selected tab, not only filled the
        // second fragment.
        assertEquals(1, GCNOSUtilTab.tabLayout.getSelectedTabPosition());
        assertEquals("A001", ((EditText) tab1.findViewById(R.id.txtselClientDet)).getText().toString());
        // The hint label carries the handed-over scrip with a "Scrip : " prefix.
        assertEquals("Scrip : INFY", ((TextView) tab1.findViewById(R.id.txtLongPressHint)).getText().toString());
        assertTrue(AppRun.texts(details), AppRun.texts(details).contains("INFY ZOOM"));
        assertEquals("4950.00", ((TextView) tab1.findViewById(R.id.txtlblprof)).getText().toString());
    }

    /**
     * Reaches the family derivative report through the Family menu tile and follows a long press
     * twice, from the family's positions to one member's detail.
     */
    @Test
    public void realFamilyDerivativeNetOutstanding() throws Exception {
        // Each AppRun.next waits for the activity started by the click before it, so the two
        // clicks must run in this order.
        AppRun.toMenus().findViewById(R.id.btnFamilyMenus).performClick();
        AppRun.next(FamilyMenusReport.class).findViewById(R.id.btnGDNOS).performClick();
        GDNOSUI ui = AppRun.next(GDNOSUI.class);
        // The same GDNOSUI form serves several reports; the title confirms the family variant was
        // opened.
        assertEquals("Real Family Derivative Net Outstanding", ((TextView) ui.findViewById(R.id.toolTitlenew)).getText().toString());
        Spinner method = ui.findViewById(R.id.ddGDMethodType);
        // The method spinner must hold exactly five entries for this variant; the form is
        // submitted with its default selection.
        AppRun.waitFor("the method types", () -> method.getAdapter() != null && method.getAdapter().getCount() == 5);
        ui.findViewById(R.id.btnGDNOSSbt).performClick();
        GDNOSMainActivity main = AppRun.next(GDNOSMainActivity.class);
        View tab0 = AppRun.page(main, GDNOSFragment.class, 0);
        // Three tabs, each title followed by a bar in the joined string.
        assertEquals("Cumulative|Family Wise Details|Client Wise Details|", AppRun.tabTitles(GDNOSUtilTab.tabLayout));
        ((EditText) tab0.findViewById(R.id.txtselClientDet)).setText("F001");
        tab0.findViewById(R.id.imgSubmit).performClick();
        ListView list = tab0.findViewById(R.id.lstGDList);
        AppRun.waitFor("the positions", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        // The family list for F001 must show the BANKNIFTY contract, its strike and a negative
        // amount.
        assertTrue(rows, rows.contains("BANKNIFTY") && rows.contains("48000.00") && rows.contains("-3150.00"));
        assertEquals("5355.00", ((TextView) tab0.findViewById(R.id.txtlblprof)).getText().toString());
        // Long press: the family's members holding NIFTY, then one member's own detail.
        AppRun.longPress(list, 0);
        View tab1 = AppRun.page(main, GDNOSRealFamilyDetails.class, 0);
        // The members list uses the id gccostList inside the GDNOSRealFamilyDetails fragment.
        ListView members = tab1.findViewById(R.id.gccostList);
        AppRun.waitFor("the family members", () -> members.getAdapter() != null);
        String fam = AppRun.texts(members);
        assertTrue(fam, fam.contains("A001") && fam.contains("BHARAT RAO"));
        // Long-pressing member row 1 moves on to the client-wise tab with that member's code.
        AppRun.longPress(members, 1);
        View tab2 = AppRun.page(main, GDNOSDetailsFragment.class, 0);
        ListView detail = tab2.findViewById(R.id.lstGDList);
        AppRun.waitFor("the member's detail", () -> detail.getAdapter() != null);
        // Position 2 is the third tab, Client Wise Details.
        assertEquals(2, GDNOSUtilTab.tabLayout.getSelectedTabPosition());
        // B002 is the code of member row 1, copied into the detail tab's code field.
        assertEquals("B002", ((EditText) tab2.findViewById(R.id.txtselClientDet)).getText().toString());
    }

    /**
     * Runs client notional cash from the exchange form to the report: an unknown code first, then
     * A001 with its rows and total.
     */
    @Test
    public void clientNotionalCash() throws Exception {
        NCSUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Notional Cash", NCSUI.class);
        Spinner exch = ui.findViewById(R.id.spnExch);
        // Submitting needs a chosen exchange, so the test waits for the spinner to be filled
        // first.
        AppRun.waitFor("the exchanges", () -> exch.getAdapter() != null && exch.getAdapter().getCount() > 0);
        ui.findViewById(R.id.btnNCSUISubmit).performClick();
        NCSReport report = AppRun.next(NCSReport.class);
        EditText code = report.findViewById(R.id.txtselClientDet);
        code.setText("ZZ999");
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Record Found");
        code.setText("A001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstNcsList);
        AppRun.waitFor("the positions", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("HDFC BANK LTD") && rows.contains("-4380.00"));
        // txtgrm holds the report's grand total for A001.
        assertEquals("2730.00", ((TextView) report.findViewById(R.id.txtgrm)).getText().toString());
    }

    /**
     * Scrip notional derivative, reached through the Scrip menu tile; here the code field takes a
     * scrip, NIFTY, not a client.
     */
    @Test
    public void scripNotionalDerivative() throws Exception {
        AppRun.toMenus().findViewById(R.id.btnScripMenus).performClick();
        AppRun.next(ScripMenusReport.class).findViewById(R.id.btnNDS).performClick();
        NDSUI ui = AppRun.next(NDSUI.class);
        Spinner exch = ui.findViewById(R.id.spnExch);
        AppRun.waitFor("the F&O books", () -> exch.getAdapter() != null && exch.getAdapter().getCount() > 0);
        // Only one exchange entry, the F&O book, is offered on this form.
        assertEquals(1, exch.getAdapter().getCount());
        ui.findViewById(R.id.btnNDSUISubmit).performClick();
        NDSReport report = AppRun.next(NDSReport.class);
        EditText code = report.findViewById(R.id.txtselClientDet);
        ListView list = report.findViewById(R.id.lstNdsList);
        TextView total = report.findViewById(R.id.txtgrm);
        code.setText("NIFTY");
        report.findViewById(R.id.imgSubmit).performClick();
        // The wait checks for three rows, not only for an adapter, so the assertions below see the
        // full result.
        AppRun.waitFor("the positions", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("Bharat Rao") && rows.contains("48000.00") && rows.contains("-1282.50"));
        // total is the view found once before the searches; the same TextView is read again after
        // the empty search.
        assertEquals("8505.00", total.getText().toString());
        // An empty result gives an empty list and a 0.00 total.
        code.setText("ZZ999");
        report.findViewById(R.id.imgSubmit).performClick();
        // The adapter already exists from the NIFTY search, so waiting for a non-null adapter
        // would end at once; the wait is on the count dropping to zero instead.
        AppRun.waitFor("the empty result", () -> list.getAdapter().getCount() == 0);
        assertEquals("0.00", total.getText().toString());
    }

    /**
     * Client cash trades for a date: exchange entry 1 picked, the empty-code alert, then A001's
     * trades with their order and net total.
     */
    @Test
    public void clientCashTradesForADate() throws Exception {
        NTradesUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Cash Trades", NTradesUI.class);
        ((Spinner) ui.findViewById(R.id.ddExch)).setSelection(1);
        ui.findViewById(R.id.btnSubmit).performClick();
        CashTrades trades = AppRun.next(CashTrades.class);
        // The title shows which trades report the shared NTradesUI form opened.
        assertEquals("Client Cash Trades", ((TextView) trades.findViewById(R.id.toolTitlenew)).getText().toString());
        trades.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        ((EditText) trades.findViewById(R.id.txtselClientDet)).setText("A001");
        trades.findViewById(R.id.imgSubmit).performClick();
        ListView list = trades.findViewById(R.id.lstTradeList);
        AppRun.waitFor("the trades", () -> list.getAdapter() != null);
        // Sorted by scrip name, as picked on the input screen.
        assertTrue(AppRun.texts(AppRun.row(list, 0)).startsWith("INFY"));
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("780.42"));
        // The net total is negative, so it is checked with its minus sign and two decimals.
        assertEquals("-135824.00", ((TextView) trades.findViewById(R.id.txtgrm)).getText().toString());
    }

    /**
     * Runs the same flow under a German locale, where the decimal separator is a comma; the
     * assertions still expect "780.42" and "-135824.00", so amounts must be formatted without
     * following the device locale.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void clientCashTradesOnADeviceWithADecimalComma() throws Exception {
        NTradesUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Cash Trades", NTradesUI.class);
        ((Spinner) ui.findViewById(R.id.ddExch)).setSelection(1);
        ui.findViewById(R.id.btnSubmit).performClick();
        CashTrades trades = AppRun.next(CashTrades.class);
        ((EditText) trades.findViewById(R.id.txtselClientDet)).setText("A001");
        trades.findViewById(R.id.imgSubmit).performClick();
        ListView list = trades.findViewById(R.id.lstTradeList);
        AppRun.waitFor("the trades", () -> list.getAdapter() != null);
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("780.42"));
        assertEquals("-135824.00", ((TextView) trades.findViewById(R.id.txtgrm)).getText().toString());
    }

    /**
     * Scrip derivative trades: the form is submitted untouched, then an unknown scrip and NIFTY
     * are searched.
     */
    @Test
    public void scripDerivativeTradesForADate() throws Exception {
        AppRun.toMenus().findViewById(R.id.btnScripMenus).performClick();
        AppRun.next(ScripMenusReport.class).findViewById(R.id.btnDerT).performClick();
        // The Scrip menu's trades tile opens the same NTradesUI form as the client search, but
        // leads to DerivativeTrades on submit.
        AppRun.next(NTradesUI.class).findViewById(R.id.btnSubmit).performClick();
        DerivativeTrades trades = AppRun.next(DerivativeTrades.class);
        assertEquals("Scrip Derivative Trades", ((TextView) trades.findViewById(R.id.toolTitlenew)).getText().toString());
        EditText code = trades.findViewById(R.id.txtselClientDet);
        code.setText("ZZ999");
        trades.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Record Found");
        code.setText("NIFTY");
        trades.findViewById(R.id.imgSubmit).performClick();
        ListView list = trades.findViewById(R.id.lstTradeList);
        AppRun.waitFor("the trades", () -> list.getAdapter() != null);
        // The net total for NIFTY is negative and is compared as a plain two-decimal string.
        assertEquals("-1663965.00", ((TextView) trades.findViewById(R.id.txtgrm)).getText().toString());
    }

    /**
     * Client ultimate delivery: a code chosen through the all-clients picker, the tap popup with
     * net value and ISIN, and a long press into the settlement breakup.
     */
    @Test
    public void clientUltimateDeliveryWithBreakup() throws Exception {
        UltimateDelMain main = AppRun.fromSearch(AppRun.toMenus(), "Client Ultimate Delivery", UltimateDelMain.class);
        View tab0 = AppRun.page(main, UltimateTabOne.class, 0);
        // UltimUtil.tabLayout is static and read after the main activity is open; two tabs give
        // two bars.
        assertEquals("Ultimate Delivery|Delivery Breakup|", AppRun.tabTitles(UltimUtil.tabLayout));
        tab0.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        // pickCode clicks the all-clients button and picks A001 from what opens; the next line
        // checks that the code reached the field.
        AppRun.pickCode(tab0.findViewById(R.id.btnAllClients), "A001");
        assertEquals("A001", AppRun.text(tab0.findViewById(R.id.txtselClientDet)));
        tab0.findViewById(R.id.imgSubmit).performClick();
        ListView list = tab0.findViewById(R.id.lstUltDel);
        AppRun.waitFor("the deliveries", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("STATE BANK OF INDIA") && rows.contains("50.00"));
        // The tap popup shows the net value of all rows (sum of their market values).
        AppRun.clickRow(list, 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Both values carry the " : " label prefix so they match popup fields only.
        assertTrue(popup, popup.contains(" : 512130.00") && popup.contains(" : INE062A01020"));
        ShadowDialog.getLatestDialog().dismiss();
        // A long press opens the settlement-wise breakup of that scrip for the client.
        AppRun.longPress(list, 1);
        View tab1 = AppRun.page(main, UltimateTabTwo.class, 0);
        ListView breakup = tab1.findViewById(R.id.lstUltBreak);
        AppRun.waitFor("the breakup", () -> breakup.getAdapter() != null);
        assertEquals("A001 : SBIN", ((TextView) tab1.findViewById(R.id.txtHead)).getText().toString());
        String lines = AppRun.texts(breakup);
        // The spacing inside "BK : RL     2425249" is part of the expected row text and must match
        // exactly.
        assertTrue(lines, lines.contains("13/03/2025") && lines.contains("BK : RL     2425249") && lines.contains("5.00"));
    }

    /** A search typed while the breakup of a long-pressed row loads applies to the lines that arrive. */
    @Test
    public void ultimateDeliveryBreakupAppliesASearchTypedWhileItLoads() throws Exception {
        // Both tab views are fetched before any request, so the search field of the second tab can
        // be filled while its list is still loading.
        UltimateDelMain main = AppRun.fromSearch(AppRun.toMenus(), "Client Ultimate Delivery", UltimateDelMain.class);
        View tab0 = AppRun.page(main, UltimateTabOne.class, 0);
        View tab1 = AppRun.page(main, UltimateTabTwo.class, 0);
        ((EditText) tab0.findViewById(R.id.txtselClientDet)).setText("A001");
        tab0.findViewById(R.id.imgSubmit).performClick();
        ListView list = tab0.findViewById(R.id.lstUltDel);
        AppRun.waitFor("the deliveries", () -> list.getAdapter() != null);
        // Right after the long press, before waiting for the breakup, the search text is set; this
        // order is what the test checks.
        AppRun.longPress(list, 1);
        EditText search = tab1.findViewById(R.id.search);
        search.setText("INFY");
        ListView breakup = tab1.findViewById(R.id.lstUltBreak);
        AppRun.waitFor("the breakup", () -> breakup.getAdapter() != null);
        // The typed search must survive the arrival of the breakup lines, not be cleared by it.
        assertEquals("INFY", search.getText().toString());
        // The long-pressed row is the SBIN scrip, so no breakup line matches the INFY search and
        // the filtered list is empty.
        assertEquals(0, breakup.getAdapter().getCount());
    }

    /**
     * Client span margin breakup: the empty-code alert, A001's contracts, a row popup, then an
     * unknown code.
     */
    @Test
    public void clientSpanMarginBreakup() throws Exception {
        SpanMarginReport report = AppRun.fromSearch(AppRun.toMenus(), "Client Span Margin Breakup", SpanMarginReport.class);
        // The toolbar title is shorter than the search text used to open the screen.
        assertEquals("Client Span Margin", ((TextView) report.findViewById(R.id.toolTitlenew)).getText().toString());
        EditText code = report.findViewById(R.id.txtselClientDet);
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        code.setText("A001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.spList);
        AppRun.waitFor("the margins", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        // A contract name, a margin and a negative value must all be among A001's rows.
        assertTrue(rows, rows.contains("BANKNIFTY 48000 CE") && rows.contains("124350.50") && rows.contains("-7150.00"));
        AppRun.clickRow(list, 2);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The popup for row 2 shows "NA" for one of its fields alongside the -3150.00 value.
        assertTrue(popup, popup.contains("-3150.00") && popup.contains("NA"));
        ShadowDialog.getLatestDialog().dismiss();
        code.setText("ZZ999");
        report.findViewById(R.id.imgSubmit).performClick();
        // After a successful load the not-found case is awaited with waitForAlert, which returns
        // the dialog once it shows.
        AppRun.waitForAlert("No Record Found");
    }

    /** A contract with no previous span margin (a JSON null) still shows. */
    @Test
    public void clientSpanMarginWithoutAPreviousMarginShowsTheRow() throws Exception {
        // C003's data holds a contract whose previous margin is a JSON null; the row must still be
        // shown with its current margin.
        SpanMarginReport report = AppRun.fromSearch(AppRun.toMenus(), "Client Span Margin Breakup", SpanMarginReport.class);
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C003");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.spList);
        AppRun.waitFor("the margins", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("INFY 27MAR2025 FUT") && rows.contains("86420.75"));
    }

    /**
     * Span margin concentration: the date-range check, a range with no data, then the full range
     * with two clients and a row popup.
     */
    @Test
    public void spanMarginConcentration() throws Exception {
        SpanMarginConcentration report = AppRun.fromSearch(AppRun.toMenus(), "Span Margin Concentration", SpanMarginConcentration.class);
        EditText start = report.findViewById(R.id.edtStdt), end = report.findViewById(R.id.edtEndDt);
        // The start field opens with 14/03/2025 already filled in.
        assertEquals("14/03/2025", start.getText().toString());
        // End 01/04/2024 before start 14/03/2025 must be refused with the date alert.
        end.setText("01/04/2024");
        report.findViewById(R.id.imgSubmitRep).performClick();
        AppRun.ok("Please Select the Correct Date");
        // Start and end are both 01/04/2024 now; the range is valid but holds no data, so No
        // Record Found follows.
        start.setText("01/04/2024");
        report.findViewById(R.id.imgSubmitRep).performClick();
        AppRun.ok("No Record Found");
        end.setText("14/03/2025");
        report.findViewById(R.id.imgSubmitRep).performClick();
        ListView list = report.findViewById(R.id.lstFinStat);
        // The wait is on exactly two rows so the text checks see both clients.
        AppRun.waitFor("the clients", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("Bharat Rao") && rows.contains("52100.00") && rows.contains("Date : 14/03/2025"));
        AppRun.clickRow(list, 0);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The popup of row 0 shows a larger amount than the row itself.
        assertTrue(popup, popup.contains("1686037.50"));
    }

    /**
     * Probable shortage: the exchange count, a date with no data staying on the form, then a date
     * with shortages, their count and a row alert.
     */
    @Test
    public void probableShortage() throws Exception {
        ShortageUi ui = AppRun.fromSearch(AppRun.toMenus(), "Probable Shortage", ShortageUi.class);
        Spinner exch = ui.findViewById(R.id.spnExch), firm = ui.findViewById(R.id.spnFirm);
        // Exchanges and firms fill separately; both adapters must be set before the form is used.
        AppRun.waitFor("the exchanges and firms", () -> exch.getAdapter() != null && firm.getAdapter() != null);
        // The F&O book is not offered for a delivery shortage.
        assertEquals(3, exch.getAdapter().getCount());
        EditText txnDate = ui.findViewById(R.id.txtTxnDt);
        // With 01/04/2024 the alert appears on the form itself and no report opens.
        txnDate.setText("01/04/2024");
        ui.findViewById(R.id.btnNCSUISubmit).performClick();
        AppRun.ok("No Record Found");
        txnDate.setText("14/03/2025");
        ui.findViewById(R.id.btnNCSUISubmit).performClick();
        // Only the 14/03/2025 submit opens ShortageReport.
        ShortageReport report = AppRun.next(ShortageReport.class);
        ListView list = report.findViewById(R.id.lstShortage);
        AppRun.waitFor("the shortages", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("Bharat Rao") && rows.contains("38270.00"));
        // txttotnetdr shows "2" as plain text, without decimals.
        assertEquals("2", ((TextView) report.findViewById(R.id.txttotnetdr)).getText().toString());
        AppRun.clickRow(list, 1);
        // alertText is read three times; each read returns the shown alert's text, checked for
        // short and beneficiary quantities.
        assertTrue(AppRun.alertText(), AppRun.alertText().contains("Short Qty : 10") && AppRun.alertText().contains("Ben. Qty / Alloc. : 15 / 15"));
    }

    /**
     * After the date is changed through the picker and the form is reopened from its menu, the new
     * form must still take input.
     */
    @Test
    public void probableShortageReopenedAfterADateChangeStaysUsable() throws Exception {
        ShortageUi ui = AppRun.fromSearch(AppRun.toMenus(), "Probable Shortage", ShortageUi.class);
        // The submit button's enabled state is the signal that the form's lists have loaded.
        AppRun.waitFor("the exchanges", () -> ui.findViewById(R.id.btnNCSUISubmit).isEnabled());
        ui.findViewById(R.id.txtTxnDt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so updateDate(2025, 2, 14) sets 14 March 2025, the date
        // named in the next wait.
        picker.updateDate(2025, 2, 14);
        AppRun.press(picker, AlertDialog.BUTTON_POSITIVE);
        // Confirming a new date reloads the lists, so the test waits for submit to be enabled
        // again.
        AppRun.waitFor("the lists for 14/03/2025", () -> ui.findViewById(R.id.btnNCSUISubmit).isEnabled());
        // popupItem opens the submenus popup on the form and picks its item, which starts a new
        // ShortageUi.
        AppRun.popupItem(ui, R.id.submenus);
        ShortageUi again = AppRun.next(ShortageUi.class);
        AppRun.waitFor("the form to open for input", () -> again.findViewById(R.id.btnNCSUISubmit).isEnabled());
        // The date field of the new form must be enabled, not left disabled from the earlier load.
        assertTrue(again.findViewById(R.id.txtTxnDt).isEnabled());
    }

    /**
     * SEBI MTF shortfall: product default, a date with no data, then the shortfall and breakup
     * tabs.
     */
    @Test
    public void sebiMtfShortfallWithBreakup() throws Exception {
        SebiMtfShortFallUi ui = AppRun.fromSearch(AppRun.toMenus(), "SEBI MTF Report", SebiMtfShortFallUi.class);
        Spinner product = ui.findViewById(R.id.ddGCPrdct);
        // The wait ends only when the product spinner has selected position 2, its default for
        // this report.
        AppRun.waitFor("the products", () -> product.getAdapter() != null && product.getSelectedItemPosition() == 2);
        EditText finDate = ui.findViewById(R.id.txtGCStDt);
        finDate.setText("01/04/2024");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        // A date with no data keeps the user on the form with the alert.
        AppRun.ok("No Record Found");
        finDate.setText("14/03/2025");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        SebiMtfMain main = AppRun.next(SebiMtfMain.class);
        View tab0 = AppRun.page(main, ShortfallDetailsFragment.class, 0);
        ListView clients = tab0.findViewById(R.id.lstUltDel);
        AppRun.waitFor("the clients", () -> clients.getAdapter() != null);
        String rows = AppRun.texts(clients);
        assertTrue(rows, rows.contains("Bharat Rao") && rows.contains("-58400.00") && rows.contains("310500.00"));
        // This report's tabs are looked up on the activity by id, not through a static field.
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Shortfall Details|Breakup|", AppRun.tabTitles(tabs));
        // The breakup tab is opened by selecting it, since no long press hands data across here.
        tabs.getTabAt(1).select();
        View tab1 = AppRun.page(main, SebiBreakupFragment.class, 0);
        ListView breakup = tab1.findViewById(R.id.lstBreakup);
        AppRun.waitFor("the breakup", () -> breakup.getAdapter() != null);
        String lines = AppRun.texts(breakup);
        // The breakup must show a scrip name with two amounts.
        assertTrue(lines, lines.contains("STATE BANK OF INDIA") && lines.contains("30616.00") && lines.contains("85.00"));
    }

    /**
     * Real family cash portfolio: each member card's formatting and colours, plus the screen's
     * totals line.
     */
    @Test
    public void realFamilyCashPortfolio() throws Exception {
        AppRun.toMenus().findViewById(R.id.btnFamilyMenus).performClick();
        AppRun.next(FamilyMenusReport.class).findViewById(R.id.btnFamPortfolio).performClick();
        FamilyPortfolioUI ui = AppRun.next(FamilyPortfolioUI.class);
        ListView list = ui.findViewById(R.id.lstFamilyPortfolio);
        AppRun.waitFor("the family", () -> list.getAdapter() != null);
        // Each member's card: amounts grouped, losses in red, gains in green.
        View card = AppRun.row(list, 0);
        // Colours are compared as ARGB ints with full alpha, as getCurrentTextColor returns them.
        assertEquals(0xFFDA1F1F, ((TextView) card.findViewById(R.id.txtTodayPrLoss)).getCurrentTextColor());
        // Card amounts use digit grouping and no decimals, unlike the totals line below.
        assertEquals("-2,300", ((TextView) card.findViewById(R.id.txtTodayPrLoss)).getText().toString());
        assertEquals(0xFF1BA524, ((TextView) card.findViewById(R.id.txtUnRealisedGainLoss)).getCurrentTextColor());
        assertEquals("Real Family Cash Portfolio", ((TextView) ui.findViewById(R.id.toolTitlenew)).getText().toString());
        // The totals line is compared whole, including its spacing and the line break between the
        // two groups.
        assertEquals("Investment : 800000.00   Current Value : 835500.00\nToday P/L : -800.00   Realised : 8500.00   Unrealised : 35500.00",
                ((TextView) ui.findViewById(R.id.txtTotals)).getText().toString());
    }

    /** The cash cost-basis detail report sends its export suffix, so the PDF the server wrote is fetched and shared. */
    @Test
    public void cashCostDetailReportExportsPdf() throws Exception {
        // Picking the Cost-Basis Details method on the client cash form opens GCNOSCostReport
        // instead of the tabbed activity.
        GCNOSUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Global Cash Net O/s", GCNOSUI.class);
        pick(ui.findViewById(R.id.ddGCMethodType), "Cost-Basis Details");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        GCNOSCostReport report = AppRun.next(GCNOSCostReport.class);
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("A001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.gccostList);
        AppRun.waitFor("the positions", () -> list.getAdapter() != null);
        // Footer: the sum of the rows' overall profit/loss.
        assertEquals("3599.75", ((TextView) report.findViewById(R.id.txtlblprof)).getText().toString());
        report.findViewById(R.id.pdf).performClick();
        // waitForAlert returns the PDF prompt; its negative button is the one pressed to go on
        // with the download and share.
        AppRun.waitForAlert("Do you want to Download and Share Pdf ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // nextStarted gives the intent the app started next; its EXTRA_TITLE names the shared PDF
        // file.
        String title = AppRun.nextStarted().getStringExtra(Intent.EXTRA_TITLE);
        // Only the prefix and the .pdf suffix are checked; whatever lies between them is not
        // compared.
        assertTrue(title, title.startsWith("Share LD_Global_Cash_Net_Outstanding_") && title.endsWith(".pdf"));
    }

    /** Scrip-wise cash: the method list stops before "Delivery"; the cost tab lists clients, its footer sums overall P/L. */
    @Test
    public void scripGlobalCashCostBasis() throws Exception {
        // The Scrip menu's GCNOS tile opens the same GCNOSUI form used by the client search.
        AppRun.toMenus().findViewById(R.id.btnScripMenus).performClick();
        AppRun.next(ScripMenusReport.class).findViewById(R.id.btnGCNOS).performClick();
        GCNOSUI ui = AppRun.next(GCNOSUI.class);
        Spinner method = ui.findViewById(R.id.ddGCMethodType);
        pick(method, "Cost-Basis");
        // After the pick, the spinner is checked to hold only three method types for the
        // scrip-wise report.
        assertEquals(3, method.getAdapter().getCount());
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        GCNOSMainActivity main = AppRun.next(GCNOSMainActivity.class);
        assertEquals("Scrip Global Cash Net O/s", ((TextView) main.findViewById(R.id.toolTitlenew)).getText().toString());
        View tab0 = AppRun.page(main, GCNOSCostFragment.class, 0);
        // In scrip-wise mode the list header reads Client Code, since the rows are clients holding
        // the scrip.
        assertEquals("Client Code", ((TextView) tab0.findViewById(R.id.ScrCd)).getText().toString());
        // pickCode chooses INFY, a scrip, through the same all-clients button used for client
        // codes elsewhere.
        AppRun.pickCode(tab0.findViewById(R.id.btnAllClients), "INFY");
        assertEquals("INFY", AppRun.text(tab0.findViewById(R.id.txtselClientDet)));
        tab0.findViewById(R.id.imgSubmit).performClick();
        ListView list = tab0.findViewById(R.id.gccostList);
        AppRun.waitFor("the clients", () -> list.getAdapter() != null);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("BHARAT RAO") && rows.contains("-450.00"));
        // The footer sums the clients' overall P/L for INFY.
        assertEquals("4500.00", ((TextView) tab0.findViewById(R.id.txtlblprof)).getText().toString());
    }

    /** Real family, cost basis: scrip → the family's members holding it → one member's own detail. */
    @Test
    public void realFamilyCashCostTabs() throws Exception {
        // The family cash report opens through search on the shared GCNOSUI form.
        GCNOSUI ui = AppRun.fromSearch(AppRun.toMenus(), "Real Family Cash Net Outstanding", GCNOSUI.class);
        pick(ui.findViewById(R.id.ddGCMethodType), "Cost-Basis");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        GCNOSMainActivity main = AppRun.next(GCNOSMainActivity.class);
        // Cost basis gives three tabs here, the first named after the chosen method.
        assertEquals("Cost-Basis|Family Wise Details|Client Wise Details|", AppRun.tabTitles(GCNOSUtilTab.tabLayout));
        View tab0 = AppRun.page(main, GCNOSCostFragment.class, 0);
        ((EditText) tab0.findViewById(R.id.txtselClientDet)).setText("F001");
        tab0.findViewById(R.id.imgSubmit).performClick();
        ListView list = tab0.findViewById(R.id.gccostList);
        AppRun.waitFor("the positions", () -> list.getAdapter() != null);
        // Long-pressing row 0 moves to the family-wise tab listing members who hold that scrip.
        AppRun.longPress(list, 0);
        View tab1 = AppRun.page(main, GCNOSRealFamilyCostDetails.class, 0);
        ListView members = tab1.findViewById(R.id.gccostList);
        AppRun.waitFor("the members", () -> members.getAdapter() != null);
        // The whole tab view is read, not only the list, so the family name header is included in
        // the text.
        String fam = AppRun.texts(tab1);
        assertTrue(fam, fam.contains(": MEHTA FAMILY") && fam.contains("BHARAT RAO"));
        assertEquals("4500.00", ((TextView) tab1.findViewById(R.id.txtlblprof)).getText().toString());
        // Long-pressing member row 1 opens the client-wise detail with that member's code and the
        // scrip carried over.
        AppRun.longPress(members, 1);
        View tab2 = AppRun.page(main, GCNOSDetailsFragment.class, 0);
        ListView detail = tab2.findViewById(R.id.lstGCList);
        AppRun.waitFor("the member's detail", () -> detail.getAdapter() != null);
        assertEquals("B002", ((EditText) tab2.findViewById(R.id.txtselClientDet)).getText().toString());
        assertEquals("Scrip : INFY", ((TextView) tab2.findViewById(R.id.txtLongPressHint)).getText().toString());
    }

    /** A "Details" method type opens the detail report, whose rows carry their trade date. */
    @Test
    public void cashDetailsReport() throws Exception {
        // Cumulative Details opens GCNOSReport, a single screen, instead of the tabbed activity.
        GCNOSUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Global Cash Net O/s", GCNOSUI.class);
        pick(ui.findViewById(R.id.ddGCMethodType), "Cumulative Details");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        GCNOSReport report = AppRun.next(GCNOSReport.class);
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("A001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstGCList);
        AppRun.waitFor("the positions", () -> list.getAdapter() != null);
        // Row 1 must carry its own trade date line; the message prints the whole list on failure.
        assertTrue(AppRun.texts(list), AppRun.texts(AppRun.row(list, 1)).contains("Txn Date : 11/03/2025"));
        // The footer equals the Cumulative tab's 3220.00 for A001 in the first test.
        assertEquals("3220.00", ((TextView) report.findViewById(R.id.txtlblprof)).getText().toString());
    }

    /** Client derivative, cost basis: a long press hands the contract (strike and option type) to the "Detailed" tab. */
    @Test
    public void derivativeCostBasisHandsContractToDetail() throws Exception {
        // Client derivative cost basis opens the tabbed activity with GDNOSCostFragment as its
        // first page.
        GDNOSUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Global Derivative Net O/s", GDNOSUI.class);
        pick(ui.findViewById(R.id.ddGDMethodType), "Cost-Basis");
        ui.findViewById(R.id.btnGDNOSSbt).performClick();
        GDNOSMainActivity main = AppRun.next(GDNOSMainActivity.class);
        View tab0 = AppRun.page(main, GDNOSCostFragment.class, 0);
        ((EditText) tab0.findViewById(R.id.txtselClientDet)).setText("A001");
        tab0.findViewById(R.id.imgSubmit).performClick();
        ListView list = tab0.findViewById(R.id.lstGDCostList);
        AppRun.waitFor("the positions", () -> list.getAdapter() != null);
        assertEquals("6305.00", ((TextView) tab0.findViewById(R.id.txtlblprof)).getText().toString());
        // Long-pressing row 1 hands the contract, option type included, to the detail tab.
        AppRun.longPress(list, 1);
        View tab1 = AppRun.page(main, GDNOSDetailsFragment.class, 0);
        ListView detail = tab1.findViewById(R.id.lstGDList);
        AppRun.waitFor("the detail", () -> detail.getAdapter() != null);
        // The hint shows the scrip together with its option type, CO.
        assertEquals("Scrip : BANKNIFTY CO", ((TextView) tab1.findViewById(R.id.txtLongPressHint)).getText().toString());
        String rows = AppRun.texts(detail);
        assertTrue(rows, rows.contains("48000.00") && rows.contains("CO"));
        // The detail footer differs from the cost footer, since it totals only the handed-over
        // contract.
        assertEquals("9787.50", ((TextView) tab1.findViewById(R.id.txtlblprof)).getText().toString());
    }

    /** Ticking and then unticking "Entire Exchange" gives the book type back: the report asks for the picked book only. */
    @Test
    public void cashEntireExchangeUntickedAsksForPickedBook() throws Exception {
        // Checks that clearing the Entire Exchange box after ticking it restores the book type for
        // the request.
        GCNOSUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Global Cash Net O/s", GCNOSUI.class);
        Spinner book = ui.findViewById(R.id.ddGCBkTyp);
        CheckBox entireExch = ui.findViewById(R.id.chkGCEntExch);
        // The wait also requires the checkbox to be enabled, so the clicks below take effect.
        AppRun.waitFor("the book types", () -> book.getAdapter() != null && book.getAdapter().getCount() > 0 && entireExch.isEnabled());
        entireExch.performClick();
        // The second click clears the box again; the book spinner must be enabled once more.
        entireExch.performClick();
        assertTrue(book.isEnabled());
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        AppRun.next(GCNOSMainActivity.class);
        // Constants.UIdata is shared static state set from the form; it is read only after the
        // report has opened, and its prefix is compared with the message showing its full value.
        assertTrue(Constants.UIdata, Constants.UIdata.startsWith("0|NSE|0|NR|"));
    }

    /**
     * Selects the entry equal to item once the adapter has entries, then waits until the spinner
     * reports it as selected. Matching uses item.equals on each adapter item, so only an entry
     * equal to the String matches; with duplicates the last one is left selected. If no entry
     * matches, no selection is made and the final wait's condition stays false.
     */
    private static void pick(Spinner s, String item) {
        AppRun.waitFor("the list of " + item, () -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            if (item.equals(s.getAdapter().getItem(i))) s.setSelection(i);
        AppRun.waitFor(item, () -> item.equals(s.getSelectedItem()));
    }
}
