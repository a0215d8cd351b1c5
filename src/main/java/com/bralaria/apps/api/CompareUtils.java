/*
 * Null-tolerant equality helpers; the private constructor keeps the class from being instantiated
 * or extended elsewhere.
 */
package com.bralaria.apps.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class CompareUtils {

    private CompareUtils() {
    }

    public static boolean areEquals(Object obj1, Object obj2) {
        // Two nulls are equal; a null and a non-null never are.
        return obj1 != null ? obj1.equals(obj2) : obj1 == obj2;
    }

    public static boolean areMapsContentEquals(Map map1, Map map2) {
        if (map1 == null || map2 == null) {
            return map1 == map2;
        }
        if (map1.size() != map2.size() || !areEquals(map1.keySet(), map2.keySet())) {
            return false;
        }
        List<Object> values1 = new ArrayList<Object>();
        List<Object> values2 = new ArrayList<Object>();
        // Values are read in map1's key order from both maps, so {a=1,b=2} and {b=2,a=1} give
        // [1,2] twice and compare equal.
        for (Object key : map1.keySet()) {
            values1.add(map1.get(key));
            values2.add(map2.get(key));
        }
        return areEquals(values1, values2);
    }
}
