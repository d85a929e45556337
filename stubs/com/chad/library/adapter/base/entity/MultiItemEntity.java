// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): base class of multi-type items.
package com.chad.library.adapter.base.entity;

public class MultiItemEntity {

    public int getItemType() {
        return 0;
    }
}
