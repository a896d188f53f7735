package lanvozo;

/**
 * Provides mathematics functions for range values.
 */
class RangeMath {
	/**
	 * Clamps first to at most second (upper bound) and at least distinct (lower bound). Only
	 * exactly -1 means unset here; other negatives are compared as ordinary values. Example: 10,
	 * 8, 5 gives max(min(10, 8), 5) = 8, and 3, 8, 5 gives 5.
	 */
	private static double combineDoubles(double first, double second, double distinct, boolean preferMerge) {
		if (second == -1 && distinct == -1) {
			return first;
		}
		// With only an upper bound set, an unset value stays -1 rather than taking the bound.
		if (distinct == -1) {
			if (first == -1) {
				return first;
			}
			return MathUtil.min(first, second);
		}
		if (second == -1) {
			if (first == -1) {
				return distinct;
			}
			return MathUtil.max(first, distinct);
		}
		// When the value is unset and both bounds are set, preferMerge picks the upper bound. The
		// public merge methods always pass true.
		if (first == -1) {
			return preferMerge ? second : distinct;
		}
		// The lower bound is applied last, so it wins when the bounds cross. Example: 10, 4, 6
		// gives max(4, 6) = 6.
		return MathUtil.max(MathUtil.min(first, second), distinct);
	}

	private static int combineInts(int first, int second, int distinct, boolean preferMerge) {
		if (second == -1 && distinct == -1) {
			return first;
		}
		if (distinct == -1) {
			if (first == -1) {
				return first;
			}
			return MathUtil.min(first, second);
		}
		if (second == -1) {
			if (first == -1) {
				return distinct;
			}
			return MathUtil.max(first, distinct);
		}
		if (first == -1) {
			return preferMerge ? second : distinct;
		}
		return MathUtil.max(MathUtil.min(first, second), distinct);
	}

	/**
	 * Same rules as combineDoubles, but null means unset and each component is clamped on its own.
	 * minInt and maxInt treat any negative component as unset, so the other side's component is
	 * kept.
	 */
	private static PreferredSize combineRanges(PreferredSize first, PreferredSize second, PreferredSize distinct, boolean preferMerge) {
		if (second == null && distinct == null) {
			return first;
		}
		if (distinct == null) {
			if (first == null) {
				return first;
			}
			return new PreferredSize(minInt(first.getFirst(), second.getFirst()), minInt(first.getSecond(), second.getSecond()));
		}
		if (second == null) {
			if (first == null) {
				return distinct;
			}
			return new PreferredSize(maxInt(first.getFirst(), distinct.getFirst()), maxInt(first.getSecond(), distinct.getSecond()));
		}
		if (first == null) {
			return preferMerge ? second : distinct;
		}
		return new PreferredSize(maxInt(minInt(first.getFirst(), second.getFirst()), distinct.getFirst()), maxInt(minInt(first.getSecond(), second.getSecond()), distinct.getSecond()));
	}

	/**
	 * Constrains a double value to an upper and a lower bound.
	 * 
	 * @param a
	 * The value, or -1 if not set.
	 * 
	 * @param b
	 * The upper bound, or -1 if not set.
	 * 
	 * @param defaultValue
	 * The lower bound, or -1 if not set.
	 * 
	 * @return
	 * Returns the constrained double value.
	 */
	public static double mergeDoubles(double a, double b, double defaultValue) {
		return combineDoubles(a, b, defaultValue, true);
	}

	/**
	 * Constrains an integer value to an upper and a lower bound.
	 * 
	 * @param a
	 * The value, or -1 if not set.
	 * 
	 * @param b
	 * The upper bound, or -1 if not set.
	 * 
	 * @param defaultValue
	 * The lower bound, or -1 if not set.
	 * 
	 * @return
	 * Returns the constrained integer value.
	 */
	public static int mergeInts(int a, int b, int defaultValue) {
		return combineInts(a, b, defaultValue, true);
	}

