/*
 * Drives the portfolio, holdings, pledge, gains and funding screens under Robolectric, reaching
 * each from the home menus through a category tile (openTile) or a search (AppRun.fromSearch).
 * Tabbed screens are checked with tab, which selects a tab and returns the text of the first
 * attached page of a given fragment class that shows an expected string. Nested tab layouts are
 * reached through static tabLayout fields on PortOpenUtil, PoFinUtilTab, PoPledgeUtil,
 * NBFCFunUtilTab and FutureUtilTab. Most tests first provoke a validation alert (bad date, no
 * client, a code without data) and then load a client whose fixed reply gives the asserted
 * figures.
 */
package com.welvobex.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Portfolio, holdings, pledges, gains and funding jobs, each from the home menu (a category tile or SearchMenus). */
@RunWith(RobolectricTestRunner.class)
public class PortfolioJobsTest {

    /** Home menu → a category tile → that category screen. */
    private static <T extends Activity> T openTile(int tile, Class<T> menu) throws Exception {
        // Clicks the tile on the home menu and returns the category activity that the click
        // starts.
        AppRun.toMenus().findViewById(tile).performClick();
        return AppRun.next(menu);
    }

    /** Selects the tab and waits until a page of that class shows the text; returns the page's texts. */
    private static String tab(FragmentActivity screen, TabLayout tabs, int index, Class<? extends Fragment> page, String shows) {
        // Selecting the tab brings its page into view; the search for the text then runs over the
        // attached pages.
        tabs.getTabAt(index).select();
        // A one-element array carries the result out of the lambda, since a lambda may only
        // capture effectively final locals.
        String[] seen = {""};
        AppRun.waitFor(page.getSimpleName() + " showing " + shows, () -> {
            // Several fragments of one class can be attached at once; FinanTabOneFrag serves both
            // statement sub-tabs. So every instance is searched, and the isEmpty check keeps the
            // first match from being replaced.
            for (Fragment f : AppRun.fragments(screen, page))
                if (seen[0].isEmpty() && AppRun.texts(f.getView()).contains(shows)) seen[0] = AppRun.texts(f.getView());
            return !seen[0].isEmpty();
        });
        // Returns the whole page text, so callers can assert on figures other than the one waited
        // for.
        return seen[0];
    }

