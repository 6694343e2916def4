// Stand-in for com.facebook.widget.LikeView of the Facebook SDK for Android 3.x: a plain view that
// layouts can hold. No Facebook service is reached, so it shows nothing and keeps neither object
// nor style.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LikeView extends View {

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectId(String objectId) {
	}

	public void setLikeViewStyle(Style likeViewStyle) {
	}

	public enum Style {
		BUTTON
	}
}
