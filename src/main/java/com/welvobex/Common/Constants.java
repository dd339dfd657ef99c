/*
 * Holds application-wide mutable state as public static fields that any class can read or
 * overwrite; this class has no methods and no reset logic. Most strings start as "", so calls such
 * as equals or trim on them work before they are assigned. Fields declared without a value, for
 * example NAME_SPACE, IPURL, SERVER_URL, LD_Firms and ConEndDt, start null. ClientService reads
 * the login fields and poPledgeDPID to build its request and refills clientList with parsed rows.
 */
package com.welvobex.Common;

import com.welvobex.CustomAdapter.CDSLClientGetSet;
import com.welvobex.CustomAdapter.ClientGetset;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * menuList has no initial list, so it is null until assigned and calling methods on it earlier
     * throws.
     */
    public static List<String> menuList;
    /**
     * ClientService.testMethod clears and refills this same list object rather than replacing it,
     * so references to it stay current.
     */
    public static List<ClientGetset> clientList = new ArrayList<>();
    public static List<CDSLClientGetSet> CDSLclientList = new ArrayList<>();
    public static String ClBranchCode = "";
    public static String ToolbarName= "";
    /**
     * Only call and Title have non-empty defaults here; NAME_SPACE, ConStartDt and Errormsg start
     * null.
     */
    public static String NAME_SPACE, ConStartDt, call = "GDNOS", Title = "TITLE", UIdata = "", Errormsg, NewUIdata = "";
    public static String UpdateDetails, TerminalCode = "", LastLogin = "", Code = "", notification = "";
    public static String appName = "",ContactNo = "",ContactEmail = "", VersionNO, GoogleappChanges = "", GoogleappVersion = "", appPackage = "";
    public static String IPURL, GlobalStartDate = "", GlobalEndDate = "", scripName = "";
    public static String ConTodayDate, Filename = "", ShortLongMessage = "", MaskedCheck = "", isPlaystore = "";
    public static String CompanyName = "", SectorAllocation = "", ConPortfolio = "", ScripAllocation = "";
    public static String TradeMenuName = "", ServiceResp = "", ServiceResp2 = "", ServiceResp3 = "";
    public static String selExchCode = "", selClientCode = "", selScripCode = "";
    public static String selBookType = "", selProductType = "", Settlement = "";
    public static String PathName = "", NBFCInfo = "", NBFCDetails = "";

    public static boolean showVersionAlert = false;
    public static String lastSelClient = "";
    public static boolean tabCheck = true, IsExcelEnabled;
    public static String selZoneCode = "", selRegCode = "", TotalValue = "", GrossValue = "";
    public static String RefundAmt = "", CompressionCheck = "";
    public static String selFirmCode = "", ServiceResp4 = "", ServiceResp5= "";
    public static String cHoldingDate = "", cDpId = "", cFinancialYear = "";
    public static String cFirmNumber = "", cClosingDate = "", FinnSpner = "";
    public static String NSDLConString = "", DpBranchID = "", selClientName = "";
    public static boolean dateChnaged = false;
    public static String TranStartDt = "", TranEndDt = "", RepStartDt = "", RepEndDt = "";
    public static String UniqDeviceId = "", ModelName = "", Otp = "", FirmName = "";
    public static String ComparsoryUpdt = "", selVoucher = "";
    public static String LongPressData = "", ConRak, Rak_ConStr = "";
    public static String selTabPosition = "0";
    public static boolean selected = false;
    public static String GoogleSignIn = "", CommonDbDatesYears = "";
    public static String TrailStdate = "", TrailEndDate = "";
    public static String BackupConFinYear = "", ClmFamilyGroup = "";
    public static String ClmBankDetails = "", ClmClientDetail = "";
    public static String ClmSegmentDetails = "", ClmDpDetails = "";
    public static String ClmBrockerageDetails = "", ClmExtraDetails = "";
    public static String ClmNomineewDetails = "",ClmFatkaDetail = "";
    /**
     * LD_ConStr, LD_UID, LD_PWD, ConBranchId, ConLDFinYrs and ConLDFirmNum are sent by
     * ClientService as the data string, user name, password, branch id, financial year and firm
     * number of each client-list request.
     */
    public static String LD_ConStr = "" ;
    public static String LD_Firms;
    public static String CDSLConString = "" ;
    public static String LD_UID = "" ;
    public static String LD_PWD = "" ;
    public static String ConBranchId = "" ;
    public static String ConLDFinYrs = "" ;
    public static String ConLDFirmNum = "" ;
    public static String SERVER_URL;
    public static String FILE_DOWNLOAD_URL;
    public static String pledgePOA1 = "";
    public static String pledgePOA2 = "", ReportName = "";
    /**
     * poPledgeDPID is appended to the client filter after "~" when the menu is "POA Pledge
     * Margin".
     */
    public static String poPledgeDPID = "", poPledgeDPCODE = "";
    /**
     * Both lists are created once at class load and never replaced in this class; any clearing is
     * up to their users.
     */
    public static ArrayList<String> poPledgeQuantity = new ArrayList<>();
    public static ArrayList<String> poPledgeQuantTotal = new ArrayList<>();
    public static String OpenIP = "";
    /**
     * firstCall, pledgeStatus and longPressed are boxed Booleans with non-null defaults, unlike
     * the primitive flags around them.
     */
    public static Boolean firstCall = true;
    public static String MenuNames = "";
    public static boolean fragmentEnable = false;
    public static Boolean pledgeStatus = false;
    public static String POPledgeTranaactionDate = "";

    public static Boolean longPressed = false;
    public static String clientListFilter = "";
    public static String AlertMessage = "", TipOfDayMsg = "";



    public static String strClientFilter2 = "";
    public static String strScripFilter2 = "";

    /**
     * ConEndDt has no default and is null until assigned, while selDailyDate starts empty.
     */
    public static String ConEndDt;
    public static String selDailyDate = "";
}
