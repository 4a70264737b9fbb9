package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Sina video SDK: a playlist. */
public class VDVideoListInfo {
	public final List<VDVideoInfo> videos = new ArrayList<VDVideoInfo>();

	public void addVideoInfo(VDVideoInfo info) {
		videos.add(info);
	}
}
