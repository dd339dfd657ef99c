package com.welvobex.BranchMbos;

import com.welvobex.Common.Constants;

/**
 * Client master section "Nominee Details": Constants.ClmNomineewDetails (reply field 11), shown as
 * ClientMasterClientInfo shows its section.
 */
public class ClientMasterNomineeDetails extends ClientMasterClientInfo {

    @Override
    protected String detailData() {
        return Constants.ClmNomineewDetails;
    }

    @Override
    protected String sectionName() {
        return "Nominee Details";
    }
}
