/*
 * Callback pair that SelectDialog calls for its confirm and cancel actions.
 */
package com.selnelor.atv.widget;

public interface SelectDialogListener {
	public boolean positiveClick();

	public boolean negativeClick();
}
