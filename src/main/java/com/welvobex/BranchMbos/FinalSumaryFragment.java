/*
 * Fills a summary screen from the shared Constants.ServiceResp string. The view is inflated and
 * six TextViews are looked up, then the string is split on "~" so that fields 3 through 8 land in
 * those views in order. Any failure, such as a response with fewer than nine fields, is shown as a
 * short toast, and the inflated view is still returned.
 */
package com.welvobex.BranchMbos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;

import java.text.DecimalFormat;

public class FinalSumaryFragment extends Fragment {

    TextView txtTotObg,txtFutMtm,txtPremium,txtturnover,txttotRetTurn,txtInstturn;
    View view;



    DecimalFormat df = new DecimalFormat("0.00");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_final_sumary, container, false);

        try {

            txtTotObg =(TextView) view.findViewById(R.id.txttotalobg);
            txtFutMtm = (TextView) view.findViewById(R.id.txttotalfutmtm);
            txtPremium = (TextView) view.findViewById(R.id.txttotalPreum);
            txtturnover= (TextView) view.findViewById(R.id.txttotalturn);
            txttotRetTurn= (TextView) view.findViewById(R.id.txttoretturn);
            txtInstturn = (TextView) view.findViewById(R.id.txttotinstturn);

            // The -1 limit keeps trailing empty fields, so "a~b~c~~~~~~" still yields nine entries
            // and its empty fields show as blank text instead of failing the index lookups below.
            String[] itemValue = Constants.ServiceResp.split("\\~", -1);

            txtTotObg.setText(itemValue[3]);
            txtFutMtm.setText(itemValue[4]);
            txtPremium.setText(itemValue[5]);
            txtturnover.setText(itemValue[6]);
            txttotRetTurn.setText(itemValue[7]);
            txtInstturn.setText(itemValue[8]);

        } catch(Exception e)
        {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        
        return view;
    }
}
