package com.torrano.nanyou.util;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerUtil {

    public static void scrollToTop(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
    }
}
