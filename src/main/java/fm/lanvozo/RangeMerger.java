/*
 * Combines a value with an upper and a lower limit for doubles, ints and IntPair ranges, and
 * offers helpers for minimum, maximum and comparison. In the merge methods a value of -1, or null
 * for ranges, means unset, while the NonNegative helpers treat any negative value as unset. In
 * each merge b caps the value and c then raises it, so c wins when the limits conflict. The public
 * merge methods always pass true as the flag.
 */
package fm.lanvozo;

import lanvozo.MathUtil;

class RangeMerger
{
    ///#region Methods

    private static double mergeDoublesWithFlag(double a, double b, double c, boolean m)
    {
        // Both limits unset leaves a as it is. With only b set, an unset a stays -1; with only c
        // set, an unset a becomes c. Example: a=30, b=25, c=10 gives max(min(30,25),10)=25, and
        // a=5 gives max(5,10)=10. Only exactly -1 counts as unset, so -2 is compared like any
        // other number.
        if (b == -1 && c == -1)
        {
            return a;
        }

        if (c == -1)
        {
            if (a == -1)
            {
                return a;
            }
            else
            {
                return MathUtil.min(a, b);
            }
        }
        else
        {
            if (b == -1)
            {
                if (a == -1)
                {
                    return c;
                }
                else
                {
                    return MathUtil.max(a, c);
                }
            }
            else
            {
                if (a == -1)
                {
                    // With both limits set and a unset, the flag picks b when true and c when
                    // false.
                    if (m)
                    {
                        return b;
                    }
                    else
                    {
                        return c;
                    }
                }
                else
                {
                    return MathUtil.max(MathUtil.min(a, b), c);
                }
            }
        }
    }

    private static int mergeIntsWithFlag(int a, int b, int c, boolean m)
    {
        // Same rules as mergeDoublesWithFlag applied to ints: for example a=-1, b=-1, c=8 returns
        // 8, and a=-1, b=4, c=-1 returns -1.
        if (b == -1 && c == -1)
        {
            return a;
        }

        if (c == -1)
        {
            if (a == -1)
            {
                return a;
            }
            else
            {
                return MathUtil.minInt(a, b);
            }
        }
        else
        {
            if (b == -1)
            {
                if (a == -1)
                {
                    return c;
                }
                else
                {
                    return MathUtil.maxInt(a, c);
                }
            }
            else
            {
                if (a == -1)
                {
                    if (m)
                    {
                        return b;
                    }
                    else
                    {
                        return c;
                    }
                }
                else
                {
                    return MathUtil.maxInt(MathUtil.minInt(a, b), c);
                }
            }
        }
    }

    private static IntPair mergeRangesWithFlag(IntPair a, IntPair b, IntPair c, boolean m)
    {
        if (b == null && c == null)
        {
            return a;
        }

        if (c == null)
        {
            if (a == null)
            {
                return a;
            }
            else
            {
                // b is non-null here, since the case with both limits null returned above. The
                // first constructor argument combines the getSecond values and the second combines
                // the getFirst values. Each component pair uses minNonNegativeInt, so a negative
                // component counts as unset.
                return new IntPair(
                    RangeMerger.minNonNegativeInt(a.getSecond(), b.getSecond()),
                    RangeMerger.minNonNegativeInt(a.getFirst(), b.getFirst())
                );
            }
        }
        else
        {
            if (b == null)
            {
                if (a == null)
                {
                    return c;
                }
                else
                {
                    return new IntPair(
                        RangeMerger.maxNonNegativeInt(a.getSecond(), c.getSecond()),
                        RangeMerger.maxNonNegativeInt(a.getFirst(), c.getFirst())
                    );
                }
            }
            else
            {
                if (a == null)
                {
                    if (m)
                    {
                        return b;
                    }
                    else
                    {
                        return c;
                    }
                }
                else
                {
                    // Caps each component by b, then raises it by c: a component of 30 with 25
                    // from b and 10 from c gives 25.
                    return new IntPair(RangeMerger.maxNonNegativeInt(RangeMerger.minNonNegativeInt(a.getSecond(), b.getSecond()), c.getSecond()),
                        RangeMerger.maxNonNegativeInt(RangeMerger.minNonNegativeInt(a.getFirst(), b.getFirst()), c.getFirst()));
                }
            }
        }
    }

