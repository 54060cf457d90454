package com.selnelor.atv.model;

/**
 * Describes one widget of a setting dialog: its name, its type (0 a choice row that steps through
 * the string ids in data, 3 a check box whose data[0] is its state), whether it takes input, and
 * the interface that reads and writes the system value behind it.
 */
public class WidgetType {
	private String name;
	private int type;
	private boolean enable = true;
	private boolean ishaveArrow;
	private int[] data;
	private AccessSysValueInterface mAccessSysValueInterface;

	/**
	 * Reads and writes the value behind a widget. For a choice row the value is the row index in
	 * data.
	 */
	public interface AccessSysValueInterface {
		public int setSysValue(int i);

		public int getSysValue();
	}

	/**
	 * A widget view that redraws itself from its WidgetType.
	 */
	public interface Refreshable {
		public void refreshUI();

		public WidgetType getWidgetType();

		public boolean getIsFocus();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setIshaveArrow(boolean ishaveArrow) {
		this.ishaveArrow = ishaveArrow;
	}

	public int[] getData() {
		return data;
	}

	public void setData(int[] data) {
		this.data = data;
	}

	public AccessSysValueInterface getmAccessSysValueInterface() {
		return mAccessSysValueInterface;
	}

	public void setmAccessSysValueInterface(AccessSysValueInterface accessSysValueInterface) {
		this.mAccessSysValueInterface = accessSysValueInterface;
	}
}
