/*
 * Wraps a ListPopupWindow that lists plain strings next to an anchor view. Callers set the anchor
 * and items, then call show. Item taps go through a fixed internal listener that forwards to
 * whatever listener is stored at tap time.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu: a small list of actions shown at an anchor view.
 */
public class PopupWindowList {

    private final Context context;
    private final ListPopupWindow popup;
    /**
     * Own copy of the labels that backs the adapter; setItemData refills it.
     */
    private final List<String> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    public PopupWindowList(Context context) {
        this.context = context;
        popup = new ListPopupWindow(context);
        // Fixed 120 dp width.
        popup.setWidth((int) (120 * context.getResources().getDisplayMetrics().density));
        // Forwarding through the field lets the listener change at any time without re-registering
        // with the popup.
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void setAnchorView(View anchor) {
        popup.setAnchorView(anchor);
    }

    /**
     * A null list clears the menu; a new adapter is set on every call.
     */
    public void setItemData(List<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
    }

    public void setModal(boolean modal) {
        popup.setModal(modal);
    }

    /**
     * May be set before or after show().
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void show() {
        // Shows next to the anchor set through setAnchorView.
        popup.show();
    }

    public void hide() {
        popup.dismiss();
    }
}
