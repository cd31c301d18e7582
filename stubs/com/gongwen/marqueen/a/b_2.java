// Stand-in for MarqueeView's obfuscated item-click listener (view, data, position).
package com.gongwen.marqueen.a;

public interface b_2<V, E> {
    void a(V view, E data, int position);
}
