/*
 * Has no fields or methods; only its type tells receivers anything.
 */
package com.th.yuetan.bean;

public class TopEvent {
}
