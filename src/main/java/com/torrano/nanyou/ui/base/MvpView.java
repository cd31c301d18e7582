package com.torrano.nanyou.ui.base;

public interface MvpView {
    default void showError(String message) {
    }
}
