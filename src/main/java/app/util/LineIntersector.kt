/*
 * Finds where two straight segments cross, in types that survive Parcel round trips. LinePair
 * holds two Line values and works out their crossing point once, on first use, by solving both
 * line equations. The point is kept only when it lies strictly inside both segments' bounding
 * boxes. Line and LinePoint define value equality, so a line equals one with the same endpoints in
 * either order, and pairs compare the same way. Each type writes its fields to a Parcel in order,
 * and its CREATOR reads them back in that same order.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.max
import kotlin.math.min

object LineIntersector {
    /**
     * Solves the two infinite lines by Cramer's rule, then keeps the point only if it falls within
     * both segments. Example: (0,0)-(2,2) and (0,2)-(2,0) give A1=2, B1=-2, C1=0, A2=-2, B2=-2,
     * C2=-4 and det=-8, hence the point (1,1).
     */
    private fun intersect(line1: Line, line2: Line): LinePoint? {
        val p1 = line1.point1
        val p2 = line1.point2
        val p3 = line2.point1
        val p4 = line2.point2

        // Convert line eqn to standard form as: Ax + By = C
        val A1 = p2.y - p1.y
        val B1 = p1.x - p2.x
        val C1 = p1.x * A1 + p1.y * B1

        val A2 = p4.y - p3.y
        val B2 = p3.x - p4.x
        val C2 = p3.x * A2 + p3.y * B2

        // find the determinant (Cramer's rule)
        val det = A1 * B2 - A2 * B1
        // Parallel or identical lines have no single crossing, so collinear overlapping segments
        // also yield null.
        if (det == 0.0) {
            return null  // parallel lines
        }

        // Actual intersection point, kept only if it lies strictly within both lines' bounds.
        return LinePoint(
            (B2 * C1 - B1 * C2) / det,
            (A1 * C2 - A2 * C1) / det
        ).takeIf {
            isWithinBounds(p1, p2, it) && isWithinBounds(p3, p4, it)
        }
    }

    /**
     * The point already lies on the infinite line, so being inside the segment's axis-aligned box
     * means being on the segment, up to floating-point rounding.
     */
    private fun isWithinBounds(p1: LinePoint, p2: LinePoint, p: LinePoint): Boolean {
        val minX = min(p1.x, p2.x)
        val maxX = max(p1.x, p2.x)
        val minY = min(p1.y, p2.y)
        val maxY = max(p1.y, p2.y)
        // The inequalities are strict, so a crossing exactly at an endpoint or on a box edge is
        // not counted. An axis along which the box has zero extent is not checked.
        return (minX == maxX || (p.x > minX && p.x < maxX)) &&
            (minY == maxY || (p.y > minY && p.y < maxY))
    }

    class LinePair(private val line1: Line, private val line2: Line) : Parcelable {
        /**
         * An unordered set makes LinePair(a, b) equal LinePair(b, a), with the same hash.
         */
        val lines: Set<Line> = setOf(line1, line2)

        /**
         * Both methods read the same lazily computed value, so the solve runs at most once per
         * instance.
         */
        fun intersect(): LinePoint? = intersection

        fun intersects(): Boolean = intersection != null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinePair) return false

            return (lines == other.lines)
        }

        override fun hashCode(): Int = lines.hashCode()

        override fun toString(): String {
            return "LinePair(line1=${line1}, line2=${line2})"
        }

        override fun describeContents(): Int = 0

        /**
         * Writes line1 and then line2; createFromParcel reads them back in this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            line1.writeToParcel(dest, flags)
            line2.writeToParcel(dest, flags)
        }

        /**
         * Lazily evaluated intersection of the two lines.
         */
        private val intersection: LinePoint? by lazy {
            LineIntersector.intersect(line1, line2)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LinePair> = object : Parcelable.Creator<LinePair> {
                override fun createFromParcel(parcel: Parcel): LinePair {
                    return LinePair(
                        line1 = Line.CREATOR.createFromParcel(parcel),
                        line2 = Line.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<LinePair?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Line(val point1: LinePoint, val point2: LinePoint) : Parcelable {

        /**
         * The endpoint set gives order-independent equality, and building it rejects a zero-length
         * line at construction, including a line read from a Parcel.
         */
        private val points: Set<LinePoint> = setOf(point1, point2).also {
            // Equal points collapse into a single set element.
            if (it.toSet().count() <= 1) {
                throw IllegalStateException(
                    "Line must have two different points (p1 = ${point1}, p2 = ${point2})."
                )
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Line) return false

            return (points == other.points)
        }

        override fun hashCode(): Int = points.hashCode()

        override fun toString(): String {
            return "Line(point1=${point1}, point2=${point2})"
        }

        override fun describeContents(): Int = 0

        /**
         * Each point writes two doubles, so a Line takes four doubles, which CREATOR reads back in
         * the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            point1.writeToParcel(dest, flags)
            point2.writeToParcel(dest, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Line> = object : Parcelable.Creator<Line> {
                override fun createFromParcel(parcel: Parcel): Line {
                    return Line(
                        LinePoint.CREATOR.createFromParcel(parcel),
                        LinePoint.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Line?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class LinePoint(x: Double, y: Double) : Parcelable {
        /**
         * Floats are widened to Double, so a float pair and its double conversion build equal
         * points.
         */
        constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

        val x: Double = x
        val y: Double = y

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinePoint) return false

            // Using compareTo instead of == makes NaN equal to NaN and treats 0.0 and -0.0 as
            // different, which matches Double.hashCode below, so equal points hash alike.
            if (x.compareTo(other.x) != 0) return false
            if (y.compareTo(other.y) != 0) return false

            return true
        }

        override fun hashCode(): Int = 31 * x.hashCode() + y.hashCode()

        override fun toString(): String {
            return "LinePoint(x=$x, y=$y)"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(x)
            dest.writeDouble(y)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<LinePoint> = object : Parcelable.Creator<LinePoint> {
                override fun createFromParcel(parcel: Parcel): LinePoint {
                    return LinePoint(
                        x = parcel.readDouble(),
                        y = parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<LinePoint?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
