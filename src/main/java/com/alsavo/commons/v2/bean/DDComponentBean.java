package com.alsavo.commons.v2.bean;

import java.util.List;

/** A component: its content, and its child items. */
public class DDComponentBean {
	public DDContentBean item;
	public List<DDComponentBean> cmpItems;
}
