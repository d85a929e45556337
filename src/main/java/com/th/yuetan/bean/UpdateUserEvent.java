/*
 * Has no fields or methods, so an instance conveys nothing beyond its class.
 */
package com.th.yuetan.bean;

public class UpdateUserEvent {
}
