/*
 * Has no fields, so only its type carries meaning.
 */
package com.torrano.nanyou.module.bean;

public class DeleteCallLogEvent {
}
