/*
 * Lists the client's unpledge request statuses from Constants.pledgePOA2 with a search box.
 * onCreateView wires the search filter, then parses the data at once in testMethod, which builds
 * the adapter directly on the main thread without a handler.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustomUnPledgeTab2;
import com.welvobex.CustomAdapter.UnPledgeTab2GetSet;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unpledge tab "Request Status", twin of PoPledgeFragment2: the getdematdelrequeststatus rows of
 * Constants.pledgePOA2 through CustomUnPledgeTab2 (which opens the detail popup of a row).
 */
public class UnPledgeFragment2 extends Fragment {
    View rootView;
    ListView UltDelList;
    EditText editsearch;
    TextView txtNoRecord;
    RotateLoading progBar;
    CustomUnPledgeTab2 UltDelListAdapter;
    /**
     * Cleared at the start of each parse so a repeat call does not duplicate rows.
     */
    List<UnPledgeTab2GetSet> UltDel = new ArrayList<UnPledgeTab2GetSet>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_un_pledge_fragment2, container, false);
        UltDelList = rootView.findViewById(R.id.lstUltDel);
        progBar = rootView.findViewById(R.id.pgBarUD);
        editsearch = rootView.findViewById(R.id.search);
        txtNoRecord = rootView.findViewById(R.id.textNoRecord);
        editsearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable arg0) {
                try {
                    // Before testMethod sets the adapter, or when it never does, filtering throws
                    // and is ignored.
                    UltDelListAdapter.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        testMethod(Constants.pledgePOA2);
        return rootView;
    }

    /**
     * Trimmed value of the key, or "" for an absent key or the text null.
     */
    private String txt(JSONObject o, String key) throws Exception {
        return o.has(key) && !o.getString(key).trim().equals("null") ? o.getString(key).trim() : "";
    }

    void testMethod(String res) {
        try {
            UltDel.clear();
            // Empty input is treated as an empty array, so "" and {"GT":[]} both show the
            // no-record text and disable search.
            JSONArray jsonArray = res.isEmpty() ? new JSONArray() : new JSONObject(res).getJSONArray("GT");
            if (jsonArray.length() == 0) {
                txtNoRecord.setVisibility(View.VISIBLE);
                editsearch.setEnabled(false);
                return;
            }
            // One Encryption instance serves the three date fields of every row, each passed
            // through its Date method.
            Encryption enc = new Encryption();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                UnPledgeTab2GetSet r = new UnPledgeTab2GetSet();
                r.set_CSCRIPCODE(txt(c, "CSCRIPCODE"));
                r.set_CSCRIPNAME(txt(c, "CSCRIPNAME"));
                r.set_CSTATUS(txt(c, "CSTATUS"));
                // Unlike the request tab, numeric fields here stay "" when missing.
                r.set_NREQUESTEDQTY(txt(c, "NREQUESTEDQTY"));
                r.set_NBENQTY(txt(c, "NBENQTY"));
                r.set_CBENDPID(txt(c, "CBENDPID"));
                r.set_CBENDPCODE(txt(c, "CBENDPCODE"));
                r.set_CCLIENTDPID(txt(c, "CCLIENTDPID"));
                r.set_CCLIENTDPCODE(txt(c, "CCLIENTDPCODE"));
                r.set_NINACTIVE(txt(c, "NINACTIVE"));
                r.set_CMAKERCHEQUER(txt(c, "CMAKERCHEQUER"));
                r.set_CCHECKEDBY(txt(c, "CCHECKEDBY"));
                r.set_DCHECKEDON(enc.Date(txt(c, "DCHECKEDON")));
                r.set_DREQUESTDATE(enc.Date(txt(c, "DREQUESTDATE")));
                r.set_DENTRYDONEON(enc.Date(txt(c, "DENTRYDONEON")));
                r.set_NQUANTITYTGIVEN(txt(c, "NQUANTITYTGIVEN"));
                UltDel.add(r);
            }
            UltDelListAdapter = new CustomUnPledgeTab2(getActivity(), UltDel);
            UltDelList.setAdapter(UltDelListAdapter);
        } catch (Exception e) {
            e.getMessage();
            txtNoRecord.setVisibility(View.VISIBLE);
        } finally {
            progBar.stop();
        }
    }
}
