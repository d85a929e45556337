/*
 * Holds no data; only its type carries meaning to a receiver.
 */
package com.th.yuetan.bean;

public class ShowGideEvent {

    public ShowGideEvent() {
    }
}
