/*
 * Declares an empty class with no fields or methods, so it has no behavior.
 */
package com.torrano.nanyou.module.db;

public class RealmHelper {
}
