/*
 * Fills in an unset view type. For each entity whose itemType is 0, dynamicType is copied into
 * itemType, changing the items in place and returning the same reference, or null for null. The
 * List and Collection overloads behave the same way.
 */
package com.torrano.nanyou.ui.trend.adapter;

import com.torrano.nanyou.module.bean.DynamicsEntity;

import java.util.Collection;
import java.util.List;

public class DynamicTypeUtils {

    public static List<DynamicsEntity> fillItemTypes(List<DynamicsEntity> items) {
        if (items != null) {
            for (DynamicsEntity item : items) {
                // Only 0 counts as unset: itemType 0 with dynamicType 2 becomes 2, while itemType
                // 3 stays 3.
                if (item.getItemType() == 0) {
                    item.setItemType(item.dynamicType);
                }
            }
        }
        return items;
    }

    public static Collection<? extends DynamicsEntity> fillItemTypes(
            Collection<? extends DynamicsEntity> items) {
        if (items != null) {
            for (DynamicsEntity item : items) {
                if (item.getItemType() == 0) {
                    item.setItemType(item.dynamicType);
                }
            }
        }
        return items;
    }
}
