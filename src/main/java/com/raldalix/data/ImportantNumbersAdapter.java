/*
 * Binds a list of ImportantNumber entries to rows inflated from item_importantnumber, filling
 * three text views per row.
 */
package com.raldalix.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raldalix.mrtu.R;

import java.util.ArrayList;

public class ImportantNumbersAdapter  extends ArrayAdapter<ImportantNumber>{
	
	public ImportantNumbersAdapter(Context context, ArrayList<ImportantNumber> items){
		// Passes 0 as the layout resource because getView inflates its own row layout.
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImportantNumber item = getItem(position);

		// A recycled row is reused and only a fresh one is inflated. All three texts are then
		// overwritten, so a reused row shows no text left over from an earlier item.
		if(convertView==null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_importantnumber, parent, false);

		TextView title = convertView.findViewById(R.id.title);
		TextView description = convertView.findViewById(R.id.description);

		TextView number = convertView.findViewById(R.id.number);



		title.setText(item.getTitle());
		description.setText(item.getDescription());

		number.setText(item.getNumber());

		return convertView;
	}

	
}
