package com.sina.sinavideo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

/**
 * Stand-in for the Sina video SDK's player view (the SDK is not served): it keeps the list it is
 * given and records which item plays.
 */
public class VDVideoView extends FrameLayout {
	public VDVideoListInfo listInfo;
	public int playing = -1;

	public VDVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void open(Context context, VDVideoListInfo info) {
		listInfo = info;
		playing = -1;
	}

	public void play(int index) {
		playing = index;
	}
}
