/*
 * Fills the lstCurrOpt ListView with ClmDeliveryFragment's static BrockArr through a
 * CustAdaBrokCurrOpt adapter, bound once in onCreateView. The list must be filled before this view
 * is created, and any exception during binding is caught so the inflated layout is still returned.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvobex.CustomAdapter.CustAdaBrokCurrOpt;
import com.victor.loading.rotate.RotateLoading;

public class ClmCurrOptFragment extends Fragment {

    TextView tv;
    ListView listView1;
    RotateLoading progressBar1;
    public Handler handler = null;
    CustAdaBrokCurrOpt custAdaBrokCurrOpt;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clm_curr_opt, container, false);
        try {

            listView1 = view.findViewById(R.id.lstCurrOpt);
            progressBar1 = view.findViewById(R.id.basic);

            progressBar1.start();
            // Uses the same BrockArr as ClmCurrFutFragment; only the adapter class differs.
            custAdaBrokCurrOpt = new CustAdaBrokCurrOpt(getActivity(), ClmDeliveryFragment.BrockArr);
            listView1.setAdapter(custAdaBrokCurrOpt);
            progressBar1.stop();

        } catch (Exception e)
        {
            e.getMessage();
        }
        return view;
    }

}
