/*
 * Lists futures rates by binding CustAdaBrokFutures to ClmDeliveryFragment.BrockArr when the view
 * is created; it does no parsing of its own. Rows appear only if ClmDeliveryFragment has already
 * filled that static list, and later reassignments there do not reach this adapter.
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

import com.welvobex.CustomAdapter.CustAdaBrokFutures;
import com.victor.loading.rotate.RotateLoading;

public class ClmFutureFragment extends Fragment {
    ListView listView1;
    CustAdaBrokFutures custAdaBrokFutures;
    TextView tv;
    RotateLoading progressBar1;
    View view;
    public Handler handler = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View V= inflater.inflate(R.layout.fragment_clm_future, container, false);
        try {
            listView1 = (ListView) V.findViewById(R.id.lstFutures);
            progressBar1 = (RotateLoading) V.findViewById(R.id.basic);
            progressBar1.start();
            // The spinner is started and stopped in this same call. Any exception is swallowed, so
            // the inflated view is still returned.
            custAdaBrokFutures = new CustAdaBrokFutures(getActivity(), ClmDeliveryFragment.BrockArr);
            listView1.setAdapter(custAdaBrokFutures);
            progressBar1.stop();

        } catch (Exception ex) {
            ex.getMessage();
        }

        return  V;
    }


}
