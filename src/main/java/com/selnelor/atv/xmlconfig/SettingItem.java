package com.selnelor.atv.xmlconfig;

/**
 * One Item of the "atv" UiNode in uiconfig.xml: its name, show and type children. Constant
 * matches the name against its switch keys.
 */
public class SettingItem {
    private String name;
    private boolean show;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
