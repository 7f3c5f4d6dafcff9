package app.range

/**
 * A [ClosedRange] that can compare two values and check whether a value belongs to it.
 */
public interface ComparableRange<T: Comparable<T>> : ClosedRange<T> {
    /**
     * Returns `true` if [from] is less than or equal to [other].
     */
    public fun lessThanOrEqual(from: T, other: T): Boolean

    /**
     * Returns `true` if the specified value belongs to the range.
     */
    public operator fun contains(value: T): Boolean

    /**
     * Returns `true` if the range is empty.
     */
    override fun isEmpty(): Boolean
}
