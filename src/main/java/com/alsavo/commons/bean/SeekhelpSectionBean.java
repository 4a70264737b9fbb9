package com.alsavo.commons.bean;

public class SeekhelpSectionBean {
	public String id;
	public String name;
}
