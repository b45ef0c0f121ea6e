/*
 * Marker subtype of the raw Queue interface that adds no methods.
 */
package com.aldevo.bdvsdk.repackage;

import java.util.Queue;

public interface TaskQueue extends Queue {
}
