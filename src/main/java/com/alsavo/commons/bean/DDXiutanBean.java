package com.alsavo.commons.bean;

import java.util.ArrayList;

/** The sniffing service's answer: per video address, its encrypted pieces in order. */
public class DDXiutanBean {
	public ArrayList<ArrayList<String>> download;
}
