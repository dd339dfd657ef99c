/*
 * Fills a ListView with the static BrockArr held by ClmDeliveryFragment through a
 * CustAdaBrokCurrFut adapter, binding it once when the view is created. BrockArr must already hold
 * its data by then, because this fragment never reloads the list; an exception during lookup or
 * binding is caught and the inflated layout is still returned.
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

import com.welvobex.CustomAdapter.CustAdaBrokCurrFut;
import com.victor.loading.rotate.RotateLoading;

public class ClmCurrFutFragment extends Fragment {

    TextView tv;
    ListView listView1;
    RotateLoading progressBar1;
    CustAdaBrokCurrFut custAdaBrokCurrFut;
    View view;
    public Handler handler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clm_curr_fut, container, false);
        try {

            listView1 = view.findViewById(R.id.lstCurrFut);
            progressBar1 = view.findViewById(R.id.basic);


            // The spinner is started and stopped within the same main-thread call, around the
            // adapter setup.
            progressBar1.start();
            custAdaBrokCurrFut = new CustAdaBrokCurrFut(getActivity(), ClmDeliveryFragment.BrockArr);
            listView1.setAdapter(custAdaBrokCurrFut);
            progressBar1.stop();


        } catch (Exception e)
        {
            e.getMessage();
        }
        return view;
    }

}
