package com.alsavo.commons.v2.bean;

public class DDMemberBean {
	public String id;
	public String avatar;

	public String getAvatar() {
		return avatar;
	}
}
