// Stand-in for com.google.android.gms.plus.PlusOneButton of Google+ for Google Play services,
// which is not served: a plain view whose click hands its listener the +1 intent for the url it
// was initialized with.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PlusOneButton extends View {

	public static final int SIZE_STANDARD = 3;

	public static final int ANNOTATION_NONE = 0;

	private OnPlusOneClickListener listener;

	/** Null until initialize gives the button its url. */
	private Intent plusOneIntent;

	public PlusOneButton(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPlusOneClick(plusOneIntent);
			}
		});
	}

	public void setSize(int size) {
	}

	public void setAnnotation(int annotation) {
	}

	public void initialize(String url, int activityRequestCode) {
		plusOneIntent = new Intent("com.google.android.gms.plus.action.PLUS_ONE", Uri.parse(url));
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		this.listener = listener;
	}

	public interface OnPlusOneClickListener {

		void onPlusOneClick(Intent intent);
	}
}
