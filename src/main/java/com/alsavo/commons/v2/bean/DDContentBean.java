package com.alsavo.commons.v2.bean;

import com.alsavo.commons.bean.DDImage;

import java.util.List;
import java.util.Map;

/** A content item as the server sends it. */
public class DDContentBean {
	public String id;
	public String title;
	public String url;
	public String icon;
	public String selected_icon;
	public String model;
	public String corner;
	public DDImage indexpic;
	public List<DDPhotoBean> photos;
	public Map<String, String> values;
	public boolean is_favor;
	public boolean is_like;
	public boolean favor_enable = true;
	public boolean like_enable = true;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}

	public String getSelected_icon() {
		return selected_icon;
	}

	public String getModel() {
		return model == null ? "" : model;
	}

	/** An extra value such as ori_url or m3u8; null when absent. */
	public String getValue(String key) {
		return values == null ? null : values.get(key);
	}

	public List<DDPhotoBean> getPhotos() {
		return photos;
	}

	public DDImage getCover() {
		return indexpic;
	}

	public boolean isFavor() {
		return is_favor;
	}

	public void setIsFavor(boolean favor) {
		is_favor = favor;
	}

	public boolean isLike() {
		return is_like;
	}

	public void setIsLike(boolean like) {
		is_like = like;
	}

	public boolean favorEnable() {
		return favor_enable;
	}

	public boolean likeEnable() {
		return like_enable;
	}
}
