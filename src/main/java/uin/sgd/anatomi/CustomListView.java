/*
 * Binds a list of ListInside items to a ListView as list_ensiklopedi rows. A row is inflated only
 * when no recycled view is handed in, and each call fills the row's three text views with the
 * item's name, part and all strings.
 */
package uin.sgd.anatomi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that shows each ListInside in a list_ensiklopedi row: name, part and all.
 */
public class CustomListView extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<ListInside> listItem;

	public CustomListView(Context context, ArrayList<ListInside> listItem) {
		this.inflater = LayoutInflater.from(context);
		this.listItem = listItem;
	}

	public int getCount() {
		return listItem.size();
	}

	public Object getItem(int position) {
		return listItem.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list is not reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the ListView has no row to reuse; inflating with attachToRoot
		// false lets the ListView add the row itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_ensiklopedi, parent, false);
		}
		ListInside item = listItem.get(position);
		((TextView) convertView.findViewById(R.id.txtList)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.txtPart)).setText(item.getPart());
		((TextView) convertView.findViewById(R.id.txtAll)).setText(item.getAll());
		return convertView;
	}
}
