package app.range

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharRangeIterator(start: Char, private val endInclusive: Char, private val step: Int): CharIterator() {
    private var hasNext: Boolean = if (step > 0) start <= endInclusive else start >= endInclusive
    /**
     * For an empty progression the end value is stored, and the first call throws.
     */
    private var next = if (hasNext) start.code else endInclusive.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching endInclusive clears hasNext instead of stepping, so a further call throws.
        if (value == endInclusive.code) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
