package com.alsavo.commons.bean;

import java.util.ArrayList;

/** A help post. */
public class SeekhelpDetailBean {
	public String id;
	public String sectionId;
	public String sectionName;
	public String location;
	public String content;
	public boolean manager;
	public ArrayList<DDImage> images;

	public boolean isUserManager() {
		return manager;
	}

	public ArrayList<DDImage> getContentImg() {
		return images == null ? new ArrayList<DDImage>() : images;
	}
}
