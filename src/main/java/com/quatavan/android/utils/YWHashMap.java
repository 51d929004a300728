/*
 * Request parameter map whose put returns the map itself, so a request's parameters are built in
 * one expression.
 */
package com.quatavan.android.utils;

import java.util.HashMap;

/**
 * 请求参数，put 可以链式调用
 */
public class YWHashMap extends HashMap<String, Object> {

    public YWHashMap(String key, Object value) {
        put(key, value);
    }

    @Override
    public YWHashMap put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
