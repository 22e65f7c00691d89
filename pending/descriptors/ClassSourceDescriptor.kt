/*
 * Builds a class descriptor from three protos: modality, visibility and source come from the class
 * proto, and the name comes from the member proto. The companion flag is true whenever a companion
 * proto is given, and annotations are always the empty set.
 */
package descriptors

import annotations.AnnotationSet
import declarations.CallableMember
import declarations.MemberDescriptor
import declarations.MethodDescriptor
import declarations.OwnerDescriptor

class ClassSourceDescriptor(
    ownerDescriptor: OwnerDescriptor,
    @JvmField val classProto: MethodDescriptor,
    @JvmField val companionProto: MethodDescriptor?,
    @JvmField val memberProto: MemberDescriptor
) : ClassDescriptorBase(
    ownerDescriptor,
    AnnotationSet.Companion.EMPTY,
    classProto.getModality(),
    classProto.getVisibility(),
    companionProto != null,
    memberProto.getName(),
    classProto.getSource(),
    null,
    CallableMember.Kind.DECLARATION,
    false,
    null
)
