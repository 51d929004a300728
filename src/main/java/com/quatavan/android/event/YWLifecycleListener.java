/*
 * Alias of BRLifecycleListener, the type ActivityMonitor accepts as a listener.
 */
package com.quatavan.android.event;

import com.welvolor.android.event.BRLifecycleListener;

public interface YWLifecycleListener extends BRLifecycleListener {
}
