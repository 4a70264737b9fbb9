package com.sina.sinavideo.sdk.data;

/** Stand-in for the Sina video SDK: one playlist item. */
public class VDVideoInfo {
	public String mTitle;
	public String mPlayUrl;
	public boolean mIsLive;
}
