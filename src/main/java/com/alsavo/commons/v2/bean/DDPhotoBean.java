package com.alsavo.commons.v2.bean;

import com.alsavo.commons.bean.DDImage;

public class DDPhotoBean {
	public String brief;
	public DDImage pic;
}
