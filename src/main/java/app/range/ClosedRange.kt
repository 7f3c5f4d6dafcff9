package app.range

/**
 * A _closed range_ defined by its [start] and [endInclusive] values.
 *
 * @property start The lower bound of the range.
 * @property endInclusive The upper bound of the range.
 */
public interface ClosedRange<T: Comparable<T>> {
    /**
     * The minimum value in the range.
     */
    public val start: T

    /**
     * The maximum value in the range (inclusive).
     */
    public val endInclusive: T

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    public fun isEmpty(): Boolean = start > endInclusive
}
