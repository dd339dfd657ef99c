package com.welvobex.BranchMbos;

import com.welvobex.Common.Constants;

/**
 * Client master section "FATCA Details": Constants.ClmFatkaDetail (reply field 1), shown as
 * ClientMasterClientInfo shows its section.
 */
public class ClientMasterFatcaDetails extends ClientMasterClientInfo {

    @Override
    protected String detailData() {
        return Constants.ClmFatkaDetail;
    }

    @Override
    protected String sectionName() {
        return "FATCA Details";
    }
}
