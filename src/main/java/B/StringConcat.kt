@file:JvmName("StringConcat")

package B

/**
 * The text followed by other, as Java's String.concat gives it.
 */
fun String.concat(other: String): String = this + other
