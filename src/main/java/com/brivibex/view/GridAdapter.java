package com.brivibex.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ws.brivibex.R;

public final class GridAdapter extends ArrayAdapter {

	int cellSize;
	
	public String[] cells;
	

	public GridAdapter(Context context, int cellSize, String[] cells) {
		// The base list gets no items; rows come only from cells, which getCount reports.
		super(context, 0);
		this.cellSize=cellSize;
		this.cells=cells;
	}

	@Override
	public final int getCount() {
		return cells.length;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
		
			// The parent's context must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity)parent.getContext()).getLayoutInflater();
		    convertView = inflater.inflate(R.layout.grid_row, parent, false);
		    TextView cell = (TextView) convertView.findViewById(R.id.textView);
		    // With cellSize = 100 px, text size is 100 - 7.5 = 92.5 px.
		    cell.setHeight(cellSize);
			// Pixel text size, slightly smaller than the row height
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) cellSize - (float) (cellSize * 0.075));
			
		
		    
		}
		// A recycled row gets the text of its new position too.
		((TextView) convertView.findViewById(R.id.textView)).setText(cells[pos]);
		
		
		
		return convertView;
	}
}
