/*
 * Lists option rates by binding CustAdaBrokOption to the static ClmDeliveryFragment.BrockArr when
 * the view is created. It parses nothing itself and shows only the rows that list already holds.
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

import com.welvobex.CustomAdapter.BrockGetset;
import com.welvobex.CustomAdapter.CustAdaBrokOption;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.List;

public class ClmOptionFragment extends Fragment {
    ListView listView1;
    CustAdaBrokOption custAdaBrokOption;
    TextView tv;
    RotateLoading progressBar1;
    View view;
    public List<BrockGetset> OptArr;
    public Handler handler = null;
    DecimalFormat df = new DecimalFormat("0.00");
    Handler h;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View V= inflater.inflate(R.layout.fragment_clm_option, container, false);

        // Uses R.id.lstJobing, the same id the jobbing and delivery fragments use for their lists.
        listView1 = (ListView) V.findViewById(R.id.lstJobing);
        progressBar1 = (RotateLoading) V.findViewById(R.id.basic);
        progressBar1.start();
        // Unlike ClmFutureFragment, this has no try block, so any exception from building or
        // setting the adapter propagates out of onCreateView.
        custAdaBrokOption = new CustAdaBrokOption(getActivity(),  ClmDeliveryFragment.BrockArr);
        listView1.setAdapter(custAdaBrokOption);

        progressBar1.stop();

        return V;
    }



}
