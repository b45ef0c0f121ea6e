/*
 * Marker type that joins TaskQueue with the standard BlockingQueue contract; it adds no members.
 */
package com.aldevo.bdvsdk.repackage;

import java.util.concurrent.BlockingQueue;

public interface BlockingTaskQueue extends TaskQueue, BlockingQueue {
}
