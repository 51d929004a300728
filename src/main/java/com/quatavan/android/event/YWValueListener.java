/*
 * Single-method callback carrying one value, used by dialog buttons and network retry.
 */
package com.quatavan.android.event;

public interface YWValueListener<T> {
    void onValue(T value);
}
