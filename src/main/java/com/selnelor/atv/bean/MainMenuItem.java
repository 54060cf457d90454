package com.selnelor.atv.bean;

/**
 * One row of a setting tab: the item id (the ordinal of its SettingValueMaps member) and the
 * label shown for it.
 */
public class MainMenuItem {
    private int index;
    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
