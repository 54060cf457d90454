/*
 * Inflates a fixed checkbox-text layout as a settings row. The constructor ignores the given view,
 * widget type and list, and refreshUI does nothing, so the row never changes after creation.
 */
package com.selnelor.atv.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selnelor.atv.R;
import com.selnelor.atv.model.WidgetType;

import java.util.List;

public class CheckBoxesText extends RelativeLayout implements WidgetType.Refreshable {
	private static final String TAG = "CheckBoxesView";

	private Context mContext;

	public CheckBoxesText(Context context) {
		super(context);
	}

	public CheckBoxesText(CustomSettingView customSettingView, Context context,
			WidgetType widgetType, List<WidgetType> widgetTypelist) {
		super(context);
		this.mContext = context;
		LayoutInflater.from(getContext()).inflate(R.layout.checkboxes_text, this);

	}

	public void refreshUI() {
	}

	public WidgetType getWidgetType() {
		return null;
	}

	public boolean getIsFocus() {
		return false;
	}
}
