package app.range

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
internal class IntRangeIterator(start: Int, endInclusive: Int, private val step: Int) : IntIterator() {
    /** The last value that the steps from start reach, so a span that is no multiple of step still ends. */
    private val endInclusive = endInclusive - (endInclusive.toLong() - start).mod(step.toLong()).toInt()
    private var hasNext: Boolean = if (step > 0) start <= endInclusive else start >= endInclusive
    /**
     * For an empty progression the end value is stored, and the first call throws.
     */
    private var next = if (hasNext) start else this.endInclusive

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Reaching endInclusive clears hasNext instead of stepping, so a further call throws.
        if (value == endInclusive) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
