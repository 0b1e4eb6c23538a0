/*
 * Converts WatchHistoryEntry values to and from a kotlinx.serialization format through a
 * hand-built descriptor of six string elements, indexed 0 to 5 as itemId, ownerType, title,
 * subtitle, logoUrl, watchedAtLabel. serialize writes the elements in that index order.
 * deserialize accepts them in whatever order the decoder reports, records each one in a bitmask
 * and rejects input that lacks a required field. childSerializers supplies one String serializer
 * per element.
 */
package com.allato.tv.data.repository

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [WatchHistoryEntry]: six string fields, of which only `logoUrl` is optional.
 */
@OptIn(InternalSerializationApi::class)
object WatchHistoryEntrySerializer : GeneratedSerializer<WatchHistoryEntry> {
    /**
     * The index literals in deserialize and serialize follow this element order, so adding or
     * reordering an element means changing all three places together.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.allato.tv.data.repository.WatchHistoryEntry") {
            element<String>("itemId")
            element<String>("ownerType")
            element<String>("title")
            element<String>("subtitle")
            element<String>("logoUrl", isOptional = true)
            element<String>("watchedAtLabel")
        }

    /**
     * One entry per descriptor element, in index order; every element here is a String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val string = String.serializer()
        return arrayOf(string, string, string, string, string, string)
    }

    override fun deserialize(decoder: Decoder): WatchHistoryEntry {
        val input = decoder.beginStructure(descriptor)
        // Bitmask of decoded elements, where element n sets bit n: itemId sets 0x1 and logoUrl
        // sets 0x10.
        var seen = 0
        var itemId: String? = null
        var ownerType: String? = null
        var title: String? = null
        var subtitle: String? = null
        var logoUrl: String? = null
        var watchedAtLabel: String? = null
        var reading = true
        // A field that appears twice overwrites the earlier value, and its bit is already set.
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    itemId = input.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    ownerType = input.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    title = input.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    subtitle = input.decodeStringElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    logoUrl = input.decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    watchedAtLabel = input.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // Every field except logoUrl is required.
        if (seen and 0x2F != 0x2F) {
            // 0x2F is 0x1+0x2+0x4+0x8+0x20, which is every bit except logoUrl's 0x10. For example,
            // seen = 0x1F (watchedAtLabel absent) masks to 0x0F, so this branch is taken.
            throwMissingFieldException(seen, 0x2F, descriptor)
        }
        // The non-null assertions hold once the mask check has passed. With no logoUrl, the call
        // leaves that argument out, so WatchHistoryEntry's default parameter value applies.
        return if (logoUrl != null) {
            WatchHistoryEntry(itemId!!, ownerType!!, title!!, subtitle!!, logoUrl, watchedAtLabel!!)
        } else {
            WatchHistoryEntry(
                itemId = itemId!!,
                ownerType = ownerType!!,
                title = title!!,
                subtitle = subtitle!!,
                watchedAtLabel = watchedAtLabel!!
            )
        }
    }

    /**
     * logoUrl is encoded unconditionally, so each serialized entry carries all six fields.
     */
    override fun serialize(encoder: Encoder, value: WatchHistoryEntry) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.itemId)
        output.encodeStringElement(descriptor, 1, value.ownerType)
        output.encodeStringElement(descriptor, 2, value.title)
        output.encodeStringElement(descriptor, 3, value.subtitle)
        output.encodeStringElement(descriptor, 4, value.logoUrl)
        output.encodeStringElement(descriptor, 5, value.watchedAtLabel)
        output.endStructure(descriptor)
    }
}
