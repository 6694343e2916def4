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

	int _h;
	
	public String[] _ss;
	

	public GridAdapter(Context _c, int h, String[] ss) {
		// The base list gets no items; rows come only from _ss, which getCount reports.
		super(_c, 0);
		_h=h;
		_ss=ss;
	}

	@Override
	public final int getCount() {
		return _ss.length;
	}

	@Override
	public final View getView(int pos, View crt, ViewGroup pare) {
		
		if (crt == null) {
			
		
			// The parent's context must be an Activity, or this cast throws.
			LayoutInflater ml = ((Activity)pare.getContext()).getLayoutInflater();
		    crt = ml.inflate(R.layout.grid_row, pare, false);
		    TextView momo = (TextView) crt.findViewById(R.id.textView);
		    // With _h = 100 px, text size is 100 - 7.5 = 92.5 px.
		    momo.setHeight(_h);
			// Pixel text size, slightly smaller than the row height
			momo.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) _h - (float) (_h * 0.075));
			
		
		    
		}
		// A recycled row gets the text of its new position too.
		((TextView) crt.findViewById(R.id.textView)).setText(_ss[pos]);
		
		
		
		return crt;
	}
}
