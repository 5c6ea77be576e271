/*
 * Companion helpers for clamping millisecond values and building int ranges and stepped
 * progressions.
 */
package rangeutils

import kotlin.ranges.IntProgression
import kotlin.ranges.IntRange

open class RangeOps {
    companion object{
        // Keeps a millisecond value within -(Long.MAX_VALUE / 2)..(Long.MAX_VALUE / 2).
        fun clampDuration(millis: Long): Long {
            // Bounds map to themselves: Long.MAX_VALUE returns 4611686018427387903, and -5 comes
            // back unchanged.
            return if (millis <= -4611686018427387903L) -4611686018427387903L else {
                if (millis >= 4611686018427387903L) 4611686018427387903L else millis
            }
        }

        infix fun IntRange.withStep(step: Int): IntProgression {
            require(step > 0) { "Step must be positive, was: $step." }
            // For example, (1..10) withStep 3 yields 1, 4, 7, 10.
            return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
        }

        operator infix fun Int.rangeUntil(endExclusive: Int): IntRange {
            // The guard prevents endExclusive - 1 from wrapping to Int.MAX_VALUE. For example, 3
            // rangeUntil 6 gives 3..5.
            if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY

            return this .. (endExclusive - 1)
        }
    }
}
