/*
 * Declares an empty class, so an instance carries no data beyond its type.
 */
package com.th.yuetan.bean;

public class ToHomeFragmentEvent {

}
