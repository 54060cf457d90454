/*
 * Receives the OK and cancel clicks of AutoScanChannelDialog.
 */
package com.selnelor.atv.widget;

public interface ChannelEditListener {
    public boolean positiveClick();
    public boolean negativeClick();
   
}
