/*
 * Declares an empty class whose instances carry no data, so only their type tells them apart.
 */
package com.th.yuetan.bean;

public class UpdateFollowEvent {
}
