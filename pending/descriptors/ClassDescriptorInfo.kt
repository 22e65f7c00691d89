/*
 * Declares an annotated class description that reports whether it is a companion.
 */
package descriptors

import annotations.Annotated

interface ClassDescriptorInfo : Annotated {
    val isCompanion: Boolean
}
