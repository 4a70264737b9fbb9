package com.alsavo.user;

import com.alsavo.commons.v2.bean.DDMemberBean;

/** Holds the signed-in member; sign-in itself is a service outside this app part. */
public class DDMemberManager {
	/**
	 * One member for the whole process.
	 */
	private static DDMemberBean member;

	/** The signed-in member, or null. */
	public static DDMemberBean getMember() {
		return member;
	}

	/** Called by sign-in with the member, or null on sign-out. */
	public static void setMember(DDMemberBean m) {
		member = m;
	}
}
