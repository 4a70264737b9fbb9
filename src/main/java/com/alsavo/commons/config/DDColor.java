package com.alsavo.commons.config;

import android.graphics.Color;

/** A colour of the settings: "#RRGGBB" with an alpha from 0 to 1. */
public class DDColor {
	public String color = "#000000";
	public float alpha = 1;

	public int getColor() {
		return ((int) (alpha * 255) << 24) | (Color.parseColor(color) & 0xFFFFFF);
	}
}
