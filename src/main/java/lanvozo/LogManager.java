/*
 * Holds process-wide logging settings: listeners, a current level, a default level and levels by
 * logger name. The listener array is replaced copy-on-write under listenerLock and read through
 * the volatile field without locking. The name map is accessed only under levelLock. Class loading
 * starts with no listeners, current level Info and default level None.
 */
package lanvozo;

class LogManager {
	private static Object listenerLock = new Object();
	private static Object levelLock = new Object();
	private static volatile int listenerCount;
	private static volatile LogFormatter[] listeners;
	private static LogLevel currentLevel;
	private static LogLevel defaultLevel;
	private static java.util.HashMap<String, LogLevel> levelsByName;

	static {
		listeners = new LogFormatter[0];
		levelsByName = new java.util.HashMap<String, LogLevel>();
		setCurrentLevel(LogLevel.Info);
		setDefaultLevel(LogLevel.None);
	}

	public static void addListener(LogFormatter listener) {
		synchronized (listenerLock) {
			java.util.ArrayList<LogFormatter> listenerList = ListUtil.fromArray(listeners);
			listenerList.add(listener);
			listenerCount++;
			// A new array is published instead of changing the old one, so an array already
			// returned by getListeners is never altered by later additions.
			listeners = listenerList.toArray(new LogFormatter[0]);
		}
	}

	public static LogLevel getCurrentLevel() {
		return currentLevel;
	}

	public static boolean hasListeners() {
		return listenerCount > 0;
	}

	public static LogFormatter[] getListeners() {
		return listeners;
	}

	public static LogLevel getDefaultLevel() {
		return defaultLevel;
	}

	/**
	 * A null name, or one never passed to setLevel, falls back to the default level.
	 */
	public static LogLevel getLevel(String loggerName) {
		if (loggerName != null) {
			synchronized (levelLock) {
				if (levelsByName.containsKey(loggerName)) {
					return MapUtil.asMap(levelsByName).get(loggerName);
				}
			}
		}
		return getDefaultLevel();
	}

	public static void setCurrentLevel(LogLevel currentLevel) {
		LogManager.currentLevel = currentLevel;
	}

	public static void setDefaultLevel(LogLevel defaultLevel) {
		LogManager.defaultLevel = defaultLevel;
	}

	public static void setLevel(String loggerName, LogLevel level) {
		if (loggerName != null) {
			synchronized (levelLock) {
				MapUtil.put(MapUtil.asMap(levelsByName), loggerName, level);
			}
		}
	}
}
