/*
 * Factory interface whose only method returns a new holder, taking no arguments.
 */
package com.torrano.nanyou.widget.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
