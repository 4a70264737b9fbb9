package com.alsavo.app.mc.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.config.DDSeekhelpConfig;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;

/** A help post's row: binds the post and hands its clicks to the listener. */
public abstract class SeekhelpBaseItem extends ViewHolder {
	protected DDSeekhelpConfig listConfig;
	protected SeekhelpDetailBean currentBean;
	protected String contentStr;
	@InjectByName
	protected TextView sk_user_location;
	@InjectByName
	protected TextView sk_item_content;
	protected OnItemOperateListener itemOperor;
	protected OnMenuOperateListener menuOperor;

	public interface OnItemOperateListener {
		void onSectionClick(ViewHolder holder, Object data);

		void onItemClick(ViewHolder holder, Object data);
	}

	/** Listens to a row's menu. */
	public interface OnMenuOperateListener {
	}

	public SeekhelpBaseItem(Context context, DDSeekhelpConfig listConfig) {
		super(context);
		this.listConfig = listConfig;
	}

	/** A click on the row opens the post. */
	protected void initView() {
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemOperor != null) {
					itemOperor.onItemClick(SeekhelpBaseItem.this, currentBean);
				}
			}
		});
	}

	protected int getWidth() {
		return DDScreenUtils.WIDTH;
	}

	@Override
	public void setData(int position, Object data) {
		currentBean = (SeekhelpDetailBean) data;
		contentStr = currentBean.content;
	}

	public void setItemOperateListener(OnItemOperateListener listener) {
		itemOperor = listener;
	}

	public void setMenuOperateListener(OnMenuOperateListener listener) {
		menuOperor = listener;
	}
}
