/*
 * Empty class; an instance carries no data beyond its type.
 */
package com.th.yuetan.bean;

public class PushEvent {
}
