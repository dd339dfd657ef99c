package com.welvobex.BranchMbos;

/**
 * "Family Wise Details" tab of GDNOSUtilTab for the methods without cost basis. GDNOSFragment's long
 * press hands over selClientCode, selScripCode and LongPressData exactly as GDNOSCostFragment's
 * does, and the family zoom is the same request, so this tab is GDNOSRealFamilyCostDetails as it
 * stands.
 */
public class GDNOSRealFamilyDetails extends GDNOSRealFamilyCostDetails {

    public GDNOSRealFamilyDetails() {
        // Required empty public constructor
    }
}
