package com.welvobex.BranchMbos;

/**
 * "Family Wise Details" tab of GCNOSUtilTab for the methods without cost basis. GCNOSFragment's long
 * press hands over selClientCode and selScripCode exactly as GCNOSCostFragment's does, and the
 * family zoom asked for ("Details" method, the scrip as filter) and the family rows it gets are the
 * same, so this tab is its cost twin GCNOSRealFamilyCostDetails as it stands.
 */
public class GCNOSRealFamilyDetails extends GCNOSRealFamilyCostDetails {

    public GCNOSRealFamilyDetails() {
        // Required empty public constructor
    }
}
