/*
 * Renders one row per client portfolio: code, bracketed name, four amounts and a pie chart
 * comparing today's P/L with realised and unrealised gain or loss. The constructor keeps the
 * caller's list for display and a copy in arraylist, and getCount, getItem and getView read the
 * caller's list. getView reuses a row's views through a ViewHolder and clears the chart before
 * refilling it. It parses each amount from its string, formats it with US digit grouping and
 * colours each gain or loss by sign. It then turns the three magnitudes into whole-number shares
 * for the chart. Any exception while filling is caught, and the view is returned anyway.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;

public class CustAdaFamilyPortfolio extends BaseAdapter {
    Activity context;
    /**
     * List the rows are read from; the caller keeps it.
     */
    List<FamilyPortfolioReportGetSet> LedgerList;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    String testListner = "yes";
    int i = 0;
    private ArrayList<FamilyPortfolioReportGetSet> arraylist;
    DecimalFormat df = new DecimalFormat("0.00");
    private final int[] colors = new int[]{Color.argb(0xAA, 0x00, 0x00, 0x00), Color.argb(0xAA, 0x5F, 0x5F, 0x5F)};

    public CustAdaFamilyPortfolio(Activity ctx, List<FamilyPortfolioReportGetSet> _TrailList) {
        context = ctx;
        LedgerList = _TrailList;
        // -1 means no row is selected.
        selectedIndex = -1;
        this.arraylist = new ArrayList<FamilyPortfolioReportGetSet>();
        arraylist.addAll(LedgerList);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";

    }


    public int getCount() {
        return LedgerList.size();
    }


    public Object getItem(int position) {

        return LedgerList.get(position);

    }

    public long getItemId(int position) {
        return LedgerList.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = context.getLayoutInflater();


        ViewHolder holder;
        // The row to return: either a newly inflated layout with a fresh ViewHolder, or the
        // recycled convertView with its stored holder.
        View obj_View = null;
        if (convertView == null) {
            obj_View = inflater.inflate(R.layout.layout_family_portfolio, null);
            holder = new ViewHolder();
            holder.txtClientCode = (TextView) obj_View.findViewById(R.id.txtClientCode);
            holder.txtClientName = (TextView) obj_View.findViewById(R.id.txtClientName);
            holder.txtInvestVal = (TextView) obj_View.findViewById(R.id.txtInvestVal);
            holder.txtCurrVal = (TextView) obj_View.findViewById(R.id.txtCurrVal);
            holder.txtTodayPrLoss = (TextView) obj_View.findViewById(R.id.txtTodayPrLoss);
            holder.txtRealisedGainLoss = (TextView) obj_View.findViewById(R.id.txtRealisedGainLoss);
            holder.txtUnRealisedGainLoss = (TextView) obj_View.findViewById(R.id.txtUnRealisedGainLoss);
            holder.pieChart = (PieChart) obj_View.findViewById(R.id.piechart);
            obj_View.setTag(holder);
        } else {
            obj_View = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled chart still holds slices from its previous row, so it must be cleared before
        // new slices are added.
        holder.pieChart.clearChart();

        FamilyPortfolioReportGetSet oListData = (FamilyPortfolioReportGetSet) getItem(position);
        double TodayprLoss = 0.00;
        double realisedGainLoss = 0.00;
        double unRealisedGainLoss = 0.00;
        String formatedString = "";

        try {

            holder.txtClientCode.setText(oListData.getclientCode());
            holder.txtClientName.setText("( " + oListData.getclientName() + " )");
            // Each amount is parsed from its string and then formatted, so a value that is not
            // numeric throws here and the rest of the block is skipped.
            formatedString = getFormatedAmount(Double.parseDouble(oListData.getinvestmentValue()));
            holder.txtInvestVal.setText(formatedString);
            formatedString = getFormatedAmount(Double.parseDouble(oListData.getcurrentValue()));
            holder.txtCurrVal.setText(formatedString);
            TodayprLoss=Double.parseDouble(oListData.gettodayPrLoss());
            formatedString = getFormatedAmount(TodayprLoss);
            holder.txtTodayPrLoss.setText(formatedString);
            realisedGainLoss=Double.parseDouble(oListData.getrealisedGainLoss());
            formatedString = getFormatedAmount(realisedGainLoss);
            holder.txtRealisedGainLoss.setText(formatedString);
            unRealisedGainLoss=Double.parseDouble(oListData.getunRealisedGainLoss());
            formatedString = getFormatedAmount(unRealisedGainLoss);
            holder.txtUnRealisedGainLoss.setText(formatedString);




            // The texts were already set from the signed values, so they keep their minus sign;
            // only the local copies become magnitudes for the chart. A negative value gets the
            // first text colour; zero or positive gets the second.
            if (Double.parseDouble(oListData.gettodayPrLoss()) < 0) {
                TodayprLoss = Math.abs(TodayprLoss);
                holder.txtTodayPrLoss.setTextColor(Color.parseColor("#DA1F1F"));
            }
            else
            {
                holder.txtTodayPrLoss.setTextColor(Color.parseColor("#1BA524"));
            }
            if (Double.parseDouble(oListData.getrealisedGainLoss()) < 0)
            {
                realisedGainLoss = Math.abs(realisedGainLoss);
                holder.txtRealisedGainLoss.setTextColor(Color.parseColor("#DA1F1F"));
            }
            else
            {
                holder.txtRealisedGainLoss.setTextColor(Color.parseColor("#1BA524"));
            }

            if (Double.parseDouble(oListData.getunRealisedGainLoss()) < 0)
            {
                unRealisedGainLoss = Math.abs(unRealisedGainLoss);
                holder.txtUnRealisedGainLoss.setTextColor(Color.parseColor("#DA1F1F"));
            }
            else
            {
                holder.txtUnRealisedGainLoss.setTextColor(Color.parseColor("#1BA524"));
            }
            // The sum is truncated to a whole number, and each share is that value truncated,
            // times 100, divided by the sum. For today 50, realised 30.7 and unrealised 20, the
            // sum is 100 and the shares are 50, 30 and 20. For three values of 33.9, the sum is
            // 101 and each share is 3300/101 = 32, so the slices total 96, not 100.
            long totalValue = (long) (TodayprLoss + realisedGainLoss + unRealisedGainLoss);
            int RealISed = Math.round(((long) realisedGainLoss * 100 / totalValue));
            int TodayLease = Math.round((long) TodayprLoss * 100 / totalValue);
            int UnREalised = Math.round((long) unRealisedGainLoss * 100 / totalValue);



            // Slices are added in this order: unrealised, realised, today's P/L.
            holder.pieChart.addPieSlice(
                    new PieModel(
                            "UnReal",
                            UnREalised,
                            Color.parseColor("#ad00a5")));
            holder.pieChart.addPieSlice(
                    new PieModel(
                            "Real",
                            RealISed,
                            Color.parseColor("#FFAB40")));
            holder.pieChart.addPieSlice(
                    new PieModel(
                            "Today P/L",
                            TodayLease,
                            Color.parseColor("#1157bc")));


            // update redraws the chart with the slices just added.
            holder.pieChart.update();
        } catch (Exception err) {
        }
        return obj_View;
    }

    private class ViewHolder {
        TextView txtClientCode;
        TextView txtClientName;
        TextView txtInvestVal;
        TextView txtCurrVal;
        TextView txtTodayPrLoss;
        TextView txtRealisedGainLoss;
        TextView txtUnRealisedGainLoss;
        PieChart pieChart;

    }
    private String getFormatedAmount(double amount) {
        // Uses US grouping and the default maximum of three fraction digits; for example,
        // 1234567.891 becomes "1,234,567.891" and 1234.5 becomes "1,234.5".
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }
}
