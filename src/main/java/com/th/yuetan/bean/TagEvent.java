/*
 * Carries a list of RObject values, stored and returned by reference.
 */
package com.th.yuetan.bean;

import java.util.List;

public class TagEvent {

    private List<RObject> mRObjectsList;

    public List<RObject> getmRObjectsList() {
        return mRObjectsList;
    }

    public void setmRObjectsList(List<RObject> mRObjectsList) {
        this.mRObjectsList = mRObjectsList;
    }
}
