/*
 * Binds a WelcomeActivity by delegating bind to bindWelcomeActivity. That method returns a new
 * WelcomeActivityBinding built from the target and source, and the caller later uses it as the
 * Unbinder to clear the bindings.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeActivity_ViewBinder implements ViewBinder<WelcomeActivity> {
    @Override 
    public Unbinder bind(Finder finder,  WelcomeActivity target, Object source) {
       return bindWelcomeActivity(finder, target, source);
    }
    public Unbinder bindWelcomeActivity(Finder finder, WelcomeActivity target, Object source) { return new WelcomeActivityBinding<>(target, finder, source);}
}
