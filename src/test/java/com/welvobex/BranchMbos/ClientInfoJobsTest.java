/*
 * Drives the app under Robolectric from its start screens into each client, document and research
 * screen, then checks what each screen shows for fixed server replies. Each test reaches its
 * screen by clicking buttons on MenusActivity, MasterMenusReport or MainMenusReport, or through a
 * search row. AppRun moves the test to the next started activity, answers alert dialogs, picks an
 * account code and waits until replies that arrive later fill a list or change a view's
 * visibility. The private helpers at the end tick a row's checkbox, find the list on the tab page
 * now shown, and check that a view intent points at a file in the server's files directory. Tab
 * layouts for the brokerage and IPV screens are read through static fields on ClientMasterUtilTab
 * and IPVStatusUtil, so the tests wait for those fields before using them.
 */
package com.welvobex.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Client information, documents and research jobs, each run from the app's start (login, firm, home menu) through
 * the menu button or SearchMenus row that leads to it, against the stand-in server's reply data.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientInfoJobsTest {

    /**
     * Submitting before a code is picked must be refused. A001's bank, info, family and brokerage
     * sections are then walked. Picking another code must hide the sections until submit is
     * pressed again.
     */
    @Test
    public void clientMasterShowsEachSectionOfThePickedClient() throws Exception {
        MenusActivity home = AppRun.toMenus();
        home.findViewById(R.id.btnMasterMenus).performClick();
        MasterMenusReport master = AppRun.next(MasterMenusReport.class);
        master.findViewById(R.id.btnClientMAster).performClick();
        ClientMasterMain cm = AppRun.next(ClientMasterMain.class);

        // No account code has been picked yet, so submit must only raise the code alert and not
        // load any sections.
        cm.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(cm.findViewById(R.id.btnAllClients), "A001");
        cm.findViewById(R.id.imgSubmit).performClick();
        View sections = cm.findViewById(R.id.reportLayout);
        // The section buttons live in reportLayout, which becomes visible only after the reply for
        // the picked code arrives, so the test waits before clicking any of them.
        AppRun.waitFor("the sections", () -> sections.getVisibility() == View.VISIBLE);

        cm.findViewById(R.id.btnBankDetails).performClick();
        ClientMasterBankDetails bank = AppRun.next(ClientMasterBankDetails.class);
        ListView banks = bank.findViewById(R.id.bankList);
        // Waiting for exactly two rows, not just a non-null adapter, ensures the whole reply is
        // shown before a row is clicked.
        AppRun.waitFor("the bank rows", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        // Index 1 is the second bank row; its details open in a dialog, which
        // ShadowDialog.getLatestDialog returns as the one shown most recently.
        AppRun.clickRow(banks, 1);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.contains("State Bank of India") && popup.contains("SBIN0000300") && popup.contains("NA"));

        cm.findViewById(R.id.btnClientInfo).performClick();
        String info = AppRun.texts(AppRun.next(ClientMasterClientInfo.class).getWindow().getDecorView());
        // Client info is rendered as "LABEL : value" lines, so the assertion looks for both the
        // label and its value.
        assertTrue(info, info.contains("CCLIENTNAME : Asha Mehta") && info.contains("DDATEOFBIRTH : 12/05/1980"));

        cm.findViewById(R.id.btnFamilyGroup).performClick();
        ListView family = AppRun.next(ClientMasterFamilyGroup.class).findViewById(R.id.lstFamilyList);
        AppRun.waitFor("the family rows", () -> family.getAdapter() != null && family.getAdapter().getCount() == 2);
        assertTrue(AppRun.texts(family), AppRun.texts(family).contains("Ravi Mehta"));

        cm.findViewById(R.id.btnBrockDet).performClick();
        ClientMasterBrokerageMain brok = AppRun.next(ClientMasterBrokerageMain.class);
        // The tab layout is reached through a static field, so the wait checks both that it is set
        // and that all six tabs exist before the screen text is read.
        AppRun.waitFor("the brokerage tabs", () -> ClientMasterUtilTab.tabLayout != null && ClientMasterUtilTab.tabLayout.getTabCount() == 6);
        String jobbing = AppRun.texts(brok.getWindow().getDecorView());
        assertTrue(jobbing, jobbing.contains("NSE") && jobbing.contains("0.030000"));

        // Picking a new code must hide the old client's sections at once. The assertion that
        // follows runs without a wait, so the hiding has to happen synchronously on the pick.
        AppRun.pickCode(cm.findViewById(R.id.btnAllClients), "C003");
        assertEquals(View.GONE, sections.getVisibility());
        cm.findViewById(R.id.imgSubmit).performClick();
        AppRun.waitFor("the sections of C003", () -> sections.getVisibility() == View.VISIBLE);
        cm.findViewById(R.id.btnFamilyGroup).performClick();
        AppRun.next(ClientMasterFamilyGroup.class);
        // C003 has no family mapping, so the family screen opens but then raises this alert once
        // its reply arrives.
        AppRun.waitForAlert("No account has been mapped to your family account.");
    }

    /**
     * The filter text YY yields a client-list reply whose list field is empty. The screen must
     * block touches while the request runs and then accept touches again instead of staying
     * blocked.
     */
    @Test
    public void aClientListReplyWithAnEmptyListFieldGivesTheScreenBack() throws Exception {
        MenusActivity home = AppRun.toMenus();
        home.findViewById(R.id.btnMasterMenus).performClick();
        AppRun.next(MasterMenusReport.class).findViewById(R.id.btnClientMAster).performClick();
        ClientMasterMain cm = AppRun.next(ClientMasterMain.class);
        ((EditText) cm.findViewById(R.id.txtselClientDet)).setText("YY");
        cm.findViewById(R.id.btnAllClients).performClick();
        // Checked right after the click with no wait: the window must already carry
        // FLAG_NOT_TOUCHABLE while the request is in flight.
        assertTrue((cm.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // If the empty list field left the flag set, this wait would fail, so it proves the screen
        // is given back on that reply.
        AppRun.waitFor("the screen to take touches again",
                () -> (cm.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    @Test
    public void clientMasterDpDetailsShowPoaAndDefaultEachInItsOwnField() throws Exception {
        AppRun.toMenus().findViewById(R.id.btnMasterMenus).performClick();
        AppRun.next(MasterMenusReport.class).findViewById(R.id.btnClientMAster).performClick();
        ClientMasterMain cm = AppRun.next(ClientMasterMain.class);
        AppRun.pickCode(cm.findViewById(R.id.btnAllClients), "A001");
        cm.findViewById(R.id.imgSubmit).performClick();
        View sections = cm.findViewById(R.id.reportLayout);
        AppRun.waitFor("the sections", () -> sections.getVisibility() == View.VISIBLE);

        cm.findViewById(R.id.btnDpDetails).performClick();
        ListView dps = AppRun.next(ClientMasterDpDetails.class).findViewById(R.id.dpList);
        AppRun.waitFor("the DP rows", () -> dps.getAdapter() != null && dps.getAdapter().getCount() == 3);
        // Row index 2 is the third DP row. Its POA and default flags differ (Y and N), so the two
        // assertions also show that the labels are not swapped.
        View row = AppRun.row(dps, 2);
        assertEquals("1203320000067890", AppRun.text(row.findViewById(R.id.lblDpId)));
        assertEquals("Y", AppRun.text(row.findViewById(R.id.lblPoa)));
        assertEquals("N", AppRun.text(row.findViewById(R.id.lblDefault)));
    }

    @Test
    public void preClientOpeningStatusListsInwardFormsWithTheirStages() throws Exception {
        MenusActivity home = AppRun.toMenus();
        home.findViewById(R.id.btnMasterMenus).performClick();
        MasterMenusReport master = AppRun.next(MasterMenusReport.class);
        master.findViewById(R.id.btnClientOpnStatus).performClick();
        ClientInwardReport report = AppRun.next(ClientInwardReport.class);
        ListView list = report.findViewById(R.id.lstInwardList);
        AppRun.waitFor("the inward rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The total field shows the row count as text, here 3 for the three inward forms.
        assertEquals("3", ((TextView) report.findViewById(R.id.txttotnetdr)).getText().toString());

        ((EditText) report.findViewById(R.id.search)).setText("meera");
        // Typing into the search box filters the adapter on the spot; the count is read without a
        // wait and drops from 3 to 1.
        assertEquals(1, list.getAdapter().getCount());
        AppRun.clickRow(list, 0);
        String stages = AppRun.alertText();
        // The stage line has two spaces between the flag and the date, and the assertion matches
        // that spacing exactly.
        assertTrue(stages, stages.contains("Reject : Y  06/03/2025") && stages.contains("Reject Reason : PAN copy not signed"));
    }

    @Test
    public void clientOpeningDateReportListsNewAccounts() throws Exception {
        ClientOpeningUi ui = AppRun.fromSearch(AppRun.toMenus(), "Client Opening Date", ClientOpeningUi.class);
        EditText start = ui.findViewById(R.id.txtStDate);
        // The start date carries a time part in the field's own format. 15/03/2025 is refused with
        // the date alert, while 14/03/2025 below opens the report.
        start.setText("15/03/2025 12:00:00 AM");
        ui.findViewById(R.id.btnSubmit).performClick();
        AppRun.ok("Please Select the Correct Date");

        start.setText("14/03/2025 12:00:00 AM");
        ui.findViewById(R.id.btnSubmit).performClick();
        ClientOpeningReport report = AppRun.next(ClientOpeningReport.class);
        ListView list = report.findViewById(R.id.lstTrailList);
        AppRun.waitFor("the account rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("3", ((TextView) report.findViewById(R.id.txttotnetdr)).getText().toString());
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("Arjun Das") && rows.contains("14/03/2025 04:40:30 PM"));
        // Index 2 is the third account row; its details open in a dialog checked for the code,
        // status and PAN-style value.
        AppRun.clickRow(list, 2);
        String popup = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.contains("N1005") && popup.contains(": Dormant") && popup.contains(": CFAPA1111Q"));
        report.findViewById(R.id.pdf).performClick();
        // On this confirmation the negative button leads to the share path, which the chooser
        // intent started next confirms.
        AppRun.waitForAlert("Do you want to Download and Share Pdf ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Intent.ACTION_CHOOSER, AppRun.nextStarted().getAction());

        ((CheckBox) ui.findViewById(R.id.chkTradeStatus)).setChecked(true);
        ui.findViewById(R.id.btnSubmit).performClick();
        ClientOpeningMain main = AppRun.next(ClientOpeningMain.class);
        AppRun.waitFor("the traded accounts", () -> AppRun.texts(main.getWindow().getDecorView()).contains("Neha Kapoor"));
        String traded = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(traded, traded.contains("Client Opening") && !traded.contains("Farhan Ali"));
    }

    @Test
    public void ipvRequestIsReviewedAfterALongPress() throws Exception {
        IPVDetailsUI ui = AppRun.fromSearch(AppRun.toMenus(), "IPV Details", IPVDetailsUI.class);
        ui.findViewById(R.id.btnSubmit).performClick();
        IPVActivityMain main = AppRun.next(IPVActivityMain.class);
        // The two IPV tabs come from a static field on IPVStatusUtil. The pager on the next line
        // is read only after this wait has seen the layout set.
        AppRun.waitFor("the IPV tabs", () -> IPVStatusUtil.tabLayout != null && IPVStatusUtil.tabLayout.getTabCount() == 2);
        ViewPager pager = IPVStatusUtil.viewPager;
        ListView list = main.findViewById(R.id.lstBrokList);
        AppRun.waitFor("the IPV rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // Row 1 is B002, already accepted, so a long press only raises the refusal and does not
        // open the review.
        AppRun.longPress(list, 1);
        AppRun.ok("IPV request for Client Code - B002 is already ACCEPTED");
        AppRun.longPress(list, 0);
        // A long press on an open request moves the pager to page 1, and it does so synchronously.
        assertEquals(1, pager.getCurrentItem());
        View kra = main.findViewById(R.id.KRADetails);
        AppRun.waitFor("the KRA details", () -> kra.getVisibility() == View.VISIBLE);
        String review = AppRun.texts(main.findViewById(R.id.mainlayout));
        // The review text includes a bullet-prefixed question, a name value and the photo file
        // name. All three must appear inside mainlayout once the KRA details are shown.
        assertTrue(review, review.contains("\u25CF Does the signature match the PAN?") && review.contains(" : Sunita Mehta")
                && review.contains("IPV_A001_Photo.png"));

        // Reject without a remark is refused. Accept then asks for confirmation and reports
        // success, and the two ok calls answer those two alerts in order.
        main.findViewById(R.id.btnReject).performClick();
        AppRun.ok("Please specify a reason for rejection in Remark.");
        main.findViewById(R.id.btnAccept).performClick();
        AppRun.ok("Do you want save ?");
        AppRun.ok("IPV Details have been saved Successfully");
        // After saving, the screen returns to page 0 and shows the "Data Refreshed" toast. Both
        // are polled because they happen after the save reply.
        AppRun.waitFor("the list again", () -> pager.getCurrentItem() == 0 && "Data Refreshed".equals(ShadowToast.getTextOfLatestToast()));
        // The refreshed list now shows A001 as ACCEPTED, so a second long press on it gets the
        // same refusal that B002 got.
        AppRun.waitFor("A001 accepted", () -> AppRun.texts(AppRun.row(list, 0)).contains("ACCEPTED"));
        AppRun.longPress(list, 0);
        AppRun.ok("IPV request for Client Code - A001 is already ACCEPTED");
    }

    @Test
    public void itrReportIsPreviewedAndSent() throws Exception {
        MainMenusReport menu = mainMenus();
        menu.findViewById(R.id.btnITRForm).performClick();
        ITRReturnReport itr = AppRun.next(ITRReturnReport.class);
        // The financial-year spinner is filled from a reply, so the test waits for the expected
        // year before submitting.
        AppRun.waitFor("the years", () -> AppRun.texts(itr.findViewById(R.id.spnfinYears)).contains("2024-2025"));

        itr.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(itr.findViewById(R.id.btnAllClients), "B002");
        itr.findViewById(R.id.imgSubmit).performClick();
        // B002's ITR reply is refused with "Invalid File Format", which leaves the preview and
        // send buttons hidden until A001 is picked.
        AppRun.ok("Invalid File Format");
        AppRun.pickCode(itr.findViewById(R.id.btnAllClients), "A001");
        itr.findViewById(R.id.imgSubmit).performClick();
        View buttons = itr.findViewById(R.id.ReportLayout);
        AppRun.waitFor("the preview and send buttons", () -> buttons.getVisibility() == View.VISIBLE);

        itr.findViewById(R.id.btnpreview).performClick();
        // Preview starts an ACTION_VIEW. nextView checks the action and that the file exists on
        // the server, then the path is matched here.
        assertTrue(nextView().endsWith("/LdMobileBOService/pdfReports/ITR_A001.pdf"));
        itr.findViewById(R.id.btnSend).performClick();
        Intent share = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void form10dbPreviewOpensTheCertificateAndSendMailsIt() throws Exception {
        MainMenusReport menu = mainMenus();
        menu.findViewById(R.id.btnForm10DB).performClick();
        Form10DB form = AppRun.next(Form10DB.class);
        form.findViewById(R.id.btnpreview).performClick();
        AppRun.ok("Please Select A/c Code");
        AppRun.pickCode(form.findViewById(R.id.btnAllClients), "A001");
        EditText end = form.findViewById(R.id.edtEnddt);
        // An end date of 31/03/2023 is refused, while 31/03/2025 is accepted. The mailed message
        // below reports the period as 01/04/2024 - 31/03/2025.
        end.setText("31/03/2023");
        form.findViewById(R.id.btnpreview).performClick();
        AppRun.ok("Please Select the Correct Date");

        end.setText("31/03/2025");
        form.findViewById(R.id.btnpreview).performClick();
        // A001's certificate is HTML, so it opens inside ViewContract. The toolbar shows the file
        // name and the WebView's last loaded URL ends with that file.
        ViewContract doc = AppRun.next(ViewContract.class);
        assertEquals("Form10DB_A001.html", ((TextView) doc.findViewById(R.id.toolTitlenew)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) doc.findViewById(R.id.webContract)).getLastLoadedUrl()
                .endsWith("/LdMobileBOService/Form10DB/Form10DB_A001.html"));
        form.findViewById(R.id.btnSend).performClick();
        AppRun.ok("Form 10DB of A001 (01/04/2024 - 31/03/2025) has been e-mailed to the client.");

        AppRun.pickCode(form.findViewById(R.id.btnAllClients), "B002");
        form.findViewById(R.id.btnpreview).performClick();
        // B002's certificate is a PDF, so preview starts an external ACTION_VIEW instead of
        // opening ViewContract.
        assertTrue(nextView().endsWith("/LdMobileBOService/Form10DB/Form10DB_B002.pdf"));
    }

    @Test
    public void contractNotesAndMarginStatusDeclarationsAreViewedAndSent() throws Exception {
        MainMenusReport menu = mainMenus();
        menu.findViewById(R.id.btnContract).performClick();
        ContractNoteUI ui = AppRun.next(ContractNoteUI.class);
        EditText start = ui.findViewById(R.id.Contstrttxt);
        // A start date of 01/04/2025 is refused, while 01/03/2025 is accepted and opens the
        // report.
        start.setText("01/04/2025");
        ui.findViewById(R.id.SubmitContract).performClick();
        AppRun.ok("Please Select the Correct Date");
        start.setText("01/03/2025");
        ui.findViewById(R.id.SubmitContract).performClick();
        ContractNoteReport report = AppRun.next(ContractNoteReport.class);
        assertEquals("Contract Note", ((TextView) report.findViewById(R.id.toolTitlenew)).getText().toString());
        report.findViewById(R.id.imgSubmit).performClick();
        AppRun.ok("Please Select A/c Code");

        AppRun.pickCode(report.findViewById(R.id.btnAllClients), "A001");
        report.findViewById(R.id.imgSubmit).performClick();
        ListView list = report.findViewById(R.id.Contractlist);
        AppRun.waitFor("the contract rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("10/03/2025") && rows.contains("CN250310002") && rows.contains("2425236"));
        // With no row ticked, view is refused. After rows 0 and 2 are ticked, it is refused again
        // because only one record may be viewed.
        report.findViewById(R.id.viewContract).performClick();
        AppRun.ok("Select atleast one record to view");
        check(list, 0);
        check(list, 2);
        report.findViewById(R.id.viewContract).performClick();
        AppRun.ok("You can view only one record at a time..");
        // Send works with several rows ticked, unlike view, and mails the selection for A001.
        report.findViewById(R.id.contractSend).performClick();
        AppRun.ok("Contract Note mail sent to A001.");
        // check toggles, so ticking row 2 again unticks it. That leaves only row 0 selected, and
        // view then opens its HTML note in ViewContract.
        check(list, 2);
        report.findViewById(R.id.viewContract).performClick();
        ViewContract doc = AppRun.next(ViewContract.class);
        assertEquals("CN_10032025.html", ((TextView) doc.findViewById(R.id.toolTitlenew)).getText().toString());

        // The menu activity is still alive, so its margin-declaration button is clicked after
        // returning from the contract flow. That button reuses ContractNoteUI and
        // ContractNoteReport, which the test tells apart by the column label "File Name".
        menu.findViewById(R.id.btnMarginDec).performClick();
        ContractNoteUI msdUi = AppRun.next(ContractNoteUI.class);
        // Submitting with the default dates is accepted here, so no date alert is expected.
        msdUi.findViewById(R.id.SubmitContract).performClick();
        ContractNoteReport msd = AppRun.next(ContractNoteReport.class);
        assertEquals("File Name", ((TextView) msd.findViewById(R.id.lbl4)).getText().toString());
        AppRun.pickCode(msd.findViewById(R.id.btnAllClients), "A001");
        msd.findViewById(R.id.imgSubmit).performClick();
        ListView msdList = msd.findViewById(R.id.Contractlist);
        AppRun.waitFor("the declaration rows", () -> msdList.getAdapter() != null && msdList.getAdapter().getCount() == 2);
        assertTrue(AppRun.texts(msdList), AppRun.texts(msdList).contains("MSD_07032025"));
        check(msdList, 0);
        msd.findViewById(R.id.viewContract).performClick();
        // A declaration opens as a PDF through ACTION_VIEW, not in ViewContract like the HTML
        // contract note.
        assertTrue(nextView().endsWith("/LdMobileBOService/Contract/MSD_10032025.pdf"));
    }

    @Test
    public void circularsAreListedSearchedAndOpened() throws Exception {
        MainMenusReport menu = mainMenus();
        menu.findViewById(R.id.btnCirculars).performClick();
        CircularDetailsReport report = AppRun.next(CircularDetailsReport.class);
        ListView list = report.findViewById(R.id.lstTrailList);
        AppRun.waitFor("the circulars", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String rows = AppRun.texts(list);
        assertTrue(rows, rows.contains("Revised Margin Rules For Intraday Trades") && rows.contains("12/03/2025") && rows.contains("Na"));

        // The third circular has no attachment. After the download prompt's negative button, the
        // screen reports that no document is attached.
        AppRun.clickRow(list, 2);
        AppRun.waitForAlert("Do you want to Download and Share Document ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.ok("No document is attached to circular C2025019.");
        ((EditText) report.findViewById(R.id.search)).setText("holiday");
        assertEquals(1, list.getAdapter().getCount());
        AppRun.clickRow(list, 0);
        AppRun.waitForAlert("Do you want to Download and Share Document ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(nextView().endsWith("/LdMobileBOService/pdfReports/Circular_C2025027.pdf"));
    }

    @Test
    public void investmentIdeasAndTradingCallsFillTheirTabs() throws Exception {
        MainMenusReport menu = mainMenus();
        menu.findViewById(R.id.btnInvestmentIdea).performClick();
        InvestmentIdeaMain ideas = AppRun.next(InvestmentIdeaMain.class);
        TabLayout tabs = ideas.findViewById(R.id.tabs);
        // The idea tabs are added after the reply, so the count of four is polled. The third tab,
        // index 2, is Medium Term.
        AppRun.waitFor("the idea tabs", () -> tabs.getTabCount() == 4);
        assertEquals("Medium Term", tabs.getTabAt(2).getText().toString());
        ListView all = visibleList(ideas);
        AppRun.waitFor("all ideas", () -> all.getAdapter() != null && all.getAdapter().getCount() == 4);
        String rows = AppRun.texts(all);
        assertTrue(rows, rows.contains("SELL TATA STEEL LTD") && rows.contains("140.00 (-7.34 %)") && rows.contains("1500.00 - 1525.50"));
        // Selecting a tab shows a different fragment, so visibleList is called again to get that
        // page's own list rather than reusing the first one.
        tabs.getTabAt(1).select();
        ListView longTerm = visibleList(ideas);
        AppRun.waitFor("long-term ideas", () -> longTerm.getAdapter() != null && longTerm.getAdapter().getCount() == 2);
        assertTrue(AppRun.texts(longTerm).contains("HDFC BANK LTD"));
        AppRun.clickRow(longTerm, 1);
        AppRun.waitForAlert("Do you want to Download and Share Document ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(nextView().endsWith("/LdMobileBOService/pdfReports/Research_R104.pdf"));

        // Trading calls reuse InvestmentIdeaMain with three tabs, the third being Commodity. The
        // first page lists equity calls.
        menu.findViewById(R.id.btnTradingCalls).performClick();
        InvestmentIdeaMain calls = AppRun.next(InvestmentIdeaMain.class);
        TabLayout callTabs = calls.findViewById(R.id.tabs);
        AppRun.waitFor("the call tabs", () -> callTabs.getTabCount() == 3);
        assertEquals("Commodity", callTabs.getTabAt(2).getText().toString());
        ListView equity = visibleList(calls);
        AppRun.waitFor("equity calls", () -> equity.getAdapter() != null && equity.getAdapter().getCount() == 2);
        assertTrue(AppRun.texts(equity).contains("ITC LTD"));
        AppRun.clickRow(equity, 0);
        AppRun.waitForAlert("Do you want to Download and Share Document ?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(nextView().endsWith("/LdMobileBOService/pdfReports/TradingCall_T201.pdf"));
    }

    @Test
    public void referAFriendListsTheReferredClients() throws Exception {
        MainMenusReport menu = mainMenus();
        menu.findViewById(R.id.btnReferFriend).performClick();
        ReferFriend refer = AppRun.next(ReferFriend.class);
        ListView list = refer.findViewById(R.id.lstReferList);
        AppRun.waitFor("the referrals", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String rows = AppRun.texts(list);
        // Each referral row shows the client name, a labelled mobile number and the reward, and
        // all three are checked in the joined row text.
        assertTrue(rows, rows.contains("Kiran Shah") && rows.contains("Mobile Number: 9833300011") && rows.contains("Amazon voucher"));
    }

    /** A year without data: every list these jobs fetch on entry says so. */
    @Test
    public void aYearWithoutDataShowsNoRecords() throws Exception {
        // Logging in with the demo user and choosing the 2023-2024 year selects a year whose
        // replies carry no rows.
        MenusActivity home = AppRun.pickFirm(AppRun.login(AppRun.toLogin(), "demo", "demo123"), "2023-2024");
        home.findViewById(R.id.btnMasterMenus).performClick();
        AppRun.next(MasterMenusReport.class).findViewById(R.id.btnClientOpnStatus).performClick();
        // The two expected messages differ in the case of "record"; each is written as its own
        // screen words it.
        AppRun.ok("No record Found");

        home.findViewById(R.id.btnMainMenus).performClick();
        MainMenusReport menu = AppRun.next(MainMenusReport.class);
        menu.findViewById(R.id.btnCirculars).performClick();
        AppRun.next(CircularDetailsReport.class);
        AppRun.ok("No Record Found");
        menu.findViewById(R.id.btnReferFriend).performClick();
        AppRun.next(ReferFriend.class);
        AppRun.ok("No Record Found");
        menu.findViewById(R.id.btnInvestmentIdea).performClick();
        AppRun.next(InvestmentIdeaMain.class);
        AppRun.ok("No Record Found");
    }

    /**
     * Starts again from the menus screen on each call, so every main-menu test begins its flow
     * fresh.
     */
    private static MainMenusReport mainMenus() throws Exception {
        AppRun.toMenus().findViewById(R.id.btnMainMenus).performClick();
        return AppRun.next(MainMenusReport.class);
    }

    /** Ticks a contract row's box (the adapter keeps the selection). */
    private static void check(ListView list, int pos) {
        ((CheckBox) AppRun.row(list, pos).findViewById(R.id.Ck)).toggle();
    }

    /** The list on the tab page shown now. */
    private static ListView visibleList(InvestmentIdeaMain main) {
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        final ListView[] list = new ListView[1];
        // Polls the fragments until one is both visibly hinted and has a created view. When
        // several match, the last one in the manager's order is kept.
        AppRun.waitFor("the page list", () -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f.getUserVisibleHint() && f.getView() != null) list[0] = f.getView().findViewById(R.id.lstTrailList);
            return list[0] != null;
        });
        return list[0];
    }

    /** The document an ACTION_VIEW the screen started opens (the server has it). */
    private static String nextView() throws Exception {
        // Takes the next activity the app started. It must be ACTION_VIEW, or the caller's path
        // check would be on the wrong intent.
        Intent view = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The last path segment is looked up directly in the server's files directory; for
        // …/pdfReports/ITR_A001.pdf that is ITR_A001.pdf.
        assertTrue(view.getDataString(), new File(AppRun.server().getFilesDir(), view.getData().getLastPathSegment()).isFile());
        // The full data string is returned so each caller can check the folder part of the path
        // with endsWith.
        return view.getDataString();
    }
}