	/**
	 * Constrains a range value to an upper and a lower bound.
	 * 
	 * @param a
	 * The value, or null if not set.
	 * 
	 * @param b
	 * The upper bound, or null if not set.
	 * 
	 * @param defaultValue
	 * The lower bound, or null if not set.
	 * 
	 * @return
	 * Returns the constrained range value.
	 */
	public static PreferredSize mergeRanges(PreferredSize a, PreferredSize b, PreferredSize defaultValue) {
		return combineRanges(a, b, defaultValue, true);
	}

	/**
	 * Gets the second value.
	 * 
	 * @param range
	 * The range value.
	 * 
	 * @return
	 * Returns the second value or -1 if not set.
	 */
	public static int getSecondValue(PreferredSize range) {
		if (range == null) {
			return -1;
		}
		return range.getSecond();
	}

	/**
	 * Gets the first value.
	 * 
	 * @param range
	 * The range value.
	 * 
	 * @return
	 * Returns the first value or -1 if not set.
	 */
	public static int getFirstValue(PreferredSize range) {
		if (range == null) {
			return -1;
		}
		return range.getFirst();
	}

	/**
	 * Finds the minimum of two double values.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns the minimum.
	 */
	public static double minDouble(double a, double b) {
		// Any negative counts as unset, not only -1. If both are negative, b is returned.
		if (a < 0) {
			return b;
		}
		if (b < 0) {
			return a;
		}
		return MathUtil.min(a, b);
	}

	/**
	 * Finds the minimum of two integer values.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns the minimum.
	 */
	public static int minInt(int a, int b) {
		if (a < 0) {
			return b;
		}
		if (b < 0) {
			return a;
		}
		return MathUtil.min(a, b);
	}

	/**
	 * Finds the minimum of two range values.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns the minimum.
	 */
	public static PreferredSize minRange(PreferredSize a, PreferredSize b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new PreferredSize(minInt(a.getFirst(), b.getFirst()), minInt(a.getSecond(), b.getSecond()));
	}

	/**
	 * Finds the maximum of two double values.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns the maximum.
	 */
	public static double maxDouble(double a, double b) {
		// Any negative counts as unset. If both are negative, b is returned.
		if (a < 0) {
			return b;
		}
		if (b < 0) {
			return a;
		}
		return MathUtil.max(a, b);
	}

	/**
	 * Finds the maximum of two integer values.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns the maximum.
	 */
	public static int maxInt(int a, int b) {
		if (a < 0) {
			return b;
		}
		if (b < 0) {
			return a;
		}
		return MathUtil.max(a, b);
	}

	/**
	 * Finds the maximum of two range values.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns the maximum.
	 */
	public static PreferredSize maxRange(PreferredSize a, PreferredSize b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new PreferredSize(maxInt(a.getFirst(), b.getFirst()), maxInt(a.getSecond(), b.getSecond()));
	}

	/**
	 * Determines that the first double value is defined and greater than
	 * the second double value.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns true if the first value is greater than the second value; otherwise, false.
	 */
	public static boolean isDoubleGreater(double a, double b) {
		if (a < 0) {
			return false;
		}
		if (b < 0) {
			return false;
		}
		return a > b;
	}

	/**
	 * Determines that the first integer value is defined and greater than
	 * the second integer value.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns true if the first value is greater than the second value; otherwise, false.
	 */
	public static boolean isIntGreater(int a, int b) {
		if (a < 0) {
			return false;
		}
		if (b < 0) {
			return false;
		}
		return a > b;
	}

	/**
	 * Determines that the first range value is defined and greater than
	 * the second range value.
	 * 
	 * @param a
	 * The first value.
	 * 
	 * @param b
	 * The second value.
	 * 
	 * @return
	 * Returns true if the first value is greater than the second value; otherwise, false.
	 */
	public static boolean isRangeGreater(PreferredSize a, PreferredSize b) {
		if (a == null) {
			return false;
		}
		if (b == null) {
			return false;
		}
		// True if either component is larger. Example: (640, 360) against (320, 720) is true, and
		// so is the reverse order.
		return (a.getFirst() >= 0 && b.getFirst() >= 0 && a.getFirst() > b.getFirst()) || (a.getSecond() >= 0 && b.getSecond() >= 0 && a.getSecond() > b.getSecond());
	}
}
