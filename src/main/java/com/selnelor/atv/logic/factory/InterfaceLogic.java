package com.selnelor.atv.logic.factory;

import android.os.Handler;

import com.selnelor.atv.model.WidgetType;

import java.util.List;

/**
 * The logic behind one setting item: the widgets its dialog shows, and the handler it posts
 * what = 0 to when the widgets must be redrawn.
 */
public interface InterfaceLogic {
	public List<WidgetType> getWidgetTypeList();

	public void setHandler(Handler handler);
}
