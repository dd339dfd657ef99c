/*
 * Shows client code and name rows, for example in a dialog list, using any Context rather than an
 * Activity. getView inflates a row only when no recycled view is given, stores its holder as the
 * tag, and fills both texts from the item at the position.
 */
package com.welvobex.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

public class CustomAlertAdapter extends BaseAdapter {

    List<ClientGetset> clientList;
    /**
     * A plain Context is enough here, because the inflater comes from the system service and not
     * from an Activity.
     */
    Context context;

    public CustomAlertAdapter(Context context_main, List<ClientGetset> client_List) {
        super();
        this.context = context_main;
        this.clientList = client_List;
    }

    public int getCount() {
        return clientList.size();
    }

    public Object getItem(int pos) {
        return clientList.get(pos);
    }

    public long getItemId(int pos) {
        // First index of an equal client, which equals pos when entries are distinct.
        return clientList.indexOf(getItem(pos));
    }

    private class ViewHolder {
        TextView txtclientCode, txtclientName;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any exception while inflating or binding is swallowed, and convertView is returned in
        // whatever state it reached.
        try {

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.alert_client_row, null);

                holder = new ViewHolder();
                holder.txtclientCode = (TextView) convertView.findViewById(R.id.txtclientcode);
                holder.txtclientName = (TextView) convertView.findViewById(R.id.txtclientName);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            ClientGetset A = (ClientGetset) getItem(position);

            holder.txtclientCode.setText(A.get_clientCode());
            holder.txtclientName.setText(A.get_clientName());

        } catch (Exception e) {
            e.getMessage();
        }

        return convertView;
    }
}
