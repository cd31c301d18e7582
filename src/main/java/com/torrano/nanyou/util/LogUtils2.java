package com.torrano.nanyou.util;

/** Logs through DebugLog. */
public class LogUtils2 extends DebugLog {
}
