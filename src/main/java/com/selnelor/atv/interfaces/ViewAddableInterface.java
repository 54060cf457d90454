package com.selnelor.atv.interfaces;

/**
 * A view that the activity adds to the window manager by itself: where and how large it is, and
 * the message that takes it away again after its timeout.
 */
public interface ViewAddableInterface {
    public int getViewAddableX();

    public int getViewAddableY();

    public int getViewAddableWidth();

    public int getViewAddableHeight();

    public boolean isAddedToWmanager();

    public void setAddedToWmanager(boolean added);

    /** Starts the timeout after which the view removes itself. */
    public void sendDisappearMsg();

    /** Drops a pending timeout. */
    public void removeMsg();
}
