/*
 * Drives the app end to end under Robolectric: each test starts from the launcher through AppRun's
 * login and first-firm pick, then reaches a report either through the search list or a menu
 * button. Screens are driven by clicking views and rows, and results are checked as the
 * newline-joined visible texts that AppRun.texts collects. Worker threads fetch from the local
 * BackOfficeServer while AppRun.waitFor runs the main looper, so every read of loaded data sits
 * behind shows or another wait. Tab positions are read from the static tabLayout fields of the
 * screens' tab helper classes once the matching screen is up. Exports are followed to the share
 * intent, and the written file is read back from the server's files folder.
 */
package com.welvobex.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Brokerage reports with their drill-downs, live statistics, management dashboard, client snapshot, live
 * obligation, limit request and peak margin shortfall, each from the app's start against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerageJobsTest {

    @Test
    public void zoneWiseBrokerageDrillsDownFromZoneToClientTurnover() throws Exception {
        // The search label must equal the trimmed row text; this row opens the brokerage input
        // screen, which the submit helper below sends with its default values.
        ClientBrockerageUI ui = AppRun.fromSearch(AppRun.toMenus(), "Zone Wise Brokerage", ClientBrockerageUI.class);
        ZoneWiseBrokMain main = submit(ui, ZoneWiseBrokMain.class);
        // -1 counts back from the end, so page returns the last shown ZoneWiseFragment: index 0
        // when one is shown, index 1 when two are.
        View zone = AppRun.page(main, ZoneWiseFragment.class, -1);
        String zones = shows(zone, "North Zone");
        // Rows as the reply gave them, totals shown as sent (net, refund, gross in the layout's order).
        assertTrue(zones, zones.contains("Zone Code\n80000.00\n3650.50\n83650.50\nZ01\n52400.00\n2400.00\n50000.00\nNorth Zone\nZ02"));
        // tabTitles puts a "|" after each title, so five tabs give five separators; the drill-down
        // below walks these tabs in this order.
        assertEquals("Zone Wise|Region Wise|Branch Wise|Client Wise|Client Turn|", AppRun.tabTitles(ZoneWiseUtilTab.tabLayout));

        // The long press goes straight to the list's long-click listener, with the position also
        // passed as the id, so no touch handling is involved.
        AppRun.longPress(list(zone), 0);
        String regions = shows(AppRun.page(main, RegionWiseFragment.class, -1), "Delhi Region");
        // Index 1 is Region Wise in the title string checked above.
        assertEquals(1, ZoneWiseUtilTab.tabLayout.getSelectedTabPosition());
        assertTrue(regions, regions.contains("R02\n18900.00\n900.00\n18000.00\nPunjab Region"));

        // The region page is fetched again through page, which waits for whichever
        // RegionWiseFragment is shown now.
        AppRun.longPress(list(AppRun.page(main, RegionWiseFragment.class, -1)), 0);
        String branches = shows(AppRun.page(main, BranchWiseFragment.class, -1), "Karol Bagh");
        assertEquals(2, ZoneWiseUtilTab.tabLayout.getSelectedTabPosition());
        assertTrue(branches, branches.contains("Branch Code\n32000.00\n1500.00\n33500.00\nB001"));

        AppRun.longPress(list(AppRun.page(main, BranchWiseFragment.class, -1)), 0);
        String clients = shows(AppRun.page(main, ClientWiseFragment.class, -1), "Sunita Gupta");
        assertEquals(3, ZoneWiseUtilTab.tabLayout.getSelectedTabPosition());
        // Vikram Shah is listed under other branches, so his absence shows the client page was
        // filtered by the pressed branch B001.
        assertFalse("only the clients of branch B001", clients.contains("Vikram Shah"));

        AppRun.longPress(list(AppRun.page(main, ClientWiseFragment.class, -1)), 0);
        View turn = AppRun.page(main, ClientWiseTurnZoom.class, -1);
        String turnover = shows(turn, "11/03/2025");
        // Index 4 is the last tab, Client Turn.
        assertEquals(4, ZoneWiseUtilTab.tabLayout.getSelectedTabPosition());
        // Dates converted from the server's timestamps; the numeric totals formatted by the screen.
        assertTrue(turnover, turnover.contains("Txn Date\n12600.00\n600.00\n13200.00\n10/03/2025\n7500.00\n350.00\n7150.00\nRahul Verma"));
        // The tap opens a detail dialog; the latest dialog's own decor view is read because it is
        // outside the screen's view tree.
        AppRun.clickRow(list(turn), 0);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The popup starts with row 0's date and three amounts, the same figures as the 10/03/2025
        // row in the list text above.
        assertTrue(popup, popup.startsWith("10/03/2025\n7500.00\n350.00\n7150.00\n"));
    }

    @Test
    public void brokerageInputRejectsBadDatesAndEmptyDaysThenShowsScripWise() throws Exception {
        MenusActivity home = AppRun.toMenus();
        // This path reaches the same input screen through the home and scrip menu buttons instead
        // of search.
        home.findViewById(R.id.btnScripMenus).performClick();
        AppRun.next(ScripMenusReport.class).findViewById(R.id.btnBrockReport).performClick();
        ClientBrockerageUI ui = AppRun.next(ClientBrockerageUI.class);
        // The exchange spinner is filled from the server on a worker thread; the wait keeps the
        // submits after that load.
        AppRun.waitFor("the exchange list", () -> ((Spinner) ui.findViewById(R.id.ddGCExch)).getAdapter() != null);
        EditText from = ui.findViewById(R.id.txtGCStDt), to = ui.findViewById(R.id.txtGCEnDt);

        from.setText("14/03/2025");
        // A from date later than the to date is rejected with an alert; ok presses its positive
        // button so the next submit starts with no alert showing.
        to.setText("01/03/2025");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        AppRun.ok("Please Select the Correct Date");

        from.setText("15/03/2025");
        // The one-day range 15/03/2025 is answered with the No Record Found alert.
        to.setText("15/03/2025");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        AppRun.ok("No Record Found");

        from.setText("01/03/2025");
        to.setText("14/03/2025");
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        // Only this valid range is expected to start the report screen; next fails if another
        // screen was started first.
        ClientBrokerageReport report = AppRun.next(ClientBrokerageReport.class);
        String rows = shows(report.getWindow().getDecorView(), "TATA CONSULTANCY");
        // The heading Scrip Wise Brokerage comes before the column header and the amounts listed
        // for scrip 500325.
        assertTrue(rows, rows.contains("Scrip Wise Brokerage\nScrip Code\n19000.00\n1000.00\n20000.00\n500325\n12000.00\n600.00\n11400.00"));
    }

    /** The first page opened from search exports the rows it lists: Client Wise as a PDF, Region Wise as Excel. */
    @Test
    public void clientAndRegionWiseFirstPagesExportTheirRows() throws Exception {
        // Searching Client Wise Brokerage opens the same pager with two tabs only, as the title
        // check below shows.
        ClientBrockerageUI ui = AppRun.fromSearch(AppRun.toMenus(), "Client Wise Brokerage", ClientBrockerageUI.class);
        ZoneWiseBrokMain main = submit(ui, ZoneWiseBrokMain.class);
        View clients = AppRun.page(main, ClientWiseFragment.class, -1);
        shows(clients, "Vikram Shah");
        assertEquals("Client Brokerage|Client Turnover|", AppRun.tabTitles(ZoneWiseUtilTab.tabLayout));
        clients.findViewById(R.id.pdf).performClick();
        // The negative button is pressed; the test then expects the next started intent to be a
        // share whose title names a PDF with a numeric suffix.
        AppRun.waitForAlert("Download and Share Pdf").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // ISO_8859_1 maps each byte to one char, so the PDF's binary parts never fail to decode
        // and strings such as "(CACCOUNTCODE: C1001)" match literally.
        String pdf = shared("Share Client_Wise_Brokerage_\\d+\\.pdf", StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.contains("(CACCOUNTCODE: C1001)") && pdf.contains("(CACCOUNTNAME: Vikram Shah)"));

        // A second full start in the same test; toMenus goes through AppRun.prepare again, which
        // resets the server setting and FileProvider's root cache.
        ui = AppRun.fromSearch(AppRun.toMenus(), "Region Wise Brokerage", ClientBrockerageUI.class);
        main = submit(ui, ZoneWiseBrokMain.class);
        View regions = AppRun.page(main, RegionWiseFragment.class, -1);
        shows(regions, "Punjab Region");
        regions.findViewById(R.id.excel).performClick();
        AppRun.waitForAlert("Download and Share Excel").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String xls = shared("Share Region_Wise_Brokerage_\\d+\\.xls", StandardCharsets.UTF_8);
        // The Excel file is checked as tab-separated lines: code, name, then the first amount,
        // each row following a newline.
        assertTrue(xls, xls.contains("\nR01\tDelhi Region\t32000\t") && xls.contains("\nR02\tPunjab Region\t18000\t"));
    }

    /** After the branch page shares its PDF, a long press on a branch still drills down to its clients. */
    @Test
    public void branchWiseLongPressAfterPdfExportOpensTheClients() throws Exception {
        // Region Wise opens at the region level, so the client page is tab index 2 here, not 3 as
        // in the zone flow.
        ClientBrockerageUI ui = AppRun.fromSearch(AppRun.toMenus(), "Region Wise Brokerage", ClientBrockerageUI.class);
        ZoneWiseBrokMain main = submit(ui, ZoneWiseBrokMain.class);
        shows(AppRun.page(main, RegionWiseFragment.class, -1), "Delhi Region");
        AppRun.longPress(list(AppRun.page(main, RegionWiseFragment.class, -1)), 0);
        View branches = AppRun.page(main, BranchWiseFragment.class, -1);
        shows(branches, "Karol Bagh");
        branches.findViewById(R.id.pdf).performClick();
        AppRun.waitForAlert("Download and Share Pdf").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Only the title pattern is checked; the point is the list's behaviour after the export.
        shared("Share Branch_Wise_Brokerage_\\d+\\.pdf", StandardCharsets.ISO_8859_1);

        // The branches view captured before the export is the one pressed, so the check covers the
        // list as it stands after sharing.
        AppRun.longPress(list(branches), 0);
        String clients = shows(AppRun.page(main, ClientWiseFragment.class, -1), "Sunita Gupta");
        assertEquals(2, ZoneWiseUtilTab.tabLayout.getSelectedTabPosition());
        assertFalse("only the clients of branch B001", clients.contains("Vikram Shah"));
    }

    /** A swipe on the family page after a long-press zoom reloads every family, not just the pressed one. */
    @Test
    public void familyWiseSwipeRefreshAfterALongPressListsEveryFamily() throws Exception {
        ClientBrockerageUI ui = AppRun.fromSearch(AppRun.toMenus(), "Family Wise Brokerage", ClientBrockerageUI.class);
        ZoneWiseBrokMain main = submit(ui, ZoneWiseBrokMain.class);
        View families = AppRun.page(main, FamilyWiseFragment.class, -1);
        shows(families, "Mehta Family");
        // The long press on the first family zooms to that family's clients on the client page.
        AppRun.longPress(list(families), 0);
        shows(AppRun.page(main, ClientWiseFragment.class, -1), "Vikram Shah");
        // Selecting tab 0 returns to the family page before its refresh is fired.
        ZoneWiseUtilTab.tabLayout.getTabAt(0).select();
        SwipeRefreshLayout swipe = families.findViewById(R.id.swipeToRefresh);
        // SwipeRefreshLayout has no public way to fire its listener, so the registered one is read
        // from the private mListener field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The list's enabled state is the wait condition for the reload.
        AppRun.waitFor("the reloaded list", () -> list(families).isEnabled());
        String rows = AppRun.texts(families);
        // Both families must appear, showing the refresh did not keep the long-pressed family's
        // filter.
        assertTrue(rows, rows.contains("Sharma Family") && rows.contains("Mehta Family"));
    }

    /** Reads the file that the next share chooser offers, after checking its title. */
    private static String shared(String title, Charset charset) throws Exception {
        // The next started intent is the share chooser; its EXTRA_TITLE is "Share " followed by
        // the file name.
        String share = AppRun.nextStarted().getStringExtra(Intent.EXTRA_TITLE);
        assertTrue(share, share.matches(title));
        // substring(6) drops "Share " (six characters): "Share Region_Wise_Brokerage_17.xls"
        // becomes "Region_Wise_Brokerage_17.xls", read from the server's files folder.
        return new String(Files.readAllBytes(new File(AppRun.server().getFilesDir(), share.substring(6)).toPath()), charset);
    }

    @Test
    public void liveStatisticsShowsEveryLevelAndAnEmptyDay() throws Exception {
        LiveStatisticsUi ui = AppRun.fromSearch(AppRun.toMenus(), "Live Statistics", LiveStatisticsUi.class);
        Spinner firm = ui.findViewById(R.id.spnFirm);
        AppRun.waitFor("the firm list", () -> firm.getAdapter() != null);
        // The firm spinner holds two entries from the server's reply.
        assertEquals(2, firm.getAdapter().getCount());
        ui.findViewById(R.id.btnSubmit).performClick();
        LiveStatisticsReport report = AppRun.next(LiveStatisticsReport.class);
        View branch = AppRun.page(report, LiveBranchFragment.class, -1);
        // The branch page's text is read only once "2110\n453\n" has appeared in it.
        String text = shows(branch, "2110\n453\n");
        assertTrue(text, text.contains("B001\nFranchise\n1250\n312\nConnaught Place"));
        String tiles = AppRun.texts(report.getWindow().getDecorView());
        // The percentage tiles sit in the report window outside the branch fragment, so the whole
        // decor view is read; ▲ follows the positive figure and ▼ the negative one.
        assertTrue(tiles, tiles.contains("Cash Last Trade: 1.25 % \u25B2") && tiles.contains("FO Last Trade :-0.40% \u25BC"));
        assertEquals("Branch|Region|Zone|Family|Introducer|", AppRun.tabTitles(LiveStatisUtilTab.tabLayout));
        // Row 1 is branch B002; its popup repeats the row fields before the amount line.
        AppRun.clickRow((ListView) branch.findViewById(R.id.lstoblig), 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.startsWith("B002\nKarol Bagh\nOwn Branch\n860\n141\n : 76200000\n"));
        // Dismissing it keeps this popup from being taken as the latest dialog by later steps.
        ShadowDialog.getLatestDialog().dismiss();
        // Tab 4 is Introducer, the last of the five titles.
        LiveStatisUtilTab.tabLayout.getTabAt(4).select();
        String introducers = shows(AppRun.page(report, LiveIntroducerFragment.class, -1), "555\n110\n");
        assertTrue(introducers, introducers.contains("IN02\nAuthorised Person\n215\n38\nKavita Rao"));

        // Finishing the report leaves the input screen live, so its date can be changed and
        // submitted again.
        report.finish();
        ((EditText) ui.findViewById(R.id.edtStdt)).setText("15/03/2025");
        ui.findViewById(R.id.btnSubmit).performClick();
        LiveStatisticsReport empty = AppRun.next(LiveStatisticsReport.class);
        // The empty day still opens a report; its branch page shows No Record Found instead of
        // rows.
        shows(AppRun.page(empty, LiveBranchFragment.class, -1), "No Record Found");
    }

    /** A day whose totals come blank still opens every level. */
    @Test
    public void liveStatisticsWithBlankTotalsOpensEveryLevel() throws Exception {
        LiveStatisticsUi ui = AppRun.fromSearch(AppRun.toMenus(), "Live Statistics", LiveStatisticsUi.class);
        AppRun.waitFor("the firm list", () -> ((Spinner) ui.findViewById(R.id.spnFirm)).getAdapter() != null);
        ((EditText) ui.findViewById(R.id.edtStdt)).setText("16/03/2025");
        ui.findViewById(R.id.btnSubmit).performClick();
        LiveStatisticsReport report = AppRun.next(LiveStatisticsReport.class);
        shows(AppRun.page(report, LiveBranchFragment.class, -1), "No Record Found");
        // Tabs 2 and 4 are Zone and Introducer; each is opened to check it too reaches its empty
        // message with blank totals.
        LiveStatisUtilTab.tabLayout.getTabAt(2).select();
        shows(AppRun.page(report, LiveZonalFragment.class, -1), "No Record Found");
        LiveStatisUtilTab.tabLayout.getTabAt(4).select();
        shows(AppRun.page(report, LiveIntroducerFragment.class, -1), "No Record Found");
    }

    @Test
    public void managementDashboardSumsTurnoverAndProfitLossTabs() throws Exception {
        LiveSenarioMenus live = liveScenario();
        live.findViewById(R.id.btnRakDashboard).performClick();
        RakshakDashboardMain dash = AppRun.next(RakshakDashboardMain.class);
        View frame = dash.findViewById(R.id.frameLayoutFragmentContainer);
        // Buy 1651000000.00 plus sell 1586650000.00 gives the 3237650000.00 total asserted next;
        // waiting for MCX keeps the read until the exchange rows are in.
        String turnover = shows(frame, "MCX");
        // Column totals added up by the screen: buy, sell, total, trades.
        assertTrue(turnover, turnover.startsWith("1651000000.00\n1586650000.00\n3237650000.00\n25000.00\nNSE\n"));

        // grid clicks the dashboard tile whose trimmed text equals the label.
        grid(dash, "Client Wise MTM");
        String mtm = shows(frame, "Meena Joshi");
        assertEquals("Profit|Loss|", AppRun.tabTitles(RakDashTabUtil.tabLayout));
        // 48250.75 + 12400.00 = 60650.75, the Profit total over Rahul Verma and Vikram Shah.
        assertTrue(mtm, mtm.contains("Amt\n60650.75\nC1001\nRahul Verma\n48250.75\nC2001\nVikram Shah\n12400.00"));
        assertTrue(mtm, mtm.contains("Amt\n-30400.25\nC1002\nSunita Gupta\n-22300.25"));

        grid(dash, "Client Wise MTM Options");
        // The options MTM reply is empty; the assertFalse checks that rows from the previous tile
        // are gone.
        String none = shows(frame, "No Record Found");
        assertFalse(none, none.contains("Rahul Verma"));
    }

    @Test
    public void clientSnapshotNeedsAClientThenShowsItsFourTabs() throws Exception {
        LiveSenarioMenus live = liveScenario();
        live.findViewById(R.id.btnRakshak).performClick();
        RakshakMain rak = AppRun.next(RakshakMain.class);
        rak.findViewById(R.id.imgSubmit).performClick();
        // Submitting before any client is picked shows the A/c Code alert.
        AppRun.ok("Please Select A/c Code");

        // pickCode waits for the picker dialog's row starting with B002, taps it, and the code
        // lands in txtselClientDet.
        AppRun.pickCode(rak.findViewById(R.id.btnAllClients), "B002");
        assertEquals("B002", ((EditText) rak.findViewById(R.id.txtselClientDet)).getText().toString());
        rak.findViewById(R.id.imgSubmit).performClick();
        View tabs = rak.findViewById(R.id.containerViewRak);
        String util = shows(tabs, "Utilisation : 41.42 %");
        assertTrue(util, util.contains("NSEF\n-3150.00\n58200.00\n4800.00\n59850.00"));
        assertEquals("Utilization|FO Details|Stock Detail|Cash Details|", AppRun.tabTitles(RakUtilTab.tabLayout));
        // FO totals: span, MVM and MTM summed by the screen.
        String fo = shows(AppRun.page(rak, SpanMarginFragment.class, -1), "BANKNIFTY 27MAR2025 48000");
        assertTrue(fo, fo.startsWith("58200.00\n4800.00\n-3150.50\n"));
        // Tab 3 is Cash Details.
        RakUtilTab.tabLayout.getTabAt(3).select();
        // Cash details sorted by ISIN (the reply gave TCS first) with the net value summed.
        String cash = shows(AppRun.page(rak, TodaysRepFragment.class, -1), "TCS");
        // "INE002A01018" sorts before "INE467B01029" because the fourth characters are '0' and
        // '4'.
        assertTrue(cash, cash.contains(": 83249.50\nINE002A01018\n500325\nRELIANCE\n100.00\n124500.00\nINE467B01029"));
        String stock = shows(AppRun.page(rak, StockDetailFragment.class, -1), "INFOSYS LTD");
        assertTrue(stock, stock.startsWith("379740.00\n"));
        // Null means no toast was shown during the whole flow.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Auto-refresh turned off after a submit stays off: the submit's new countdown replaced the old one. */
    @Test
    public void clientSnapshotAutoRefreshTurnedOffAfterASubmitStaysOff() throws Exception {
        LiveSenarioMenus live = liveScenario();
        live.findViewById(R.id.btnRakshak).performClick();
        RakshakMain rak = AppRun.next(RakshakMain.class);
        AppRun.pickCode(rak.findViewById(R.id.btnAllClients), "B002");
        rak.findViewById(R.id.imgSubmit).performClick();
        shows(rak.findViewById(R.id.containerViewRak), "Utilisation : 41.42 %");
        View auto = rak.findViewById(R.id.chkRef);
        auto.performClick();
        // The fragment in containerViewRak is kept so the wait below can tell when the second
        // submit's reply has replaced it.
        Object shown = rak.getSupportFragmentManager().findFragmentById(R.id.containerViewRak);
        rak.findViewById(R.id.imgSubmit).performClick();
        AppRun.waitFor("the second reply", () -> rak.getSupportFragmentManager().findFragmentById(R.id.containerViewRak) != shown);
        // This click, after the new reply, is the one the test's name calls turning auto-refresh
        // off.
        auto.performClick();
        // Three seconds of main-looper clock would tick a running countdown; the label must still
        // read 0 Sec.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0 Sec", AppRun.text(rak.findViewById(R.id.txttime)));
    }

    @Test
    public void liveObligationShowsItsTabsAndAnEmptyDay() throws Exception {
        LiveSenarioMenus live = liveScenario();
        live.findViewById(R.id.btnLiveOblig).performClick();
        LiveObligation ob = AppRun.next(LiveObligation.class);
        View tabs = ob.findViewById(R.id.containerViewRak);
        String oblig = shows(tabs, "Cash Market Pay-in");
        assertEquals("Obligation|Particular|Final Summary|", AppRun.tabTitles(LiveObligUtilTab.tabLayout));
        // The two spaces after Premium are part of the label text.
        assertTrue(oblig, oblig.contains("NSEF\n-86450.25\n-41250.25\nPremium  : -45200.00\n182500000.00"));
        // Tab 2 is Final Summary.
        LiveObligUtilTab.tabLayout.getTabAt(2).select();
        String summary = shows(AppRun.page(ob, FinalSumaryFragment.class, -1), "-1016550.75");
        // 237960000.00 − 220440000.00 = 17520000.00, the last three figures asserted.
        assertTrue(summary, summary.contains("-1016550.75\n-41250.25\n-45200.00\n237960000.00\n220440000.00\n17520000.00"));

        ((EditText) ob.findViewById(R.id.txtTxnDt)).setText("15/03/2025");
        ob.findViewById(R.id.imgSubmit).performClick();
        // The enabled submit button is the wait condition for the reply.
        AppRun.waitFor("the reply", () -> ob.findViewById(R.id.imgSubmit).isEnabled());
        String empty = shows(AppRun.page(ob, ObligationFragment.class, -1), "No Record Found");
        assertFalse(empty, empty.contains("NSEF"));
    }

    /** Auto-refresh turned off stays off: a submit loads once and starts no countdown. */
    @Test
    public void liveObligationAutoRefreshTurnedOffStaysOffAfterASubmit() throws Exception {
        LiveSenarioMenus live = liveScenario();
        live.findViewById(R.id.btnLiveOblig).performClick();
        LiveObligation ob = AppRun.next(LiveObligation.class);
        View auto = ob.findViewById(R.id.chkRef);
        auto.performClick();
        // Two clicks before the submit toggle chkRef twice.
        auto.performClick();
        ob.findViewById(R.id.imgSubmit).performClick();
        AppRun.waitFor("the reply", () -> ob.findViewById(R.id.imgSubmit).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0 Sec", AppRun.text(ob.findViewById(R.id.txttime)));
    }

    @Test
    public void limitRequestChecksClientAndAmountThenSavesAndShowsRequests() throws Exception {
        LiveSenarioMenus live = liveScenario();
        live.findViewById(R.id.btnLimitRequest).performClick();
        LimitRequestReport lr = AppRun.next(LimitRequestReport.class);
        lr.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");

        AppRun.pickCode(lr.findViewById(R.id.btnAllClients), "A001");
        lr.findViewById(R.id.imgSubmit).performClick();
        View form = AppRun.page(lr, LimitReqTabOne.class, -1);
        String text = shows(form, "Equity Intraday");
        // The form opens with the client name and the Equity Intraday segment, followed by the Add
        // and Deduct options.
        assertTrue(text, text.startsWith("Asha Mehta\nEquity Intraday\nAdd\nDeduct\n"));
        assertEquals("Limit Request|Request Details|", AppRun.tabTitles(LimitReqUtil.tabLayout));

        EditText amount = form.findViewById(R.id.edtAmt);
        amount.setText("0");
        form.findViewById(R.id.btnSubmit).performClick();
        // Zero is rejected; the alert must be dismissed before the next submit.
        AppRun.ok("Limit Amount should be greater than zero");
        amount.setText("150000");
        form.findViewById(R.id.btnSubmit).performClick();
        // The confirmation echoes the amount, the Add choice and the client code.
        AppRun.ok("Limit request of 150000 (Add) saved for A001");
        // The form reloads the client and hands over to the requests tab.
        AppRun.waitFor("the requests tab", () -> LimitReqUtil.tabLayout.getSelectedTabPosition() == 1);
        String requests = shows(AppRun.page(lr, LimitReqTabTwo.class, -1), "Derivatives");
        assertTrue(requests, requests.contains("A001\n300000.00\n500000.00\nEquity Intraday\nAsha Mehta"));
        // The saved request shows 0.00 where the existing A001 row has 300000.00, then 150000.00.
        assertTrue("the saved request is listed: " + requests, requests.contains("A001\n0.00\n150000.00\nEquity Intraday\n"));
    }

    /**
     * PeakMarginTabOne's long press selects the next tab of ExpectPayinPayoutUtil, a pager this screen doesn't
     * have: the press is consumed and nothing changes, while a tap opens the detail.
     */
    @Test
    public void peakMarginShortfallEmptyWithoutPeakThenRowsTotalDetailAndPdf() throws Exception {
        LiveSenarioMenus live = liveScenario();
        live.findViewById(R.id.btnPeakMarginShortfall).performClick();
        PeakMarginShortFall pk = AppRun.next(PeakMarginShortFall.class);
        // The wait covers the form's views being in place before the first click.
        AppRun.waitFor("the form", () -> pk.findViewById(R.id.imgSubmit) != null);
        pk.findViewById(R.id.imgSubmit).performClick();
        // Without the peak margin checkbox the reply is empty.
        AppRun.ok("No Record Found");

        pk.<android.widget.CheckBox>findViewById(R.id.chkPealMarging).setChecked(true);
        pk.findViewById(R.id.imgSubmit).performClick();
        String rows = shows(pk.getWindow().getDecorView(), "Chitra Iyer");
        // The total -63755.75 comes just before the hint line.
        assertTrue(rows, rows.contains("-63755.75\nTap a row for details\n"));
        ListView list = pk.findViewById(R.id.lstTrailList);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        AppRun.longPress(list, 1);
        // The latest dialog is unchanged, so the long press on row 1 opened nothing.
        assertEquals(before, ShadowDialog.getLatestDialog());
        AppRun.clickRow(list, 0);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.startsWith("A001\nAsha Mehta\n-48250.50\nPeak Margin\nPeak Margin\nPeak Margin\n: 152000.00\n"));
        ShadowDialog.getLatestDialog().dismiss();
        pk.findViewById(R.id.pdf).performClick();
        AppRun.waitForAlert("Download and Share Pdf").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // This title is fixed, without the numeric suffix the brokerage exports carry.
        assertEquals("Share PeakMarginShortfall.pdf", AppRun.nextStarted().getStringExtra(Intent.EXTRA_TITLE));
    }

    private static LiveSenarioMenus liveScenario() throws Exception {
        // Each live-scenario test starts from the home menu's live scenario button.
        AppRun.toMenus().findViewById(R.id.btnLiveSenario).performClick();
        return AppRun.next(LiveSenarioMenus.class);
    }

    /** Submits the brokerage input screen with its defaults once its lists are filled. */
    private static <T extends Activity> T submit(ClientBrockerageUI ui, Class<T> report) {
        // Submitting before the exchange spinner has its adapter would run ahead of the server's
        // lists.
        AppRun.waitFor("the exchange list", () -> ((Spinner) ui.findViewById(R.id.ddGCExch)).getAdapter() != null);
        ui.findViewById(R.id.btnGCNOSSbt).performClick();
        return AppRun.next(report);
    }

    private static void grid(RakshakDashboardMain dash, String item) {
        GridView g = dash.findViewById(R.id.simpleGridView);
        // Every row whose trimmed text equals the item is clicked; the loop does not stop at the
        // first match.
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            if (AppRun.texts(AppRun.row(g, i)).trim().equals(item)) AppRun.clickRow(g, i);
    }

    private static ListView list(View page) {
        // Every brokerage page uses the lstBrokList id, so one helper serves the zone, region,
        // branch, client, family and turnover pages.
        return page.findViewById(R.id.lstBrokList);
    }

    /** Waits until the view shows the text; returns all it shows. */
    private static String shows(View v, String text) {
        // waitFor fails after 20 seconds of real time, naming the awaited text.
        AppRun.waitFor("\"" + text + "\"", () -> AppRun.texts(v).contains(text));
        // Texts are read again after the wait, so the returned string is the view's full current
        // text, not only the match.
        return AppRun.texts(v);
    }
}
