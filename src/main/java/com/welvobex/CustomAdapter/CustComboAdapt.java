/*
 * Feeds Combo1 items to a spinner or list as single-text rows that show each item's getExc()
 * value. While drawing the row at the spinner's selected position, it also copies that value into
 * a shared field in Constants, so the field follows the selection only as rows are drawn.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.util.List;

public class CustComboAdapt extends BaseAdapter
{
	Activity context;
	List<Combo1> CombExch;
	
public CustComboAdapt(Activity context1, List<Combo1> CombExch_1) {
	
	this.context=context1;
	this.CombExch=CombExch_1;
}
	public int getCount()
	{
		return CombExch.size();
	}

	public Object getItem(int pos)
	{
		return CombExch.get(pos);
	}

	public long getItemId(int pos)
	{
		// Position of the first equal item, so the id is pos when items are distinct.
		return CombExch.indexOf(getItem(pos));
	}


	private class ViewHolder {
		TextView txtCbExch;
	
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{

		LayoutInflater inflater = context.getLayoutInflater();
        
		// A fresh holder is built on every call, but it is kept only when a row is inflated;
		// recycled rows replace it with the holder stored in their tag.
		ViewHolder holder= new ViewHolder();

		if (convertView == null)
		{
			try
			{
			convertView = inflater.inflate(R.layout.ld_exch_row, null);

			holder.txtCbExch = (TextView) convertView .findViewById(R.id.cmbExch);

			convertView.setTag(holder);
			}catch(Exception e){Log.d("",e.toString());}
		}
		else
			holder = (ViewHolder) convertView.getTag();
		

		
		// The cast expects every list item to be a Combo1.
		Combo1 C = (Combo1) getItem(position);
		
		holder.txtCbExch.setText(C.getExc());
		
		// Constants.FinnSpner is only updated when the spinner's selected row is drawn.
		if (parent instanceof Spinner && position == ((Spinner) parent).getSelectedItemPosition())
			Constants.FinnSpner=C.getExc();

		return convertView;
	}
}
