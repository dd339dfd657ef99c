/*
 * Shows bank account rows in a list view, each with bank code, account number, IFSC code, bank
 * name and account type. The list passed to the constructor is read directly by getCount, getItem
 * and getView. setSelectedIndex marks one position and forces a redraw, and getView paints that
 * row with selectedColor and gives the others alternating backgrounds.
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
import java.util.ArrayList;
import java.util.List;

public class CustAdapterClmBankDetails extends BaseAdapter
{
	/**
	 * Starts at -1, meaning no highlighted row, until setSelectedIndex is called.
	 */
	private int selectedIndex;
	private int selectedColor = Color.parseColor("#525050");
	private final int[] colors = new int[] { 0xaa000000, 0xaa5f5f5f };

	Activity context;
    List<ClmBankDetailsGetSet> LedgerList;
    private ArrayList<ClmBankDetailsGetSet> arraylist;
    DecimalFormat df = new DecimalFormat("0.00");
    String testListner = "yes";
  
    public CustAdapterClmBankDetails(Activity context,  List<ClmBankDetailsGetSet> LedgerList)
    {
        super();
        this.context = context;
        this.LedgerList = LedgerList;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<ClmBankDetailsGetSet>();
		this.arraylist.addAll(LedgerList);
    }
    
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
    
	public int getCount()
	{
		return LedgerList.size();
	}

	public Object getItem(int pos)
	{
		return LedgerList.get(pos);
	}

	public long getItemId(int pos)
	{
		// Index of the first equal item, so distinct items get their own position as id.
		return LedgerList.indexOf(getItem(pos));
	}
	
	int i=0;
	private class ViewHolder
	{
	 TextView bankCode,accNo,ifscCode,bankName,accType;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = context.getLayoutInflater();
		ClmBankDetailsGetSet C = (ClmBankDetailsGetSet) getItem(position);
		
		// Any exception during inflation or binding is swallowed, and convertView is returned as
		// far as it got, which may be a row with only some texts set.
		try
		{
			ViewHolder holder;
			// A new row is inflated only when there is nothing to recycle, and its holder is
			// stored as the tag so recycled rows skip the findViewById lookups.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.clm_layout_bank_details, null);

				holder = new ViewHolder();
				holder.bankCode=(TextView) convertView.findViewById(R.id.bankCode);
				holder.accNo=(TextView) convertView.findViewById(R.id.accNo);
				holder.ifscCode=(TextView) convertView.findViewById(R.id.ifscCode);
				holder.bankName=(TextView) convertView.findViewById(R.id.bankName);
				holder.accType=(TextView) convertView.findViewById(R.id.accType);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();
		
			if (selectedIndex != -1 && position == selectedIndex)
			{
				convertView.setBackgroundColor(selectedColor);
			}
			else
			{
				// Even positions get colors[0] and odd positions get colors[1], for example
				// position 3 gives 3 % 2 = 1.
				int colorPos = position % colors.length;
				convertView.setBackgroundColor(colors[colorPos]);
			}
			
			holder.bankCode.setText(C.get_bankCode());
			holder.accNo.setText(C.get_accNo());
			holder.ifscCode.setText(C.get_ifscCode());
			holder.bankName.setText(C.get_bankName());
			holder.accType.setText(C.get_accType());
		}
		catch (Exception e) 
		{
			
			e.getMessage();
		}

		return convertView;
	}
}
