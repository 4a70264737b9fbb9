package com.alsavo.rest;

import com.alsavo.commons.bean.DDXiutanBean;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.bean.SeekhelpSectionBean;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.http.v2.DDHttp;
import com.alsavo.http.v2.res.ObjectRCB;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/** The server's content, favourite, like, component and help-seeking calls. */
public class DDContentsRest {

	public static void createFavor(String contentId, ObjectRCB<JsonObject> callBack) {
		DDHttp.request("POST", "/favor?id=" + DDHttp.encode(contentId), JsonObject.class, callBack);
	}

	public static void cancelFavor(String contentId, ObjectRCB<JsonObject> callBack) {
		DDHttp.request("POST", "/favor/cancel?id=" + DDHttp.encode(contentId), JsonObject.class, callBack);
	}

	public static void createZan(String contentId, ObjectRCB<JsonObject> callBack) {
		DDHttp.request("POST", "/zan?id=" + DDHttp.encode(contentId), JsonObject.class, callBack);
	}

	public static void cancelZan(String contentId, ObjectRCB<JsonObject> callBack) {
		DDHttp.request("POST", "/zan/cancel?id=" + DDHttp.encode(contentId), JsonObject.class, callBack);
	}

	public static void getContent(String contentId, ObjectRCB<DDContentBean> callBack) {
		DDHttp.request("GET", "/content?id=" + DDHttp.encode(contentId), DDContentBean.class, callBack);
	}

	/** The page that lists a content's comments. */
	public static String getCommentUrl(String contentId) {
		return DDHttp.baseUrl + "/comments?id=" + DDHttp.encode(contentId);
	}

	public static void getContents(String moduleId, ObjectRCB<List<DDContentBean>> callBack) {
		DDHttp.request("GET", "/contents?module=" + DDHttp.encode(moduleId), new TypeToken<List<DDContentBean>>() {
		}.getType(), callBack);
	}

	/** A component; the extras (such as module_id) go along as parameters. */
	public static void getComponent(String id, Map<String, Object> extras, ObjectRCB<DDComponentBean> callBack) {
		StringBuilder path = new StringBuilder("/component?id=").append(DDHttp.encode(id));
		if (extras != null) {
			for (Map.Entry<String, Object> e : extras.entrySet()) {
				path.append('&').append(DDHttp.encode(e.getKey())).append('=').append(DDHttp.encode(e.getValue()));
			}
		}
		DDHttp.request("GET", path.toString(), DDComponentBean.class, callBack);
	}

	public static void getSections(String moduleId, ObjectRCB<List<SeekhelpSectionBean>> callBack) {
		DDHttp.request("GET", "/sections?module=" + DDHttp.encode(moduleId), new TypeToken<List<SeekhelpSectionBean>>() {
		}.getType(), callBack);
	}

	/** A section's posts ("" for all), newest reply first or newest topic first. */
	public static void getPosts(String moduleId, String sectionId, boolean newReply, ObjectRCB<List<SeekhelpDetailBean>> callBack) {
		DDHttp.request("GET", "/posts?module=" + DDHttp.encode(moduleId) + "&section=" + DDHttp.encode(sectionId) + "&order="
				+ (newReply ? "reply" : "topic"), new TypeToken<List<SeekhelpDetailBean>>() {
				}.getType(), callBack);
	}

	/** The page of one help post. */
	public static String getPostUrl(String postId) {
		return DDHttp.baseUrl + "/post?id=" + DDHttp.encode(postId);
	}

	/** Asks the sniffing service for the video addresses of a page. */
	public static void sniffVideo(String pageUrl, ObjectRCB<DDXiutanBean> callBack) {
		DDHttp.request("POST", "/xiutan?url=" + DDHttp.encode(pageUrl), DDXiutanBean.class, callBack);
	}
}
