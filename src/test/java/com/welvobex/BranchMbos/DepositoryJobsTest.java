/*
 * Drives the depository report screens end to end under Robolectric. Each test goes from the menus
 * to the CDSL or NSDL sub-menu, opens an input screen and submits it, usually through submit, then
 * loads the report for one account code. The assertions read the row texts, the alert messages,
 * the latest dialog's text and the static Constants fields that the input screens fill on submit.
 * Every expected string, count and row order is tied to the fixed reply for a given client code,
 * DP and financial year.
 */
package com.welvobex.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvobex.Common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** CDSL and NSDL depository reports: SearchMenus → CDSLMenus / NSDLMenus → input screen → report. */
@RunWith(RobolectricTestRunner.class)
public class DepositoryJobsTest {

    /** Submits the input screen once its spinners are filled from the sub-menu's reply. */
    private static <T extends Activity> T submit(Activity ui, int years, int button, Class<T> report) {
        // The years spinner is filled from the sub-menu's reply, which arrives later. The click is
        // held back until the spinner's adapter exists and holds at least one year, so the input
        // screen submits with a year selected.
        Spinner spinner = ui.findViewById(years);
        AppRun.waitFor("the years", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        ui.findViewById(button).performClick();
        // Returns the activity that the submit click starts. The report class is passed in, so one
        // helper serves every CDSL and NSDL input screen.
        return AppRun.next(report);
    }

    @Test
    public void cdslHoldingListsTheClientsHoldingsByShortName() throws Exception {
        CDSLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "CDSL Reports", CDSLMenus.class);
        menu.findViewById(R.id.btnCDSLHolding).performClick();
        CDSLHoldingUI ui = AppRun.next(CDSLHoldingUI.class);
        CDSLHoldingReport report = submit(ui, R.id.spnfinYears, R.id.btnSubmit, CDSLHoldingReport.class);
        // These are read after submit, so they pin the dates the input screen filled in for the
        // default year, not typed values.
        assertEquals("14/03/2025", AppRun.text(ui.findViewById(R.id.edtStdt)));
        assertEquals("13/03/2025", AppRun.text(ui.findViewById(R.id.edtEndDt)));

        // Submitting before a client is picked must give the A/c Code alert instead of loading.
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "1203450000012345");
        assertEquals("1203450000012345", AppRun.text(report.findViewById(R.id.txtselClientDet)));
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstCDSLHldLst);
        AppRun.waitFor("the holdings", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Row text joins the row's views with newlines. The fifth figure is the third times the
        // fourth (300 × 415.10 = 124530.00), and the name column keeps at most ten characters.
        assertEquals("INE154A01025\nFREE\n300\n415.10\n124530.00\nITC LTD\n", AppRun.texts(AppRun.row(list, 0)));
        // Row 2 is only prefix-checked because its name is cut at ten characters, "STATE BANK".
        assertTrue(AppRun.texts(AppRun.row(list, 2)).startsWith("INE062A01020\nLOCK-IN\n100\n812.25\n81225.00\nSTATE BANK"));
    }

    @Test
    public void cdslFinancialStatementShowsNewestFirstWithTheFinalCreditBalance() throws Exception {
        CDSLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "CDSL Reports", CDSLMenus.class);
        menu.findViewById(R.id.btnCDSLFinStat).performClick();
        CDSLFinStatReport report = submit(AppRun.next(CDSLFinStatUI.class), R.id.ddCDSLTxnFnYrs, R.id.btnCDSLTxnStSbt, CDSLFinStatReport.class);

        // This account has no ledger for the year, so the first submit ends in the no-records
        // alert and a second pick must replace the code.
        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "1203450000067890");
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Records Found");
        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "1203450000012345");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstCDSLFinStat);
        AppRun.waitFor("the ledger", () -> list.getAdapter() != null);
        // The period shown is the span of the financial year chosen on the input screen.
        assertEquals("From and To Date : 01/04/2024 - 31/03/2025", AppRun.text(report.findViewById(R.id.lblyrs)));
        assertEquals("Final Credit Balance : ", AppRun.text(report.findViewById(R.id.lblgrm)));
        assertEquals("158.00 Cr", AppRun.text(report.findViewById(R.id.txtgrm)));
        // Row 0 (02 Sep 2024) is later than row 2 (30 Apr 2024), so the ledger is ordered newest
        // first.
        assertTrue(AppRun.texts(AppRun.row(list, 0)).startsWith("02,Sep 2024\nRCPT/0091\n500.00\n"));
        assertTrue(AppRun.texts(AppRun.row(list, 2)).startsWith("30,Apr 2024\nDPB/0412\n295.00\n"));

        AppRun.clickRow(list, 0);
        // The row click opens a dialog, and the text of its whole decor view is searched. The
        // narration and the codes after " : " labels identify the clicked entry.
        String detail = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("RECEIVED BY CHEQUE\n") && detail.contains(" : 004512\n") && detail.contains(" : HDFC01\n"));
    }

    @Test
    public void cdslHoldingShowsAScripWithoutValueAtZero() throws Exception {
        CDSLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "CDSL Reports", CDSLMenus.class);
        menu.findViewById(R.id.btnCDSLHolding).performClick();
        CDSLHoldingReport report = submit(AppRun.next(CDSLHoldingUI.class), R.id.spnfinYears, R.id.btnSubmit, CDSLHoldingReport.class);

        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "1203450000054321");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstCDSLHldLst);
        AppRun.waitFor("the holdings", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("INE999Z01011\nFREE\n500\n0.00\n0.00\nSUSPENDED \n", AppRun.texts(AppRun.row(list, 1)));
    }

    @Test
    public void cdslFinancialStatementOfTheSecondDpTakesItsFirm() throws Exception {
        CDSLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "CDSL Reports", CDSLMenus.class);
        menu.findViewById(R.id.btnCDSLFinStat).performClick();
        CDSLFinStatUI ui = AppRun.next(CDSLFinStatUI.class);
        Spinner dps = ui.findViewById(R.id.spndpId);
        Spinner years = ui.findViewById(R.id.ddCDSLTxnFnYrs);
        // The DP spinner must hold both DPs, and the years spinner must exist, before the
        // selection changes.
        AppRun.waitFor("the DPs", () -> dps.getAdapter() != null && dps.getAdapter().getCount() == 2 && years.getAdapter() != null);
        dps.setSelection(1);
        // Choosing the second DP refills the years spinner with its single year, so the wait is on
        // that count and not just on a non-null adapter.
        AppRun.waitFor("the years of DP 12034599", () -> years.getAdapter().getCount() == 1);
        ui.findViewById(R.id.btnCDSLTxnStSbt).performClick();
        AppRun.next(CDSLFinStatReport.class);
        // Submitting copies the chosen DP id and that DP's firm number into the static Constants
        // fields that later report screens read.
        assertEquals("12034599", Constants.cDpId);
        assertEquals("2", Constants.cFirmNumber);
    }

    @Test
    public void nsdlHoldingListsTheClientsHoldingsByShortName() throws Exception {
        NSDLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "NSDL Reports", NSDLMenus.class);
        menu.findViewById(R.id.btnNSDLHolding).performClick();
        NSDLHoldingReport report = submit(AppRun.next(NSDLHoldingUI.class), R.id.spnfinYears, R.id.btnSubmit, NSDLHoldingReport.class);
        report.findViewById(R.id.pdf).performClick();
        // Before any client is loaded, the pdf action must not offer a Share Pdf choice.
        assertFalse("no export before a load", AppRun.alertText().contains("Share Pdf"));

        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "IN30123410000002");
        report.findViewById(R.id.imgSubmit).performClick();
        // The NSDL holding screen uses the singular "No Record Found", unlike the CDSL screens.
        AppRun.ok("No Record Found");
        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "IN30123410000001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstNSDLHldLst);
        AppRun.waitFor("the holdings", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // 75 × 1702.00 = 127650.00. The name is cut to ten characters and keeps the trailing space
        // of "HDFC BANK ".
        assertEquals("INE040A01034\nPLEDGED\n75\n1702.00\n127650.00\nHDFC BANK \n", AppRun.texts(AppRun.row(list, 0)));
        assertEquals("INE009A01021\nFREE BALANCE\n150\n1890.35\n283552.50\nINFOSYS LI\n", AppRun.texts(AppRun.row(list, 1)));
    }

    @Test
    public void nsdlHoldingOfTheSecondDpTakesItsIdAndFirm() throws Exception {
        NSDLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "NSDL Reports", NSDLMenus.class);
        menu.findViewById(R.id.btnNSDLHolding).performClick();
        NSDLHoldingUI ui = AppRun.next(NSDLHoldingUI.class);
        Spinner dps = ui.findViewById(R.id.spndpId);
        Spinner years = ui.findViewById(R.id.spnfinYears);
        AppRun.waitFor("the DPs", () -> dps.getAdapter() != null && dps.getAdapter().getCount() == 2 && years.getAdapter() != null);
        // With two DPs returned, the DP spinner is enabled so a DP can be chosen.
        assertTrue("the DP can be chosen", dps.isEnabled());
        dps.setSelection(1);
        // The second DP has two years, which tells its list apart from the first DP's.
        AppRun.waitFor("the years of DP IN302000", () -> years.getAdapter().getCount() == 2);
        ui.findViewById(R.id.btnSubmit).performClick();
        AppRun.next(NSDLHoldingReport.class);
        assertEquals("IN302000", Constants.cDpId);
        assertEquals("2", Constants.cFirmNumber);
    }

    @Test
    public void nsdlFinancialStatementShowsNewestFirstWithTheFinalDebitBalance() throws Exception {
        NSDLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "NSDL Reports", NSDLMenus.class);
        menu.findViewById(R.id.btnNSDLFinancial).performClick();
        NSDLFinancialReport report = submit(AppRun.next(NSDLFinancialUI.class), R.id.ddCDSLTxnFnYrs, R.id.btnCDSLTxnStSbt, NSDLFinancialReport.class);

        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "IN30123410000001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstCDSLFinStat);
        AppRun.waitFor("the ledger", () -> list.getAdapter() != null);
        assertEquals("From and To Date  : 01/04/2024 - 31/03/2025", AppRun.text(report.findViewById(R.id.lblyrs)));
        // The exact label texts, double spaces included, belong to the NSDL statement layout and
        // differ from the CDSL statement's.
        assertEquals("Final Debit  Balance : ", AppRun.text(report.findViewById(R.id.lblgrm)));
        assertEquals("112.00 Dr", AppRun.text(report.findViewById(R.id.txtgrm)));
        assertTrue(AppRun.texts(AppRun.row(list, 0)).startsWith("30,Nov 2024\nNDB/1288\n112.45\n"));
        assertTrue(AppRun.texts(AppRun.row(list, 1)).startsWith("10,Jun 2024\nNRC/0215\n354.00\n"));

        ((EditText) report.findViewById(R.id.search)).setText("neft");
        // Typing "neft" in the search box filters the adapter in place to one row, NRC/0215, which
        // sat at index 1 before filtering.
        assertEquals(1, list.getAdapter().getCount());
        // Index 0 now refers to the filtered list, so the dialog shows the NRC/0215 entry.
        AppRun.clickRow(list, 0);
        String detail = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("NRC/0215\n") && detail.contains(" : N24161\n") && detail.contains(" : ICIC02\n"));
    }

    @Test
    public void nsdlFinancialStatementOfTheSecondDpTakesTheDatesOfTheChosenYear() throws Exception {
        NSDLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "NSDL Reports", NSDLMenus.class);
        menu.findViewById(R.id.btnNSDLFinancial).performClick();
        NSDLFinancialUI ui = AppRun.next(NSDLFinancialUI.class);
        Spinner dps = ui.findViewById(R.id.spndpId);
        Spinner years = ui.findViewById(R.id.ddCDSLTxnFnYrs);
        AppRun.waitFor("the DPs", () -> dps.getAdapter() != null && dps.getAdapter().getCount() == 2 && years.getAdapter() != null);
        dps.setSelection(1);
        AppRun.waitFor("the years of DP IN302000", () -> years.getAdapter().getCount() == 2);
        years.setSelection(1);
        // Picking the second year rewrites the date fields. Waiting for the 31/03/2023 end date
        // makes sure the click submits 2022-2023.
        AppRun.waitFor("the dates of 2022-2023", () -> "31/03/2023".equals(AppRun.text(ui.findViewById(R.id.txtCDSLTxnEnDt))));
        ui.findViewById(R.id.btnCDSLTxnStSbt).performClick();
        AppRun.next(NSDLFinancialReport.class);
        // cHoldingDate receives the start date of the chosen year, 01/04/2022, not its end.
        assertEquals("01/04/2022", Constants.cHoldingDate);
        assertEquals("2022-2023", Constants.cFinancialYear);
    }

    @Test
    public void nsdlTransactionsGroupTheRowsByScripUnderCaptionRows() throws Exception {
        NSDLMenus menu = AppRun.fromSearch(AppRun.toMenus(), "NSDL Reports", NSDLMenus.class);
        menu.findViewById(R.id.btnNSDLTransaction).performClick();
        NSDLTransctionReport report = submit(AppRun.next(NSDLTransactionUI.class), R.id.ddCDSLTxnFnYrs, R.id.btnCDSLTxnStSbt,
                NSDLTransctionReport.class);

        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "IN30123410000002");
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Records Found");
        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "IN30123410000001");
        report.findViewById(R.id.imgSubmit).performClick();
        // The transactions report reuses the holdings list id, here as an ExpandableListView with
        // one group per scrip.
        ExpandableListView list = report.findViewById(R.id.lstCDSLHldLst);
        AppRun.waitFor("the transactions", () -> list.getExpandableListAdapter() != null);
        // The two groups hold the ISIN and the scrip name, cut at twenty characters.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("INE009A01021\nINFOSYS LIMITED\n", AppRun.texts(AppRun.row(list, 0)));
        assertEquals("INE467B01029\nTATA CONSULTANCY SER\n", AppRun.texts(AppRun.row(list, 1)));
        // While all groups are collapsed, flat positions 0 and 1 are the two groups. Expanding
        // group 1 puts a caption row at position 2 and its first transaction at position 3.
        list.expandGroup(1);
        assertEquals("Date      \nTxn Code\nCredit\nDebit\nClosing Bal\n", AppRun.texts(AppRun.row(list, 2)));
        assertEquals("20,Nov 2024\n2210\n0\n10\n40\nMARKET SALE DEBIT\n", AppRun.texts(AppRun.row(list, 3)));
    }
}
