/*
 * Empty class; an instance carries nothing beyond its type.
 */
package com.th.yuetan.bean;

public class NoTagEvent {
}
