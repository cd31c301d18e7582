// Stand-in for DanmakuFlameMaster: list of danmaku ordered by time.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> list = new ArrayList<>();

    @Override
    public synchronized int size() {
        return list.size();
    }

    @Override
    public synchronized BaseDanmaku last() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        int i = list.size();
        while (i > 0 && list.get(i - 1).getTime() > item.getTime()) i--;
        list.add(i, item);
        return true;
    }

    @Override
    public synchronized List<BaseDanmaku> items() {
        return new ArrayList<>(list);
    }

    public synchronized boolean removeItem(BaseDanmaku item) {
        return list.remove(item);
    }
}
