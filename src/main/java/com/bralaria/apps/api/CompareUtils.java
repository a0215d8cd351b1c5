package com.bralaria.apps.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

abstract class CompareUtils {

    private CompareUtils() {
    }

    public static boolean areEquals(Object obj1, Object obj2) {
        return obj1 != null ? obj1.equals(obj2) : obj1 == obj2;
    }

    public static boolean areMapsContentEquals(Map map1, Map map2) {
        if (map1 == null || map2 == null) {
            return map1 == map2;
        }
        if (map1.size() != map2.size() || !areEquals(map1.keySet(), map2.keySet())) {
            return false;
        }
        List<Object> values1 = new ArrayList<Object>(map1.values());
        List<Object> values2 = new ArrayList<Object>(map2.values());
        if (map1.size() > 1) {
            Collections.sort((List) values1);
            Collections.sort((List) values2);
        }
        return areEquals(values1, values2);
    }
}
