/*
 * Tracks the newest RTP timestamp per key and flags older ones as stale, under one lock.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import java.util.HashMap;

class TimestampTracker {
	public TimestampTracker() {
	}
	private HashMap<String, Long> timestamps = new HashMap<String, Long>();
	private Object lock = new Object();
	/**
	 * A key's first timestamp is never stale. With 1000 stored, 900 is stale and 1000 stays
	 * stored, while 1000 again is accepted.
	 */
	public boolean isStale(String key, long rtpTimestamp) {
		boolean stale = false;
		synchronized (lock) {
			if (timestamps.containsKey(key) && MapUtil.asMap(timestamps).get(key) > rtpTimestamp) {
				stale = true;
			} else {
				MapUtil.put(MapUtil.asMap(timestamps), key, rtpTimestamp);
			}
		}
		return stale;
	}
}
