package com.welvobex.BranchMbos;

import com.welvobex.CustomAdapter.CustAdaDerTrades;
import com.welvobex.CustomAdapter.NCST;

import org.json.JSONObject;

/**
 * Derivative segment of CashTrades: the same request with lcSegment "Derivative", rows with strike
 * price, option type and expiry, shown through CustAdaDerTrades.
 */
public class DerivativeTrades extends CashTrades {
    final String NODE_PRICE = "NSTRIKEPRICE", NODE_OT = "COPTIONTYPE", NODE_EXPIRY = "DEXPIRYDATE";
    CustAdaDerTrades custAdaDerTrades;

    @Override
    protected String segment() {
        return "Derivative";
    }

    /**
     * Only "CO"/"PO" keep a strike price, as in NDSReport; the adapter reads the expiry as
     * yyyy-MM-dd.
     */
    @Override
    protected void parseRow(JSONObject c, NCST t) throws Exception {
        String ot = txt(c, NODE_OT);
        if (ot.equals("CO") || ot.equals("PO")) {
            t.set_price(num(c, NODE_PRICE));
            t.set_ot(ot);
        } else {
            t.set_price("");
            t.set_ot("");
        }
        String exp = txt(c, NODE_EXPIRY);
        t.set_expDt(exp.length() > 10 ? exp.substring(0, 10) : exp);
    }

    @Override
    protected void showRows() {
        custAdaDerTrades = new CustAdaDerTrades(DerivativeTrades.this, NCST);
        TradeList.setAdapter(custAdaDerTrades);
    }

    @Override
    protected void filterRows(String text) {
        custAdaDerTrades.filter(text);
    }

    @Override
    protected void selectRow(int position) {
        custAdaDerTrades.setSelectedIndex(position);
    }
}
