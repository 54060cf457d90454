package com.selnelor.atv.xmlconfig;

/**
 * One source Item of the "source" UiNode in uiconfig.xml: its order attribute and its name, show,
 * cusname and cusid children. A cusname of "null" means the source keeps its own label.
 */
public class Source {
    private int order;
    private String name;
    private boolean show;
    private String cusName;
    private String cusId;

    public void setOrder(int order) {
        this.order = order;
    }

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

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }
}