    @Test
    public void portfolioReturnsShowsAllEightTabs() throws Exception {
        PortfolioUI ui = AppRun.fromSearch(AppRun.toMenus(), "Portfolio Returns Percentage", PortfolioUI.class);
        // The start date defaults to 01/04/2024, the first day of the financial year.
        assertEquals("01/04/2024", ((EditText) ui.findViewById(R.id.edtStdt)).getText().toString());
        ui.findViewById(R.id.btnSubmit).performClick();
        PortfolioMain main = AppRun.next(PortfolioMain.class);
        AppRun.pickCode(main.findViewById(R.id.btnAllClients), "A001");
        main.findViewById(R.id.imgSubmit).performClick();
        TabLayout[] tabs = {null};
        // The tab layout only appears once the client's data has loaded, so it is looked up inside
        // the wait. The array keeps the found view for use afterwards.
        AppRun.waitFor("the portfolio tabs", () -> (tabs[0] = main.findViewById(R.id.tabs)) != null && tabs[0].getTabCount() == 8);
        // tabTitles joins every title with "|", including a trailing bar; the eighth title keeps
        // its leading space.
        assertEquals("Portfolio %|Sector Alloc.|Scrip Alloc.|Cash Cost|Derivative Cost|Open. & Stat. Charges|Financial Statement| Direct Dividend|",
                AppRun.tabTitles(tabs[0]));

        assertTrue(tab(main, tabs[0], 0, PortfolioFragment.class, "Returns %").contains("287500.50"));
        assertTrue(tab(main, tabs[0], 1, SectorAllocFragment.class, "Banking").contains("115000.50\n40.00"));
        assertTrue(tab(main, tabs[0], 2, ScripAllocFragment.class, "Infosys Ltd").contains("1533.34"));
        String cash = tab(main, tabs[0], 3, CashMarketFragment.class, "INFY");
        // The cash cost rows put HDFCBK before INFY, and the index check pins that order.
        assertTrue(cash, cash.indexOf("HDFCBK") < cash.indexOf("INFY"));
        assertTrue(cash, cash.contains("-850.25"));
        // Row 0 of the cash cost list is HDFCBK, so its detail dialog names HDFC Bank Ltd with
        // 1880.
        AppRun.clickRow((ListView) AppRun.page(main, CashMarketFragment.class, 0).findViewById(R.id.gccostList), 0);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.contains("HDFC Bank Ltd") && popup.contains("1880"));
        assertTrue(tab(main, tabs[0], 4, DerivativeMarketFragment.class, "BANKNIFTY25MARFUT").contains("22500.00"));
        String opening = tab(main, tabs[0], 5, PoOpeningValFragment.class, "HDFCBK");
        assertTrue(opening, opening.contains("120000.00"));
        // The opening-charges page builds its own three-tab layout, held in the static
        // PortOpenUtil.tabLayout. The wait ensures it exists before its third tab is selected.
        AppRun.waitFor("the charges tabs", () -> PortOpenUtil.tabLayout.getTabCount() == 3);
        assertTrue(tab(main, PortOpenUtil.tabLayout, 2, PoOpenCashBill.class, "Securities Transaction Tax").contains("172.50"));
        String ledger = tab(main, tabs[0], 6, FinanTabOneFrag.class, "RC/0012");
        assertTrue(ledger, ledger.contains("-30000.00 Cr"));
        // The financial statement page nests two tabs, both FinanTabOneFrag, and tab tells them
        // apart by the voucher each one shows.
        AppRun.waitFor("the statement tabs", () -> PoFinUtilTab.tabLayout.getTabCount() == 2);
        assertTrue(tab(main, PoFinUtilTab.tabLayout, 1, FinanTabOneFrag.class, "JV/0044").contains("1000.75 Dr"));
        // The dividend page is matched on a row's transaction date label, "Tran Date :
        // 14/06/2024".
        assertTrue(tab(main, tabs[0], 7, PortDirectDividentFragment.class, "Tran Date : 14/06/2024").contains("1575.00"));
    }

    @Test
    public void portfolioWithoutAllocationsShowsNoRecordAndDividendsWithoutADpId() throws Exception {
        PortfolioUI ui = AppRun.fromSearch(AppRun.toMenus(), "Portfolio Returns Percentage", PortfolioUI.class);
        ui.findViewById(R.id.btnSubmit).performClick();
        PortfolioMain main = AppRun.next(PortfolioMain.class);
        ((EditText) main.findViewById(R.id.txtselClientDet)).setText("C004");
        // A code typed straight into the field is submitted without the picker; C004 has no
        // allocations.
        main.findViewById(R.id.imgSubmit).performClick();
        TabLayout[] tabs = {null};
        AppRun.waitFor("the portfolio tabs", () -> (tabs[0] = main.findViewById(R.id.tabs)) != null && tabs[0].getTabCount() == 8);
        // For C004 the sector page shows "No Record Found"; the return value is not needed.
        tab(main, tabs[0], 1, SectorAllocFragment.class, "No Record Found");
        tabs[0].getTabAt(2).select();
        View scrip = AppRun.page(main, ScripAllocFragment.class, 0);
        // The scrip page for C004 gives no text to wait on, so the wait ends on visibility: basic
        // hidden and lblmarquee shown.
        AppRun.waitFor("the scrip tab to stop loading", () -> scrip.findViewById(R.id.basic).getVisibility() != View.VISIBLE
                && scrip.findViewById(R.id.lblmarquee).getVisibility() == View.VISIBLE);
        // Dividends still load for C004 even though its data carries no DP id.
        assertTrue(tab(main, tabs[0], 7, PortDirectDividentFragment.class, "ITC Ltd").contains("1250.00"));
    }

    @Test
    public void cashCostDetailOpensOnADeviceWithCommaDecimals() throws Exception {
        Locale before = Locale.getDefault();
        // Locale.GERMANY formats decimals with a comma; the detail dialog must still show 1880.00
        // with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            PortfolioUI ui = AppRun.fromSearch(AppRun.toMenus(), "Portfolio Returns Percentage", PortfolioUI.class);
            ui.findViewById(R.id.btnSubmit).performClick();
            PortfolioMain main = AppRun.next(PortfolioMain.class);
            AppRun.pickCode(main.findViewById(R.id.btnAllClients), "A001");
            main.findViewById(R.id.imgSubmit).performClick();
            TabLayout[] tabs = {null};
            AppRun.waitFor("the portfolio tabs", () -> (tabs[0] = main.findViewById(R.id.tabs)) != null && tabs[0].getTabCount() == 8);
            tab(main, tabs[0], 3, CashMarketFragment.class, "INFY");
            AppRun.clickRow((ListView) AppRun.page(main, CashMarketFragment.class, 0).findViewById(R.id.gccostList), 0);
            String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(popup, popup.contains("HDFC Bank Ltd") && popup.contains("1880.00"));
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails, and later tests keep the original locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void portfolioChecksDatesAndClient() throws Exception {
        PortfolioUI ui = AppRun.fromSearch(AppRun.toMenus(), "Portfolio Returns Percentage", PortfolioUI.class);
        ((EditText) ui.findViewById(R.id.edtEnddt)).setText("01/03/2024");
        // An end date of 01/03/2024 falls before the 01/04/2024 default start, which the input
        // screen refuses.
        ui.findViewById(R.id.btnSubmit).performClick();
        AppRun.ok("Please Select the Correct Date");
        ((EditText) ui.findViewById(R.id.edtEnddt)).setText("14/03/2025");
        ui.findViewById(R.id.btnSubmit).performClick();
        PortfolioMain main = AppRun.next(PortfolioMain.class);
        main.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        ((EditText) main.findViewById(R.id.txtselClientDet)).setText("C003");
        // C003 is typed in directly; its alert is waited for because it only appears once the
        // submit has been answered.
        main.findViewById(R.id.imgSubmit).performClick();
        AppRun.waitForAlert("No portfolio holdings for C003 in this period.");
    }

    @Test
    public void stockAcrossCategoriesListsScripsWithTheirDetail() throws Exception {
        openTile(R.id.btnMainMenus, MainMenusReport.class).findViewById(R.id.btnStockAcroossCat).performClick();
        StockAcrossCategory screen = AppRun.next(StockAcrossCategory.class);
        screen.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(screen.findViewById(R.id.btnAllClients), "A001");
        screen.findViewById(R.id.imgSubmit).performClick();
        ListView list = screen.findViewById(R.id.spList);
        // A001 holds two scrips across categories.
        AppRun.waitFor("the scrips", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("Valuation : 181125.00"));
        AppRun.clickRow(list, 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Row 1's dialog puts the flags after the amount, with two spaces after the colon for the
        // Y and N values.
        assertTrue(popup, popup.contains("Illiquid\nSEBI MTF Exist") && popup.contains(": 40950.00\n:  Y\n:  N\n"));

        ((EditText) screen.findViewById(R.id.txtselClientDet)).setText("C003");
        // The same screen is reused with C003, which has no rows, so it must show the no-record
        // alert.
        screen.findViewById(R.id.imgSubmit).performClick();
        AppRun.waitForAlert("No Record Found");
    }

    @Test
    public void pledgeRepledgeValuationByClientAndByScrip() throws Exception {
        openTile(R.id.btnMainMenus, MainMenusReport.class).findViewById(R.id.btnPledgeRepledgeVal).performClick();
        PledgeRepledgeValUserInput input = AppRun.next(PledgeRepledgeValUserInput.class);
        ((EditText) input.findViewById(R.id.edtEnddt)).setText("31/07/2020");
        // An end date of 31/07/2020 is refused, while 31/03/2025 is accepted below.
        input.findViewById(R.id.btnSubmit).performClick();
        AppRun.ok("Please Select the Correct Date");
        ((EditText) input.findViewById(R.id.edtEnddt)).setText("31/03/2025");
        input.findViewById(R.id.btnSubmit).performClick();
        PledgeRepledgeValReport report = AppRun.next(PledgeRepledgeValReport.class);

        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "A001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.lstBrokList);
        AppRun.waitFor("the client's scrips", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Loading by client labels the column Scrip Code and gives one row per scrip with totals
        // in txttotrefamt and txtgrm.
        assertEquals("Scrip Code", AppRun.text(report.findViewById(R.id.txtlabel)));
        assertEquals("1250.50", AppRun.text(report.findViewById(R.id.txttotrefamt)));
        assertEquals("77864.73", AppRun.text(report.findViewById(R.id.txtgrm)));
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("INFY\n1533.34\n25.00\n32583.48\nInfosys Ltd"));

        AppRun.pickCode(report.findViewById(R.id.btnAllClientsS), "HDFCBK");
        // The scrip picker (btnAllClientsS with imgSubmitS) reloads the same list by scrip. The
        // rows become clients and the label switches to Client Code.
        report.findViewById(R.id.imgSubmitS).performClick();
        // The list view is reused, so the wait is on its text containing a client code rather than
        // on a new adapter.
        AppRun.waitFor("the scrip's clients", () -> AppRun.texts(list).contains("B002"));
        assertEquals("Client Code", AppRun.text(report.findViewById(R.id.txtlabel)));
        assertEquals("67921.88", AppRun.text(report.findViewById(R.id.txtgrm)));

        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C003");
        // The client path still alerts No Record Found for C003 after a scrip load.
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.waitForAlert("No Record Found");
    }

    @Test
    public void pledgeStocksRequestsAQuantityWithinTheFreeStock() throws Exception {
        openTile(R.id.btnStocksMovement, StocksMovement.class).findViewById(R.id.btnPledge).performClick();
        POAPledgeUI ui = AppRun.next(POAPledgeUI.class);
        Spinner dps = ui.findViewById(R.id.spnPledgeDp);
        // The pledgee DP spinner must have both DPs before the client is submitted.
        AppRun.waitFor("the pledgee DPs", () -> dps.getAdapter() != null && dps.getAdapter().getCount() == 2);
        AppRun.pickCode(ui.findViewById(R.id.btnAllClients), "A001");
        ui.findViewById(R.id.btnSubmit).performClick();
        // PoPledgeUtil.tabLayout is static and stays null until the pledge tabs exist, hence the
        // null check inside the wait.
        AppRun.waitFor("the pledge tabs", () -> PoPledgeUtil.tabLayout != null && PoPledgeUtil.tabLayout.getTabCount() == 2);
        assertEquals("Pledge Request|Request Status|", AppRun.tabTitles(PoPledgeUtil.tabLayout));
        String stock = tab(ui, PoPledgeUtil.tabLayout, 0, PoPledgeFragment1.class, "INFY");
        // The HDFCBK row shows 40.000, the free quantity that caps a pledge (50 is refused below,
        // 30 accepted), and 1725.0000 and 0.8750, the factors of its total.
        assertTrue(stock, stock.contains("HDFCBK\n0.0\n40.000\nHDFC Bank Ltd\n0\n1725.0000\n0.8750"));
        assertTrue(tab(ui, PoPledgeUtil.tabLayout, 1, PoPledgeFragment2.class, "Pending").contains("12/03/2025"));

        PoPledgeUtil.tabLayout.getTabAt(0).select();
        View save = ui.findViewById(R.id.downloadXls);
        save.performClick();
        // Saving before any quantity is entered is refused with the free-quantity alert.
        AppRun.ok("Please enter quantity less than or equal to Free Quantity");
        ListView list = ui.findViewById(R.id.lstUltDel);
        View row = AppRun.row(list, 0);
        EditText qty = row.findViewById(R.id.edtQtyPledge);
        qty.setText("50");
        // The quantity is checked and the total recomputed when the field loses focus, so the test
        // calls the focus listener directly with hasFocus false.
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        // 50 exceeds the free 40 and is refused with a toast, not an alert.
        assertEquals("Please enter quantity less than or equal to Free Quantity", ShadowToast.getTextOfLatestToast());
        qty.setText("30");
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        // 30 × 1725.0000 × 0.8750 = 45281.2500, printed with four decimals.
        assertEquals("45281.2500", ((TextView) row.findViewById(R.id.Total)).getText().toString());
        save.performClick();
        // Saving first asks for confirmation and then reports success, two dialogs taken in order.
        AppRun.ok("Do you want to save data ?");
        AppRun.ok("Your request has been saved successfully");
        // After a save, the input layout is visible again; submitting reloads the tabs, and the
        // status page lists the new request of 30 dated 14/03/2025 as Pending.
        AppRun.waitFor("the pledge input again", () -> ui.findViewById(R.id.inputLayout).getVisibility() == View.VISIBLE);
        ui.findViewById(R.id.btnSubmit).performClick();
        String saved = tab(ui, PoPledgeUtil.tabLayout, 1, PoPledgeFragment2.class, "14/03/2025");
        assertTrue(saved, saved.contains("HDFCBK\n14/03/2025\n30\n0\nHDFC Bank Ltd\nPending"));
    }

    @Test
    public void pledgeStocksTakesAQuantityForAStockWithNoneEnteredYet() throws Exception {
        openTile(R.id.btnStocksMovement, StocksMovement.class).findViewById(R.id.btnPledge).performClick();
        POAPledgeUI ui = AppRun.next(POAPledgeUI.class);
        Spinner dps = ui.findViewById(R.id.spnPledgeDp);
        AppRun.waitFor("the pledgee DPs", () -> dps.getAdapter() != null && dps.getAdapter().getCount() == 2);
        // B002 starts with no quantity entered on its HDFCBK row.
        AppRun.pickCode(ui.findViewById(R.id.btnAllClients), "B002");
        ui.findViewById(R.id.btnSubmit).performClick();
        AppRun.waitFor("the pledge tabs", () -> PoPledgeUtil.tabLayout != null && PoPledgeUtil.tabLayout.getTabCount() == 2);
        tab(ui, PoPledgeUtil.tabLayout, 0, PoPledgeFragment1.class, "HDFCBK");

        View row = AppRun.row((ListView) ui.findViewById(R.id.lstUltDel), 0);
        assertEquals("HDFC Bank Ltd", AppRun.text(row.findViewById(R.id.Detail)));
        EditText qty = row.findViewById(R.id.edtQtyPledge);
        qty.setText("10");
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        // This matches 10 × 1725.0000 × 0.8750 = 15093.7500, using the HDFCBK figures seen for
        // A001.
        assertEquals("15093.7500", AppRun.text(row.findViewById(R.id.Total)));
    }

    @Test
    public void requestStocksAfterAnEmptyDateShowsBothTabsAndSaves() throws Exception {
        openTile(R.id.btnStocksMovement, StocksMovement.class).findViewById(R.id.btnunPledge).performClick();
        UnPledgeUI ui = AppRun.next(UnPledgeUI.class);
        EditText date = ui.findViewById(R.id.txtCDSLTxnStDt);
        // The request date defaults to 14/03/2025; 01/03/2025 has no records and the screen stays
        // on the input.
        assertEquals("14/03/2025", date.getText().toString());
        date.setText("01/03/2025");
        ui.findViewById(R.id.btnCDSLHldSbt).performClick();
        AppRun.ok("No Records Found");
        date.setText("14/03/2025");
        ui.findViewById(R.id.btnCDSLHldSbt).performClick();
        UnPledgeMain main = AppRun.next(UnPledgeMain.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        AppRun.waitFor("the unpledge tabs", () -> tabs.getTabCount() == 2);
        // The unpledge screen has two tabs, built once the reply for the date arrives.
        assertEquals("Request Stocks|Request Status|", AppRun.tabTitles(tabs));
        String status = tab(main, tabs, 1, UnPledgeFragment2.class, "HDFCBK");
        // The status rows run from the 13/03/2025 INFY request to the 14/03/2025 HDFCBK request.
        assertTrue(status, status.contains("INFY\n13/03/2025\n5\n5\nInfosys Ltd\n15\nHDFCBK\n14/03/2025\n10\n0\n"));
        // Clicking a status row's mainLayout opens a dialog whose txtActive reads ": Y".
        AppRun.row(AppRun.page(main, UnPledgeFragment2.class, 0).findViewById(R.id.lstUltDel), 0).findViewById(R.id.mainLayout).performClick();
        assertEquals(": Y", AppRun.text(ShadowDialog.getLatestDialog().findViewById(R.id.txtActive)));
        String stock = tab(main, tabs, 0, UnPledgeFragment1.class, "HDFCBK");
        // The INFY stock row shows 7666.7, which is 5 × 1533.34, printed without a trailing zero.
        assertTrue(stock, stock.contains("INFY\n7666.7\n15\nInfosys Ltd\n5\n1533.34\nRequested"));

        ListView list = main.findViewById(R.id.lstUltDel);
        View row = AppRun.row(list, 0);
        EditText qty = row.findViewById(R.id.edtQtyPledge);
        qty.setText("12");
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        // Row 0 is HDFCBK, and 12 × 1725.00 = 20700.00, printed with two decimals.
        assertEquals("20700.00", ((TextView) row.findViewById(R.id.Total)).getText().toString());
        main.findViewById(R.id.downloadXls).performClick();
        AppRun.ok("Do you want to save data ?");
        AppRun.ok("Your request has been saved successfully");
        // A successful save finishes UnPledgeMain and returns to UnPledgeUI. Submitting again
        // opens a fresh screen whose status tab holds the request of 12.
        assertTrue(main.isFinishing());
        ui.findViewById(R.id.btnCDSLHldSbt).performClick();
        UnPledgeMain again = AppRun.next(UnPledgeMain.class);
        String saved = tab(again, again.findViewById(R.id.tabs), 1, UnPledgeFragment2.class, "12");
        assertTrue(saved, saved.contains("HDFCBK\n14/03/2025\n12\n0\n"));
    }

    @Test
    public void requestStocksEditLeavesAnotherClientsRowOfTheSameScrip() throws Exception {
        UnPledgeUI ui = AppRun.fromSearch(AppRun.toMenus(), "Request Stocks", UnPledgeUI.class);
        ((EditText) ui.findViewById(R.id.txtCDSLTxnStDt)).setText("10/03/2025");
        // For 10/03/2025, row 1 is another client's INFY row.
        ui.findViewById(R.id.btnCDSLHldSbt).performClick();
        UnPledgeMain main = AppRun.next(UnPledgeMain.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        AppRun.waitFor("the unpledge tabs", () -> tabs.getTabCount() == 2);
        tab(main, tabs, 0, UnPledgeFragment1.class, "Requested");
        ListView list = main.findViewById(R.id.lstUltDel);
        String other = AppRun.texts(AppRun.row(list, 1));
        // 6133.36 is 4 × 1533.34.
        assertTrue(other, other.startsWith("INFY\n6133.36\n20\nInfosys Ltd\n4\n"));
        EditText qty = AppRun.row(list, 0).findViewById(R.id.edtQtyPledge);
        // A valid value, an empty field and an over-limit value are each committed through the
        // focus change. After each, row 1's text is checked against its text before any edit, so
        // an edit to row 0 must not spill into the other row.
        for (String typed : new String[]{"8", "", "50"}) {
            qty.setText(typed);
            qty.getOnFocusChangeListener().onFocusChange(qty, false);
            assertEquals("after typing '" + typed + "'", other, AppRun.texts(AppRun.row(list, 1)));
        }
    }

    @Test
    public void requestStocksWithNothingToReleaseStillShowsTheRequests() throws Exception {
        UnPledgeUI ui = AppRun.fromSearch(AppRun.toMenus(), "Request Stocks", UnPledgeUI.class);
        ((EditText) ui.findViewById(R.id.txtCDSLTxnStDt)).setText("07/03/2025");
        ui.findViewById(R.id.btnCDSLHldSbt).performClick();
        UnPledgeMain main = AppRun.next(UnPledgeMain.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        AppRun.waitFor("the unpledge tabs", () -> tabs.getTabCount() == 2);
        // With nothing to release, the screen opens on the status tab at position 1 while the
        // requests still load.
        assertEquals(1, tabs.getSelectedTabPosition());
        // The stock tab shows "No Record Found" instead of rows.
        assertTrue(tab(main, tabs, 0, UnPledgeFragment1.class, "No Record Found").contains("No Record Found"));
    }

    @Test
    public void stockLimitDetailsForADate() throws Exception {
        StockLimitDetails screen = AppRun.fromSearch(AppRun.toMenus(), "Stock Limit Details", StockLimitDetails.class);
        EditText date = screen.findViewById(R.id.edtStdt);
        date.setText("01/03/2025");
        screen.findViewById(R.id.btnSubmit).performClick();
        // 01/03/2025 has no limits, so only the alert appears.
        AppRun.ok("No Record Found");
        date.setText("14/03/2025");
        screen.findViewById(R.id.btnSubmit).performClick();
        ListView list = screen.findViewById(R.id.spList);
        AppRun.waitFor("the clients' limits", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // B002's row gives the code, the name, -12480.75 and -41.60.
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("B002\nBharat Rao\n-12480.75\n-41.60"));
        AppRun.clickRow(list, 0);
        // Row 0's detail dialog carries 58975.00 and the Regular category.
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.contains("58975.00") && popup.contains("Regular"));
    }

    /** A client whose net relative margin is a JSON null is still listed. */
    @Test
    public void stockLimitDetailsWithANullMarginPercentageShowsTheClient() throws Exception {
        StockLimitDetails screen = AppRun.fromSearch(AppRun.toMenus(), "Stock Limit Details", StockLimitDetails.class);
        ((EditText) screen.findViewById(R.id.edtStdt)).setText("13/03/2025");
        // On 13/03/2025 only C003 is returned. Its row is asserted up to 15000.00, leaving the
        // null margin out of the match.
        screen.findViewById(R.id.btnSubmit).performClick();
        ListView list = screen.findViewById(R.id.spList);
        AppRun.waitFor("the client's limits", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("C003\nChitra Iyer\n15000.00"));
    }

    @Test
    public void illiquidScripDetailsForADate() throws Exception {
        IlliquidScripDetails screen = AppRun.fromSearch(AppRun.toMenus(), "Illquid Scrip Details", IlliquidScripDetails.class);
        EditText date = screen.findViewById(R.id.edtStdt);
        date.setText("01/03/2025");
        // This screen submits through imgSubmit rather than btnSubmit.
        screen.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Record Found");
        date.setText("14/03/2025");
        screen.findViewById(R.id.imgSubmit).performClick();
        ListView list = screen.findViewById(R.id.spList);
        AppRun.waitFor("the scrips", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("SUZLON"));
        AppRun.clickRow(list, 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Row 1's detail dialog carries the ISIN of the clicked scrip.
        assertTrue(popup, popup.contains("INE528G01035"));
    }

    @Test
    public void nbfcFundingShowsSummaryAndDetails() throws Exception {
        NBFCFundingMain main = AppRun.fromSearch(AppRun.toMenus(), "NBFC Funding", NBFCFundingMain.class);
        main.findViewById(R.id.imgSubmit).performClick();
        // Submitting without a client gives the A/c Code alert.
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(main.findViewById(R.id.btnAllClients), "A001");
        main.findViewById(R.id.imgSubmit).performClick();
        // NBFCFunUtilTab.tabLayout is static and null until the funding tabs exist.
        AppRun.waitFor("the funding tabs", () -> NBFCFunUtilTab.tabLayout != null && NBFCFunUtilTab.tabLayout.getTabCount() == 2);
        assertEquals("Funds Summary|Funds Details|", AppRun.tabTitles(NBFCFunUtilTab.tabLayout));
        String summary = tab(main, NBFCFunUtilTab.tabLayout, 0, FundSummaryFragment.class, "Eligible Funding");
        assertTrue(summary, summary.contains("Eligible Funding\n105000.00\n75000.50"));
        String details = tab(main, NBFCFunUtilTab.tabLayout, 1, FundDetailFragment.class, "SUZLON");
        assertTrue(details, details.contains("40950.00"));
        // Once the details tab is shown, lstnbstab2 is found from the activity, and row 1's dialog
        // opens with its figures.
        AppRun.clickRow((ListView) main.findViewById(R.id.lstnbstab2), 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog's values follow " : " labels; the match includes the zero amounts around
        // 40950.00.
        assertTrue(popup, popup.contains("750.00\n54.6\n") && popup.contains(" : 0.00\n : 40950.00\n : 0.00\n"));
    }

    @Test
    public void shortLongTermGainsTotalsAndTaxation() throws Exception {
        ShortLongTermUI ui = AppRun.fromSearch(AppRun.toMenus(), "Short Term Long Term", ShortLongTermUI.class);
        ((EditText) ui.findViewById(R.id.edtEnddt)).setText("31/03/2024");
        // An end date of 31/03/2024 is refused, while 31/03/2025 is accepted below.
        ui.findViewById(R.id.btnSubmit).performClick();
        AppRun.ok("Please Select the Correct Date");
        ((EditText) ui.findViewById(R.id.edtEnddt)).setText("31/03/2025");
        ui.findViewById(R.id.btnSubmit).performClick();
        ShortLongTermReport report = AppRun.next(ShortLongTermReport.class);
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C003");
        // C003 has no gains, so it gives the no-record alert before A001 is picked.
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("No Record Found");
        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "A001");
        report.findViewById(R.id.imgSubmit).performClick();
        // 6369.75 = 820.25 − 4250.50 + 9800.00, the first, short-term and taxable long-term
        // figures asserted next.
        AppRun.waitFor("the gains", () -> AppRun.text(report.findViewById(R.id.txtFinalTot)).equals("6369.75"));
        assertEquals("820.25|-4250.50|12500.00|9800.00", AppRun.text(report.findViewById(R.id.txtlblprof)) + "|" + AppRun.text(report.findViewById(R.id.txtTotShrt)) + "|"
                + AppRun.text(report.findViewById(R.id.txtTotLng)) + "|" + AppRun.text(report.findViewById(R.id.txtTotLongTax)));
        // A001 has three gain rows.
        assertEquals(3, ((ListView) report.findViewById(R.id.lstShortLongList)).getAdapter().getCount());

        ((BottomNavigationView) report.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_taxation);
        // Choosing the taxation item on the bottom bar starts ShortTermTaxationDetails.
        ShortTermTaxationDetails tax = AppRun.next(ShortTermTaxationDetails.class);
        String rows = AppRun.texts(tax.findViewById(R.id.lstTaxation));
        assertTrue(rows, rows.contains("Short Term\n127500.00\n123249.50\n-4250.50\n-4250.50"));
        assertTrue(rows, rows.contains("Long Term\n145000.00\n172500.00\n12500.00\n9800.00"));
        // The Total row's gain 9069.75 is 820.25 − 4250.50 + 12500.00. Its first two figures
        // exceed the short-term plus long-term sums by 10920.00 and 11740.25, whose difference is
        // that 820.25.
        assertTrue(rows, rows.contains("Total\n283420.00\n307489.75\n9069.75\n6369.75"));
        tax.onBackPressed();
        // Going back from taxation returns to a ShortLongTermReport, which must show the same
        // final total again.
        ShortLongTermReport again = AppRun.next(ShortLongTermReport.class);
        AppRun.waitFor("the gains again", () -> AppRun.text(again.findViewById(R.id.txtFinalTot)).equals("6369.75"));
    }

    @Test
    public void shortLongTermRowWithoutAShortTermFigureStillShowsTheRows() throws Exception {
        ShortLongTermUI ui = AppRun.fromSearch(AppRun.toMenus(), "Short Term Long Term", ShortLongTermUI.class);
        ((EditText) ui.findViewById(R.id.edtEnddt)).setText("31/03/2025");
        ui.findViewById(R.id.btnSubmit).performClick();
        ShortLongTermReport report = AppRun.next(ShortLongTermReport.class);
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("B002");
        // B002's data lacks a short-term figure on one row, yet both rows must be listed.
        report.findViewById(R.id.imgSubmit).performClick();
        ListView rows = report.findViewById(R.id.lstShortLongList);
        // The wait also requires reportLayout to be visible, so the flag check runs once loading
        // has ended.
        AppRun.waitFor("the rows", () -> rows.getAdapter() != null && report.findViewById(R.id.reportLayout).getVisibility() == View.VISIBLE);
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(AppRun.texts(AppRun.row(rows, 1)).startsWith("SUZLON"));
        // FLAG_NOT_TOUCHABLE must be clear on the report window after the load, so the screen
        // takes touches again.
        assertEquals(0, report.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void futurePurchaseBlockedShowsItsThreeTabs() throws Exception {
        FuturePurchaseMain main = AppRun.fromSearch(AppRun.toMenus(), "Future Purchase Blocked", FuturePurchaseMain.class);
        // The screen loads on open without a client, and FutureUtilTab.tabLayout stays null until
        // its three tabs are built.
        AppRun.waitFor("the ageing tabs", () -> FutureUtilTab.tabLayout != null && FutureUtilTab.tabLayout.getTabCount() == 3);
        // The pay-in date label keeps its colon and three spaces.
        assertEquals(":   18/03/2025", AppRun.text(main.findViewById(R.id.foPayinDate)));
        assertEquals("Blocked Clients|Square Off|Settlement|", AppRun.tabTitles(FutureUtilTab.tabLayout));
        String blocked = tab(main, FutureUtilTab.tabLayout, 0, FuturePurFragment.class, "Deepak Shah");
        // The blocked page lists its ageing buckets (T+7, T+15) and B002's two amounts with the
        // name.
        assertTrue(blocked, blocked.contains("T+7\nT+15") && blocked.contains("B002\n-12480.75\n-8200.00\nBharat Rao"));
        AppRun.clickRow((ListView) AppRun.page(main, FuturePurFragment.class, 0).findViewById(R.id.lstFurtList), 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Row 1's dialog shows the T+60 bucket, the -600.00 amount and a date.
        assertTrue(popup, popup.contains("T+60") && popup.contains(" : -600.00") && popup.contains("10/02/2021"));
        assertTrue(tab(main, FutureUtilTab.tabLayout, 1, SquareOffFragment.class, "SUZLON").contains("13800.00"));
        // The settlement page row pairs 17/03/2025 with settlement 2025052 and the count 7.
        assertTrue(tab(main, FutureUtilTab.tabLayout, 2, SettlementFragment.class, "2025053").contains("17/03/2025\n2025052\n7"));
    }

    @Test
    public void futurePurchaseBlockedInAYearWithoutDebtors() throws Exception {
        // Logging in again as demo and choosing the 2023-2024 firm year switches the data set.
        // There the blocked screen alerts No Record Found as soon as it opens.
        AppRun.fromSearch(AppRun.pickFirm(AppRun.login(AppRun.toLogin(), "demo", "demo123"), "2023-2024"), "Future Purchase Blocked",
                FuturePurchaseMain.class);
        AppRun.waitForAlert("No Record Found");
    }
}
