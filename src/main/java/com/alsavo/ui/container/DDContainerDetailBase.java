/*
 * Base for detail screens: loadComponentData fetches the content by its id argument, stores it and
 * asks the subclass to show it; on failure only a toast appears and contentBean keeps its old
 * value.
 */
package com.alsavo.ui.container;

import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.activity.DDBaseFragment;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.utils.DDUri;

/** A content's detail screen: loads the content named by the "id" argument. */
public abstract class DDContainerDetailBase extends DDBaseFragment {
	protected DDContentBean contentBean;

	protected void loadComponentData() {
		DDContentsRest.getContent(getArguments().getString("id"), new ObjectRCB<DDContentBean>() {
			@Override
			public void onSuccess(DDContentBean t) {
				contentBean = t;
				// false tells the subclass the data came from the server.
				adapterData(false);
			}

			@Override
			public void onError(NetCode code) {
				DDToast.showToast(mContext, "加载失败");
			}
		});
	}

	protected abstract void adapterData(boolean isLocalData);

	/** Opens the content's comment page. */
	protected void goToCommentList() {
		// Before a load succeeds there is no id, so the tap does nothing.
		if (contentBean != null) {
			DDUri.open(mContext, DDContentsRest.getCommentUrl(contentBean.id));
		}
	}
}
