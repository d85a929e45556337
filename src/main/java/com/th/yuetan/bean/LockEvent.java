/*
 * Carries one CustomBean reference, null until setCustomBean is called.
 */
package com.th.yuetan.bean;

/**
 * 关闭键盘EventBean
 */
public class LockEvent  {
    private   CustomBean customBean;

    public CustomBean getCustomBean() {
        return customBean;
    }

    public void setCustomBean(CustomBean customBean) {
        this.customBean = customBean;
    }
}
