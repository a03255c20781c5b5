// Stand-in for the in-house common utility library (collection helpers).
package com.bytedance.common.utility.collection;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
