/*
 * Empty marker class with no fields; only its type carries the signal.
 */
package com.torrano.nanyou.module.bean;

public class RankRefreshStartEvent {
}