    public static double mergeDoubles(double a, double b, double c)
    {
        return RangeMerger.mergeDoublesWithFlag(a, b, c, true);
    }

    public static int mergeInts(int a, int b, int c)
    {
        return RangeMerger.mergeIntsWithFlag(a, b, c, true);
    }

    public static IntPair mergeRanges(IntPair a, IntPair b, IntPair c)
    {
        return RangeMerger.mergeRangesWithFlag(a, b, c, true);
    }

    public static int getFirstValue(IntPair a)
    {
        // A null range reads as -1, matching the unset marker that the merge methods use.
        if (a == null)
        {
            return -1;
        }

        return a.getFirst();
    }

    public static int getSecondValue(IntPair a)
    {
        if (a == null)
        {
            return -1;
        }

        return a.getSecond();
    }

    ///#endregion

    ///#region Helpers

    public static double minNonNegative(double a, double b)
    {
        // A negative operand counts as unset and the other operand is returned even if it is
        // negative too: (-1, 7) gives 7, (5, 7) gives 5 and (-1, -3) gives -3.
        if (a < 0)
        {
            return b;
        }

        if (b < 0)
        {
            return a;
        }

        return MathUtil.min(a, b);
    }

    public static int minNonNegativeInt(int a, int b)
    {
        if (a < 0)
        {
            return b;
        }

        if (b < 0)
        {
            return a;
        }

        return MathUtil.minInt(a, b);
    }

    public static IntPair mergeRangeMin(IntPair a, IntPair b)
    {
        if (a == null)
        {
            return b;
        }

        if (b == null)
        {
            return a;
        }

        // Argument order mirrors mergeRangesWithFlag: getSecond values first, getFirst values
        // second.
        return new IntPair(
            RangeMerger.minNonNegativeInt(a.getSecond(), b.getSecond()),
            RangeMerger.minNonNegativeInt(a.getFirst(), b.getFirst())
        );
    }

    public static double maxNonNegative(double a, double b)
    {
        // Mirror of minNonNegative: (-1, 7) gives 7 and (5, 7) gives 7.
        if (a < 0)
        {
            return b;
        }

        if (b < 0)
        {
            return a;
        }

        return MathUtil.max(a, b);
    }

    public static int maxNonNegativeInt(int a, int b)
    {
        if (a < 0)
        {
            return b;
        }

        if (b < 0)
        {
            return a;
        }

        return MathUtil.maxInt(a, b);
    }

    public static IntPair mergeRangeMax(IntPair a, IntPair b)
    {
        if (a == null)
        {
            return b;
        }

        if (b == null)
        {
            return a;
        }

        return new IntPair(
            RangeMerger.maxNonNegativeInt(a.getSecond(), b.getSecond()),
            RangeMerger.maxNonNegativeInt(a.getFirst(), b.getFirst())
        );
    }

    public static boolean isGreaterNonNegative(double a, double b)
    {
        // Any negative operand makes the result false, so an unset value is never greater.
        if (a < 0 || b < 0)
        {
            return false;
        }

        return a > b;
    }

    public static boolean isGreaterNonNegativeInt(int a, int b)
    {
        if (a < 0 || b < 0)
        {
            return false;
        }

        return a > b;
    }

    public static boolean isGreaterRange(IntPair a, IntPair b)
    {
        if (a != null && b != null)
        {
            // True when either component is greater and both of that component's values are
            // non-negative. For example, second components 5 and 3 give true whatever the first
            // components are. A null range gives false.
            if ((a.getSecond() >= 0 && b.getSecond() >= 0 && a.getSecond() > b.getSecond()) ||
                (a.getFirst() >= 0 && b.getFirst() >= 0 && a.getFirst() > b.getFirst()))
            {
                return true;
            }
        }

        return false;
    }

    ///#endregion
}
