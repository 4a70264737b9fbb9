package com.alsavo.commons.bean;

public class DDImage {
	public String url;

	/** The picture's address for the given size; the server serves one size. */
	public String getImageUrl(int width, int height) {
		return url;
	}
}
