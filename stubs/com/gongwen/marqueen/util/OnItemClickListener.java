// Stand-in for MarqueeView's OnItemClickListener (view, data, position).
package com.gongwen.marqueen.util;

public interface OnItemClickListener<V, E> {
    void onItemClickListener(V view, E data, int position);
}
