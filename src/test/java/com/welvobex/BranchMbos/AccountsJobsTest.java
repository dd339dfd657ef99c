/*
 * Drives the accounts reports end to end under Robolectric: each test logs in to the home menu,
 * opens a report form, submits it, then checks the text of rows, popups, totals and tab positions
 * on the screens it leads to. Screens fill their lists after opening, so every read is preceded by
 * an AppRun.waitFor on the adapter or label it checks. Tab moves are read from static tabLayout
 * fields on the tab classes. Helpers at the end log in, open shared menus, refuse a bad date range
 * before the real submit, and read the share chooser an export ends in.
 */
package com.welvobex.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvobex.Common.Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts and ledgers: trial balance and family balances, financial statements, bill summary, delayed payment
 * charges and client interest, expected pay-in/pay-out, payment request/status, actual profit/loss, exports.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {

    /**
     * Main trial balance path: a refused date range, the account list, a row popup, then long
     * presses from account to ledger (tab 1) and from a ledger line to its bill (tab 2).
     */
    @Test
    public void trialBalanceDrillsDownToStatementAndBill() throws Exception {
        TrialBalanceUI ui = openTrialBalance(home());
        submitWithStartAfterEnd(ui, R.id.txtGCStDt, R.id.btnTrailBal);
        TrialBalanceMain main = AppRun.next(TrialBalanceMain.class);
        ListView accounts = list(main, TrialTabOneFrag.class, 0, R.id.lstTrailList);
        // The account list has no adapter until its rows arrive, so asserting before this wait
        // would read an empty list.
        AppRun.waitFor("the accounts", () -> accounts.getAdapter() != null);
        String screen = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Financial Status\nFinancial Statement\nFinancial Details\n12500.50\n8200.00\n"));
        assertEquals("Asha Mehta\n12500.50\n0.00\n", AppRun.texts(AppRun.row(accounts, 0)));
        AppRun.clickRow(accounts, 0);
        // A click opens a dialog of the account code and its amounts, each after ': '; it is
        // dismissed before the next step so later popup reads see a new dialog.
        assertTrue(popup().contains("A001\n: 10000.00\n: 0.00\n: 15000.50\n: 2500.00\n"));
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.longPress(accounts, 0);
        View statement = AppRun.page(main, TrialTabTwoFrag.class, 0);
        ListView ledger = statement.findViewById(R.id.lstFinStat);
        AppRun.waitFor("the ledger", () -> ledger.getAdapter() != null);
        assertEquals(1, TrialUtilTab.tabLayout.getSelectedTabPosition());
        // A positive final balance gets a Dr suffix and the debit label; the family test below
        // shows the negative Cr form.
        assertEquals("12500.50 Dr", AppRun.text(statement.findViewById(R.id.txtgrm)));
        assertEquals("Final Debit Balance : ", AppRun.text(statement.findViewById(R.id.lblgrm)));
        // Row 1 is a bill line: date, bill number, amount 5000.50, running balance 15000.50 and
        // narration.
        assertEquals("10,Jun 2024\nBL2024101\n5000.50\n15000.50\nBill NSE Normal 2024101\n", AppRun.texts(AppRun.row(ledger, 1)));

        AppRun.longPress(ledger, 1);
        View details = AppRun.page(main, FinanTabTwoFrag.class, 0);
        ListView lines = details.findViewById(R.id.lstFinDet);
        AppRun.waitFor("the bill", () -> lines.getAdapter() != null);
        assertEquals(2, TrialUtilTab.tabLayout.getSelectedTabPosition());
        // The header joins bill number and bill date with three spaces; the voucher header in the
        // financial statement test keeps the spaces with no date.
        assertEquals("Bill No : BL2024101   07/06/2024", AppRun.text(details.findViewById(R.id.txtVoucher)));
        // Worked check: price 1500.25 times quantity 2 gives 3000.50.
        assertTrue(AppRun.texts(lines).contains("INFY\n1500.25\n2\n3000.50\nTT : B\nINFOSYS LTD\n"));
    }

    /**
     * Runs the trial balance twice in one session, returning home from the report each time, and
     * expects the same statement on the second run, so state left by the first run must not change
     * it.
     */
    @Test
    public void trialBalanceReopenedFromHomeLoadsTheSameClientsStatement() throws Exception {
        MenusActivity home = home();
        for (int run = 0; run < 2; run++) {
            TrialBalanceUI ui = openTrialBalance(home);
            ui.findViewById(R.id.btnTrailBal).performClick();
            TrialBalanceMain main = AppRun.next(TrialBalanceMain.class);
            ListView accounts = list(main, TrialTabOneFrag.class, 0, R.id.lstTrailList);
            AppRun.waitFor("the accounts", () -> accounts.getAdapter() != null);
            AppRun.longPress(accounts, 0);
            View statement = AppRun.page(main, TrialTabTwoFrag.class, 0);
            AppRun.waitFor("the ledger", () -> ((ListView) statement.findViewById(R.id.lstFinStat)).getAdapter() != null);
            assertEquals("12500.50 Dr", AppRun.text(statement.findViewById(R.id.txtgrm)));
            // Choosing this popup menu item returns to MenusActivity, the start of the next run.
            AppRun.popupItem(main, R.id.menus);
            home = AppRun.next(MenusActivity.class);
        }
    }

    /**
     * Choosing a zone whose region list is empty must send an empty region field in the request
     * string.
     */
    @Test
    public void trialBalanceForAZoneWithoutRegionsSendsNoRegion() throws Exception {
        TrialBalanceUI ui = openTrialBalance(home());
        Spinner zone = ui.findViewById(R.id.spnZone), region = ui.findViewById(R.id.spnReg);
        // Waiting for the default zone's regions first keeps the empty-list check below from
        // passing before any regions were loaded.
        AppRun.waitFor("North Zone's regions", () -> AppRun.texts(region).equals("Delhi\nJaipur\n"));
        // Index 2 is the zone with no regions, named in the wait below.
        zone.setSelection(2);
        AppRun.waitFor("East Zone's empty region list", () -> region.getAdapter().getCount() == 0);
        ui.findViewById(R.id.btnTrailBal).performClick();
        AppRun.next(TrialBalanceMain.class);
        // Constants.UIdata holds the submitted values joined by '|'; the test expects an empty
        // field after Z3|0|.
        assertTrue(Constants.UIdata, Constants.UIdata.startsWith("1|BSE|0|Z3|0||"));
    }

    /**
     * Family trial balance: tab 0 lists families, a long press lists that family's clients on tab
     * 1, and a long press on a client opens its statement on tab 2.
     */
    @Test
    public void familyBalanceShowsTheLongPressedFamilysClients() throws Exception {
        home().findViewById(R.id.btnGroupInfo).performClick();
        AppRun.next(GroupInfoMenu.class).findViewById(R.id.btnGFamFin).performClick();
        TrialBalanceUI ui = AppRun.next(TrialBalanceUI.class);
        AppRun.waitFor("the years", () -> ((Spinner) ui.findViewById(R.id.spnfinYears)).getAdapter() != null);
        ui.findViewById(R.id.btnTrailBal).performClick();
        TrialBalanceMain main = AppRun.next(TrialBalanceMain.class);
        ListView families = list(main, TrialTabOneFrag.class, 0, R.id.lstTrailList);
        AppRun.waitFor("the families", () -> families.getAdapter() != null);
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("Family Status\nClient Status\nFinancial Statement\nFinancial Details\n"));
        // Worked total: 8200.50 is 12500.50 from the first client less 4300.00 from the second,
        // the two client rows checked below.
        assertEquals("Mehta Family\n8200.50\n0.00\n", AppRun.texts(AppRun.row(families, 0)));

        AppRun.longPress(families, 0);
        View status = AppRun.page(main, TrialTabOneFrag.class, 1);
        ListView clients = status.findViewById(R.id.lstTrailList);
        // Tab 1 uses the same fragment class as tab 0, hence index 1 in the page lookup.
        AppRun.waitFor("the family's clients", () -> AppRun.texts(clients).startsWith("Asha Mehta"));
        assertEquals(1, TrialUtilTab.tabLayout.getSelectedTabPosition());
        assertEquals("Asha Mehta\n12500.50\n0.00\nBharat Rao\n0.00\n4300.00\n", AppRun.texts(clients));
        // The worker posts the totals after it hands the rows to the handler.
        AppRun.waitFor("the family's total 4300.00", () -> AppRun.text(status.findViewById(R.id.txttotalnetcr)).equals("4300.00"));

        AppRun.longPress(clients, 1);
        View statement = AppRun.page(main, TrialTabTwoFrag.class, 0);
        AppRun.waitFor("the ledger", () -> ((ListView) statement.findViewById(R.id.lstFinStat)).getAdapter() != null);
        assertEquals(2, TrialUtilTab.tabLayout.getSelectedTabPosition());
        // A credit balance is shown negative with a Cr suffix, under a label that has two spaces
        // before Balance.
        assertEquals("-4300.00 Cr", AppRun.text(statement.findViewById(R.id.txtgrm)));
        assertEquals("Final Credit  Balance : ", AppRun.text(statement.findViewById(R.id.lblgrm)));
    }

    /**
     * Checks that a PDF export from the clients tab does not stop a later long press on another
     * family from replacing the client list.
     */
    @Test
    public void familyBalanceAfterAPdfShowsTheNextLongPressedFamilysClients() throws Exception {
        home().findViewById(R.id.btnGroupInfo).performClick();
        AppRun.next(GroupInfoMenu.class).findViewById(R.id.btnGFamFin).performClick();
        TrialBalanceUI ui = AppRun.next(TrialBalanceUI.class);
        AppRun.waitFor("the years", () -> ((Spinner) ui.findViewById(R.id.spnfinYears)).getAdapter() != null);
        ui.findViewById(R.id.btnTrailBal).performClick();
        TrialBalanceMain main = AppRun.next(TrialBalanceMain.class);
        ListView families = list(main, TrialTabOneFrag.class, 0, R.id.lstTrailList);
        AppRun.waitFor("the families", () -> families.getAdapter() != null);
        AppRun.longPress(families, 0);
        View status = AppRun.page(main, TrialTabOneFrag.class, 1);
        ListView clients = status.findViewById(R.id.lstTrailList);
        AppRun.waitFor("the Mehta family's clients", () -> AppRun.texts(clients).startsWith("Asha Mehta"));
        status.findViewById(R.id.pdf).performClick();
        // The test answers the download-and-share prompt with its negative button and then expects
        // a share chooser naming a .pdf file.
        AppRun.waitForAlert("Do you want to Download and Share Pdf ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(share().endsWith(".pdf"));

        // After returning to tab 0, the same clients view found earlier must show only the second
        // family's single client.
        TrialUtilTab.tabLayout.getTabAt(0).select();
        AppRun.longPress(families, 1);
        AppRun.waitFor("the Iyer family's client", () -> AppRun.texts(clients).equals("Chitra Iyer\n0.00\n3900.00\n"));
    }

    /**
     * Single-account financial statement: an empty and an unknown code, the ledger and its popup,
     * a voucher on tab 1, and a PDF export.
     */
    @Test
    public void financialStatementShowsLedgerVoucherAndPdf() throws Exception {
        home().findViewById(R.id.btnMainMenus).performClick();
        AppRun.next(MainMenusReport.class).findViewById(R.id.btnfinacial).performClick();
        FinancialUI ui = AppRun.next(FinancialUI.class);
        AppRun.waitFor("the products", () -> ((Spinner) ui.findViewById(R.id.spnProdCode)).getAdapter() != null);
        assertEquals("All Segment", ((Spinner) ui.findViewById(R.id.spnSegment)).getSelectedItem());
        ui.findViewById(R.id.btnSubmit).performClick();
        FinancialStatementMain main = AppRun.next(FinancialStatementMain.class);
        View page = AppRun.page(main, FinanTabOneFrag.class, 0);
        page.findViewById(R.id.imgSubmit).performClick();
        // Submitting with no code chosen raises this alert and loads nothing.
        AppRun.ok("Please Select A/c Code");
        ((EditText) page.findViewById(R.id.txtselClientDet)).setText("ZZ9");
        // An unknown code is submitted but yields no rows, so the screen shows its no-data label
        // rather than an alert.
        page.findViewById(R.id.imgSubmit).performClick();
        AppRun.waitFor("the no-data label", () -> page.findViewById(R.id.lblmarquee).getVisibility() == View.VISIBLE);

        ((EditText) page.findViewById(R.id.txtselClientDet)).setText("");
        // With the text box cleared, the code is chosen through the all-clients picker instead.
        AppRun.pickCode(page.findViewById(R.id.btnAllClients), "A001");
        page.findViewById(R.id.imgSubmit).performClick();
        ListView ledger = page.findViewById(R.id.lstFinStat);
        // The wait requires all three rows of A001's ledger, not only an adapter.
        AppRun.waitFor("the ledger", () -> ledger.getAdapter() != null && ledger.getAdapter().getCount() == 3);
        assertEquals("12500.50 Dr", AppRun.text(page.findViewById(R.id.txtgrm)));
        // Worked balance: the previous line ends at 15000.50 and this 2500.00 receipt brings it to
        // 12500.50, the final debit balance above.
        assertEquals("02,Jul 2024\nRC0002\n2500.00\n12500.50\nCheque received HDFC 004512\n", AppRun.texts(AppRun.row(ledger, 2)));
        AppRun.clickRow(ledger, 2);
        assertTrue(popup().contains(" : HDFC01\n : Cheque received HDFC 004512\n"));
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.longPress(ledger, 2);
        View details = AppRun.page(main, FinanTabTwoFrag.class, 0);
        ListView lines = details.findViewById(R.id.lstFinDet);
        AppRun.waitFor("the voucher", () -> lines.getAdapter() != null);
        assertEquals(1, FinanStUtilTab.tabLayout.getSelectedTabPosition());
        assertEquals("Voucher : RC0002   ", AppRun.text(details.findViewById(R.id.txtVoucher)));
        // The voucher's two legs: the client account credited 2500.00 and the bank account debited
        // 2500.00, each as code, side, debit, credit and name.
        assertEquals("A001\nCr\n0.00\n2500.00\nClient account\nHDFC01\nDr\n2500.00\n0.00\nHDFC Bank Current A/c\n", AppRun.texts(lines));

        page.findViewById(R.id.pdf).performClick();
        AppRun.waitForAlert("Do you want to Download and Share Pdf ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The shared name has digits before .pdf, so the pattern accepts any number there.
        assertTrue(share().matches("Share LD_Financial_Statement_\\d+\\.pdf"));
    }

    /**
     * Repeats the ledger popup with a German default locale, whose decimal separator is a comma,
     * and expects the same amounts.
     */
    @Test
    public void financialStatementLoadsOnADeviceWithACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // Locale.setDefault is JVM-wide, so the finally block restores the previous default for
        // later tests.
        try {
            home().findViewById(R.id.btnMainMenus).performClick();
            AppRun.next(MainMenusReport.class).findViewById(R.id.btnfinacial).performClick();
            FinancialUI ui = AppRun.next(FinancialUI.class);
            AppRun.waitFor("the products", () -> ((Spinner) ui.findViewById(R.id.spnProdCode)).getAdapter() != null);
            ui.findViewById(R.id.btnSubmit).performClick();
            View page = AppRun.page(AppRun.next(FinancialStatementMain.class), FinanTabOneFrag.class, 0);
            AppRun.pickCode(page.findViewById(R.id.btnAllClients), "A001");
            page.findViewById(R.id.imgSubmit).performClick();
            ListView ledger = page.findViewById(R.id.lstFinStat);
            AppRun.waitFor("the ledger", () -> ledger.getAdapter() != null && ledger.getAdapter().getCount() == 3);
            AppRun.clickRow(ledger, 2);
            assertTrue(popup().contains(" : HDFC01\n : Cheque received HDFC 004512\n"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Real family statement: an unknown code raises an alert here, unlike the single-account
     * screen, then the picked code lists family members and a clicked member loads its ledger.
     */
    @Test
    public void realFamilyStatementListsMembersAndTheirLedger() throws Exception {
        home().findViewById(R.id.btnFamilyMenus).performClick();
        AppRun.next(FamilyMenusReport.class).findViewById(R.id.btnfinacial).performClick();
        FinancialUI ui = AppRun.next(FinancialUI.class);
        AppRun.waitFor("the products", () -> ((Spinner) ui.findViewById(R.id.spnProdCode)).getAdapter() != null);
        ui.findViewById(R.id.btnSubmit).performClick();
        FinancialStatementMain main = AppRun.next(FinancialStatementMain.class);
        View page = AppRun.page(main, FamilyFinanTabOne.class, 0);
        ((EditText) page.findViewById(R.id.txtselClientDet)).setText("ZZ1");
        // ZZ1, typed above, matches no record and must raise this alert.
        page.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Record Found");

        ((EditText) page.findViewById(R.id.txtselClientDet)).setText("");
        AppRun.pickCode(page.findViewById(R.id.btnAllClients), "A001");
        page.findViewById(R.id.imgSubmit).performClick();
        ListView members = page.findViewById(R.id.lstFamilyList);
        AppRun.waitFor("the members", () -> members.getAdapter() != null);
        assertEquals("Real Family Financial Statement", AppRun.text(main.findViewById(R.id.toolTitlenew)));
        // Worked total: 8200.50 is 12500.50 plus the second member's -4300.00.
        assertEquals("8200.50", AppRun.text(page.findViewById(R.id.txtgrmfam)));
        assertEquals("B002\nBharat Rao\n-4300.00\nEquity\n", AppRun.texts(AppRun.row(members, 1)));

        // A plain click, not a long press, loads the member's ledger on the same page.
        AppRun.clickRow(members, 1);
        ListView ledger = page.findViewById(R.id.lstFinStat);
        AppRun.waitFor("the ledger", () -> ledger.getAdapter() != null);
        assertEquals("-4300.00 Cr", AppRun.text(page.findViewById(R.id.txtgrm)));
        AppRun.longPress(ledger, 1);
        View details = AppRun.page(main, FinanTabTwoFrag.class, 0);
        AppRun.waitFor("the bill", () -> ((ListView) details.findViewById(R.id.lstFinDet)).getAdapter() != null);
        assertEquals(1, FamilyFinanUtil.tabLayout.getSelectedTabPosition());
        assertEquals("Bill No : BL2024152   09/08/2024", AppRun.text(details.findViewById(R.id.txtVoucher)));
    }

    /**
     * Bill summary opened from the home search: a refused end date, three bills, a bill popup, and
     * a long press into the third bill's lines.
     */
    @Test
    public void billSummaryShowsBillsAndBillDetails() throws Exception {
        BillSummaryUi ui = AppRun.fromSearch(home(), "Bill Summary", BillSummaryUi.class);
        AppRun.waitFor("the exchanges", () -> ((Spinner) ui.findViewById(R.id.spnExch)).getAdapter() != null);
        // The end-date box starts at this date; submitWithStartAfterEnd writes an earlier date for
        // the refused attempt and then restores it.
        assertEquals("16/03/2025", AppRun.text(ui.findViewById(R.id.txtTxtEndt)));
        submitWithStartAfterEnd(ui, R.id.txtTxtEndt, R.id.btnNCSUISubmit);
        BillSummaryMain main = AppRun.next(BillSummaryMain.class);
        ListView bills = list(main, BillSummaryFragment.class, 0, R.id.lstBillSum);
        AppRun.waitFor("the bills", () -> bills.getAdapter() != null);
        // A positive final amount gets Dr, a negative one Cr, and zero no suffix.
        assertEquals("A001\nNB250314001\n5000.50\n0.00\nAsha Mehta\nFinal Amt :6200.50 Dr\n"
                + "B002\nNB250314002\n0.00\n3100.00\nBharat Rao\nFinal Amt :-3100.00 Cr\n"
                + "C003\nFB250314003\n450.00\n450.00\nChitra Iyer\nFinal Amt :0.00\n", AppRun.texts(bills));
        AppRun.clickRow(bills, 1);
        assertTrue(popup().contains(" : 14/03/2025\n : 17/03/2025\n : NSE\n : Normal\n : 2025051\n"));
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.longPress(bills, 2);
        View details = AppRun.page(main, FinanTabTwoFrag.class, 0);
        ListView lines = details.findViewById(R.id.lstFinDet);
        AppRun.waitFor("the bill", () -> lines.getAdapter() != null);
        assertEquals(1, BillSummaryUtil.tabLayout.getSelectedTabPosition());
        assertEquals("Bill No : FB250314003   14/03/2025", AppRun.text(details.findViewById(R.id.txtVoucher)));
        // Worked check on the option line: 9.00 times 50 gives 450.00, the bill's amount.
        assertEquals("NIFTY\nCE\n9.00\n22500.00\n50\n450.00\nTT : B\nNIFTY 27MAR2025 22500 CE\n", AppRun.texts(AppRun.row(lines, 0)));
    }

    /**
     * Changing the transaction date reloads the exchanges, so the test waits on the submit button;
     * the form reopened from the submenu must become enabled again.
     */
    @Test
    public void billSummaryReopenedAfterADateChangeStaysUsable() throws Exception {
        BillSummaryUi ui = AppRun.fromSearch(home(), "Bill Summary", BillSummaryUi.class);
        AppRun.waitFor("the exchanges", () -> ui.findViewById(R.id.btnNCSUISubmit).isEnabled());
        ui.findViewById(R.id.txtTxnDt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March: 14/03/2025.
        picker.updateDate(2025, 2, 14);
        AppRun.press(picker, AlertDialog.BUTTON_POSITIVE);
        AppRun.waitFor("the exchanges for 14/03/2025", () -> ui.findViewById(R.id.btnNCSUISubmit).isEnabled());
        AppRun.popupItem(ui, R.id.submenus);
        BillSummaryUi again = AppRun.next(BillSummaryUi.class);
        AppRun.waitFor("the form to open for input", () -> again.findViewById(R.id.btnNCSUISubmit).isEnabled());
        // The date box must be enabled on the reopened form as well as the submit button.
        assertTrue(again.findViewById(R.id.txtTxnDt).isEnabled());
    }

    /**
     * The qualifiers give this test alone a German device configuration; the bill popup must still
     * show the credit amount with a point.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void billDetailsOpenOnADeviceWithADecimalComma() throws Exception {
        BillSummaryUi ui = AppRun.fromSearch(home(), "Bill Summary", BillSummaryUi.class);
        AppRun.waitFor("the exchanges", () -> ((Spinner) ui.findViewById(R.id.spnExch)).getAdapter() != null);
        ui.findViewById(R.id.btnNCSUISubmit).performClick();
        ListView bills = list(AppRun.next(BillSummaryMain.class), BillSummaryFragment.class, 0, R.id.lstBillSum);
        AppRun.waitFor("the bills", () -> bills.getAdapter() != null);
        AppRun.clickRow(bills, 1);
        assertTrue(popup().contains(" : -3100.00 Cr"));
    }

    /**
     * Delayed payment charges: refused date range, a client list with search, a popup of charge
     * parts and a long press into the per-period breakup.
     */
    @Test
    public void delayedPaymentChargesShowSummaryAndBreakup() throws Exception {
        DelayedPaymentRep rep = AppRun.fromSearch(home(), "Delayed Payment Charges", DelayedPaymentRep.class);
        submitWithStartAfterEnd(rep, R.id.edtStdt, R.id.imgSubmitRep);
        ListView clients = list(rep, DelayPayTabOne.class, 0, R.id.lstFinStat);
        AppRun.waitFor("the clients", () -> clients.getAdapter() != null);
        // Worked total: A001's 538.79 is 162.75 + 191.10 + 184.94, its three breakup charges
        // below.
        assertEquals("A001\nAsha Mehta\n538.79\nB002\nBharat Rao\n9.86\n", AppRun.texts(clients));
        EditText search = AppRun.page(rep, DelayPayTabOne.class, 0).findViewById(R.id.search);
        // Filtering ignores case: lowercase text matches the second client; clearing the box
        // restores both rows before the click.
        search.setText("bharat");
        assertEquals("B002\nBharat Rao\n9.86\n", AppRun.texts(clients));
        search.setText("");
        AppRun.clickRow(clients, 0);
        assertTrue(popup().contains(": 0.00\n: 0.00\n: 162.75\n: 191.10\n: 184.94\n"));
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.longPress(clients, 0);
        ListView days = list(rep, DelayPayTabTwo.class, 0, R.id.lstBreakup);
        AppRun.waitFor("the breakup", () -> days.getAdapter() != null);
        assertEquals(1, DelayUtilTab.tabLayout.getSelectedTabPosition());
        // Breakup rows read date, charge, a count and a balance.
        assertEquals("10/06/2024\n162.75\n22\n15000.50\n02/07/2024\n191.10\n31\n12500.50\n02/08/2024\n184.94\n30\n12500.50\n", AppRun.texts(days));
    }

    /**
     * The client interest report uses DelayPayTabTwo as its first page and needs a code picked
     * there before submitting.
     */
    @Test
    public void clientInterestReportShowsThePickedClientsBreakup() throws Exception {
        ClientInterestReport rep = AppRun.fromSearch(home(), "Client Interest Report", ClientInterestReport.class);
        View page = AppRun.page(rep, DelayPayTabTwo.class, 0);
        page.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(page.findViewById(R.id.btnAllClients), "B002");
        page.findViewById(R.id.imgSubmit).performClick();
        ListView days = page.findViewById(R.id.lstBreakup);
        AppRun.waitFor("the breakup", () -> days.getAdapter() != null);
        assertEquals("12/08/2024\n9.86\n10\n2000.00\n", AppRun.texts(days));
    }

    /**
     * Expected pay-in/pay-out: home with "2023-2024" leads to a no-record alert, while the default
     * lists three clients with totals and drills into a client's bills by exchange.
     */
    @Test
    public void expectedPayinPayoutTotalsAndClientBills() throws Exception {
        openExpectedPayinPayout(home("2023-2024"));
        AppRun.ok("No Record Found");

        ExpectedPayinPayoutMain main = openExpectedPayinPayout(home());
        View page = AppRun.page(main, ExpectedPayinTabOne.class, 0);
        ListView clients = page.findViewById(R.id.lstTrailList);
        AppRun.waitFor("the clients", () -> clients.getAdapter() != null);
        // Worked totals: 6451.25 is 5000.50 and 1200.00 from the first client's popup plus 250.75
        // from the third row; 3100.00 is the second client's credit.
        assertEquals("6451.25", AppRun.text(page.findViewById(R.id.txttotnetdr)));
        assertEquals("3100.00", AppRun.text(page.findViewById(R.id.txttotalnetcr)));
        assertEquals("Chitra Iyer\n250.75\n0.00\n", AppRun.texts(AppRun.row(clients, 2)));
        AppRun.clickRow(clients, 0);
        assertTrue(popup().contains(": 5000.50\n: 0.00\n: 1200.00\n: 0.00\n: 0.00\n: 12500.50\n"));
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.longPress(clients, 0);
        View bills = AppRun.page(main, ExpectedPayinTabTwo.class, 0);
        ListView lines = bills.findViewById(R.id.lstBill);
        AppRun.waitFor("the bills", () -> lines.getAdapter() != null);
        assertEquals(1, ExpectPayinPayoutUtil.tabLayout.getSelectedTabPosition());
        assertEquals("Client Code : A001", AppRun.text(bills.findViewById(R.id.txtClient)));
        assertEquals("NSE\nNSEF\n", AppRun.texts(bills.findViewById(R.id.spnExch)));
        // Worked checks: 1500.25 × 2 = 3000.50 and 500.00 × 4 = 2000.00.
        assertEquals("INFY\n1500.25\n2\n3000.50\nINFOSYS LTD\nSBIN\n500.00\n4\n2000.00\nSTATE BANK OF INDIA\n", AppRun.texts(lines));
        ((Spinner) bills.findViewById(R.id.spnExch)).setSelection(1);
        // The second exchange reloads the lines; its futures line gives 16.00 × 75 = 1200.00, the
        // 1200.00 in the client's popup.
        AppRun.waitFor("the futures", () -> AppRun.texts(lines).startsWith("NIFTY"));
        assertEquals("NIFTY\nFF\n16.00\n0.00\n75\n1200.00\nExpiry Date : 27/03/2025\nNIFTY 27MAR2025 FUT\n", AppRun.texts(lines));
    }

    /**
     * Checks that search text typed right after switching the exchange back is kept when the
     * reloaded lines arrive.
     */
    @Test
    public void expectedPayinBillsKeepASearchTypedWhileTheyLoad() throws Exception {
        ExpectedPayinPayoutMain main = openExpectedPayinPayout(home());
        ListView clients = AppRun.page(main, ExpectedPayinTabOne.class, 0).findViewById(R.id.lstTrailList);
        AppRun.waitFor("the clients", () -> clients.getAdapter() != null);
        AppRun.longPress(clients, 0);
        View bills = AppRun.page(main, ExpectedPayinTabTwo.class, 0);
        ListView lines = bills.findViewById(R.id.lstBill);
        AppRun.waitFor("the bills", () -> lines.getAdapter() != null);
        Spinner exch = bills.findViewById(R.id.spnExch);
        // Switching away and back without animation starts reloads before the search is typed.
        exch.setSelection(1, false);
        AppRun.waitFor("the futures", () -> lines.getAdapter() != null && AppRun.texts(lines).startsWith("NIFTY"));
        exch.setSelection(0, false);
        // Idling the main looper runs the queued selection work before the text is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bills.findViewById(R.id.search)).setText("sbin");
        AppRun.waitFor("the bills", () -> lines.getAdapter() != null);
        assertEquals("SBIN\n500.00\n4\n2000.00\nSTATE BANK OF INDIA\n", AppRun.texts(lines));
    }

    /**
     * Payment request for B002: code check, balances, an over-limit amount refused, a valid one
     * saved after confirmation, and the status list showing it.
     */
    @Test
    public void paymentRequestChecksTheLimitSavesAndShowsStatus() throws Exception {
        home().findViewById(R.id.btnMainMenus).performClick();
        AppRun.next(MainMenusReport.class).findViewById(R.id.btnPaymentStatus).performClick();
        PaymentRequestMain main = AppRun.next(PaymentRequestMain.class);
        main.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(main.findViewById(R.id.btnAllClients), "B002");
        main.findViewById(R.id.imgSubmit).performClick();
        View form = AppRun.page(main, PaymentRequestFragment.class, 0);
        Spinner mode = form.findViewById(R.id.paymentOption);
        AppRun.waitFor("the modes of payment", () -> mode.getAdapter() != null);
        // The available 4300.00 is the two split balances below, 3100.00 + 1200.00.
        assertEquals("4300.00  Cr", AppRun.text(form.findViewById(R.id.finBal)));
        assertEquals("3100.00  Cr", AppRun.text(form.findViewById(R.id.finBalT1)));
        assertEquals("1200.00  Cr", AppRun.text(form.findViewById(R.id.finBalT2)));
        EditText amount = form.findViewById(R.id.rqtAmount);
        amount.setText("5000");
        form.findViewById(R.id.btnsave).performClick();
        // 5000 exceeds the 4300.00 available, so the save is refused.
        AppRun.ok("Payment requested amount cannot be greater than available balance.");

        amount.setText("2750");
        mode.setSelection(1);
        // Picking the second payment mode fills the account number, awaited before saving.
        AppRun.waitFor("the bank account", () -> AppRun.text(form.findViewById(R.id.accNo)).equals("002101556677"));
        form.findViewById(R.id.btnsave).performClick();
        // Saving asks for confirmation, then reports success; each alert is accepted in turn, then
        // the toast confirms the refresh.
        AppRun.ok("Do you want to save data ?");
        AppRun.ok("Payment Request Inserted Successfully");
        AppRun.waitFor("the refresh", () -> "Data Refreshed".equals(ShadowToast.getTextOfLatestToast()));

        PaymentReqUtil.tabLayout.getTabAt(1).select();
        View status = AppRun.page(main, PaymentStatusFragment.class, 0);
        status.findViewById(R.id.imgSubmit).performClick();
        ListView rows = status.findViewById(R.id.lstGDList);
        AppRun.waitFor("the requests", () -> rows.getAdapter() != null);
        assertEquals("57\nNEFT\n2500.00\n0.00\nPENDING\nICICI Bank\nBank Code : ICIC02\n14/03/2025 11:05\n", AppRun.texts(AppRun.row(rows, 1)));
        assertTrue(AppRun.texts(AppRun.row(rows, 0)).contains("ACCEPTED\nICICI Bank\nBank Code : ICIC02\n"));
        // The new 2750.00 request appears as PENDING; the message prints the whole list if it is
        // missing.
        assertTrue("the saved request is listed: " + AppRun.texts(rows), AppRun.texts(rows).contains("57\nNEFT\n2750.00\n0.00\nPENDING\nBank Code : ICIC02\n"));
    }

    /**
     * Status rows give times in 24-hour form, 15:40 for the afternoon one, and the PDF export
     * shares a fixed file name.
     */
    @Test
    public void paymentStatusShowsAfternoonTimesAndExportsPdf() throws Exception {
        home().findViewById(R.id.btnMainMenus).performClick();
        AppRun.next(MainMenusReport.class).findViewById(R.id.btnPaymentStatus).performClick();
        PaymentRequestMain main = AppRun.next(PaymentRequestMain.class);
        AppRun.pickCode(main.findViewById(R.id.btnAllClients), "B002");
        main.findViewById(R.id.imgSubmit).performClick();
        // The static tab layout is built after the submit, so the wait checks it exists and has
        // both tabs before one is selected.
        AppRun.waitFor("the payment tabs", () -> PaymentReqUtil.tabLayout != null && PaymentReqUtil.tabLayout.getTabCount() == 2);
        PaymentReqUtil.tabLayout.getTabAt(1).select();
        View status = AppRun.page(main, PaymentStatusFragment.class, 0);
        status.findViewById(R.id.imgSubmit).performClick();
        ListView rows = status.findViewById(R.id.lstGDList);
        AppRun.waitFor("the requests", () -> rows.getAdapter() != null);
        assertTrue(AppRun.texts(rows), AppRun.texts(AppRun.row(rows, 0)).endsWith("10/03/2025 10:15\n10/03/2025 15:40\n"));
        status.findViewById(R.id.pdf).performClick();
        AppRun.waitForAlert("Do you want to Download and Share Pdf ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("Share PaymentStatus.pdf", share());
    }

    /**
     * Actual profit/loss: refused date range, two client rows, a popup breakdown and an Excel
     * export whose content is read back.
     */
    @Test
    public void actualProfitLossListsClientsAndExportsExcel() throws Exception {
        ActualProfitLossUi ui = AppRun.fromSearch(home(), "Actual Profit/Loss", ActualProfitLossUi.class);
        AppRun.waitFor("the book types", () -> ((Spinner) ui.findViewById(R.id.ddGCBkTyp)).getAdapter() != null);
        submitWithStartAfterEnd(ui, R.id.txtGCStDt, R.id.btnGCNOSSbt);
        ActualProfitLossReport rep = AppRun.next(ActualProfitLossReport.class);
        ListView rows = rep.findViewById(R.id.lstBrokList);
        AppRun.waitFor("the clients", () -> rows.getAdapter() != null);
        // Worked totals: 1850.25 − 600.00 + 410.00 = 1660.25; B002's figures sum to -920.50 and
        // its total -1060.50 is 140.00 lower, the -140.00 in its popup.
        assertEquals("A001\n1850.25\n-600.00\n410.00\nTotal P/L : 1660.25\nAsha Mehta\n"
                + "B002\n-920.50\n0.00\n0.00\nTotal P/L : -1060.50\nBharat Rao\n", AppRun.texts(rows));
        AppRun.clickRow(rows, 1);
        assertTrue(popup().contains(": 38.40\n: 0.00\n: 0.00\n: -140.00\n: 0.00\n: -1060.50\n"));
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(View.VISIBLE, rep.findViewById(R.id.excel).getVisibility());
        rep.findViewById(R.id.excel).performClick();
        AppRun.waitForAlert("Do you want to Download and Share Excel ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String file = share();
        assertTrue(file.matches("Share Actual_Profit_Loss_\\d+\\.xls"));
        // substring(6) drops 'Share ' from the chooser title to get the file name, read from
        // AppRun.server's files directory.
        String xls = new String(Files.readAllBytes(new File(AppRun.server().getFilesDir(), file.substring(6)).toPath()), StandardCharsets.UTF_8);
        // The sheet is tab-separated, and -600 appears without the decimals the list shows.
        assertTrue(xls, xls.contains("\nA001\tAsha Mehta\t1850.25\t-600\t"));
    }

    /**
     * Returns once the year spinner has loaded, so callers can submit at once.
     */
    private static TrialBalanceUI openTrialBalance(MenusActivity home) {
        home.findViewById(R.id.btnMainMenus).performClick();
        AppRun.next(MainMenusReport.class).findViewById(R.id.btnTrialBal).performClick();
        TrialBalanceUI ui = AppRun.next(TrialBalanceUI.class);
        AppRun.waitFor("the years", () -> ((Spinner) ui.findViewById(R.id.spnfinYears)).getAdapter() != null);
        return ui;
    }

    private static ExpectedPayinPayoutMain openExpectedPayinPayout(MenusActivity home) {
        home.findViewById(R.id.btnLiveSenario).performClick();
        AppRun.next(LiveSenarioMenus.class).findViewById(R.id.btnExpPayinPayout).performClick();
        AppRun.next(ExpectedPayInPayoutUI.class).findViewById(R.id.btnSubmit).performClick();
        return AppRun.next(ExpectedPayinPayoutMain.class);
    }

    /** Submits once with the start date after the end date (the screen must refuse), then with its own dates. */
    private static void submitWithStartAfterEnd(Activity screen, int dateBox, int submit) {
        EditText box = screen.findViewById(dateBox);
        String date = box.getText().toString();
        // The end-date box gets an early date and any other box a late one.
        box.setText(dateBox == R.id.txtTxtEndt ? "01/03/2025" : "01/04/2026");
        screen.findViewById(submit).performClick();
        AppRun.ok("Please Select the Correct Date");
        // Restoring the saved text makes the second submit use the screen's own dates.
        box.setText(date);
        screen.findViewById(submit).performClick();
    }

    private static MenusActivity home() throws Exception {
        return home("1");
    }

    /** The home menu after the start path with that firm, with the login messages read. */
    private static MenusActivity home(String firm) throws Exception {
        // Logs in from the start screen and picks the firm, giving the home menu.
        MenusActivity home = AppRun.pickFirm(AppRun.login(AppRun.toLogin(), "demo", "demo123"), firm);
        // Accepts up to three login alerts; an empty alertText means none is open, and the bound
        // stops the loop if alerts keep coming.
        for (int i = 0; i < 3 && !AppRun.alertText().isEmpty(); i++) {
            AppRun.ok("");
        }
        return home;
    }

    /** The share chooser an export ends in: its title, naming the fetched file. */
    private static String share() {
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // String.valueOf turns a missing title into "null", so callers fail on their string
        // checks, not on a null pointer.
        return String.valueOf(chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    /**
     * Text of the dialog opened last; callers dismiss it so the next read sees a new dialog.
     */
    private static String popup() {
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Finds a view inside the n-th page of the given fragment class hosted by the activity.
     */
    private static ListView list(FragmentActivity a, Class<? extends Fragment> page, int n, int id) {
        return AppRun.page(a, page, n).findViewById(id);
    }
}
