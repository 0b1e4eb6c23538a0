/*
 * Reads and writes DeviceSessionDto with kotlinx.serialization as a structure of seven fields,
 * named in the descriptor built at initialization. deserialize asks the decoder for element
 * indices until it reports -1, decodes each field by its index and sets one bit per field in a
 * presence mask. It then passes the mask and all seven values to the DTO constructor. serialize
 * opens the structure, hands field output to the DTO's write routine and closes the structure.
 */
package app.data.serializers

import com.allato.tv.data.remote.DeviceSessionDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object DeviceSessionDtoSerializer :
    GeneratedSerializer<DeviceSessionDto> {
    public override val descriptor: SerialDescriptor

    init {
        val serialDesc =
            PluginGeneratedSerialDescriptor("com.allato.tv.data.remote.DeviceSessionDto", this, 7)
        // Every element is optional, so any subset of the seven keys may appear in the input.
        serialDesc.addElement("device_id", true)
        serialDesc.addElement("device_name", true)
        serialDesc.addElement("app_version", true)
        serialDesc.addElement("last_activity", true)
        serialDesc.addElement("status", true)
        serialDesc.addElement("restricted_until", true)
        serialDesc.addElement("block_reason", true)
        descriptor = serialDesc
    }

    /**
     * The order matches the element indices: indices 0 to 4 are non-null strings, while
     * restricted_until and block_reason at 5 and 6 accept null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
    )

    public override fun deserialize(decoder: Decoder): DeviceSessionDto {
        val tmpSerialDesc = descriptor
        val tmpInput = decoder.beginStructure(tmpSerialDesc)
        var tmpVar0: String? = null
        var tmpVar1: String? = null
        var tmpVar2: String? = null
        var tmpVar3: String? = null
        var tmpIsLoading = true
        var tmpVar4: String? = null
        var tmpVar5: String? = null
        var tmpVar6: String? = null
        // There is one bit per index, from 0x1 for device_id up to 0x40 for block_reason; input
        // holding only device_id and status gives 0x1 or 0x10 = 0x11.
        var tmpBits = 0
        while (tmpIsLoading) {
            // Any index other than -1 or 0 through 6 throws UnknownFieldException.
            when (val tmpIdx = tmpInput.decodeElementIndex(tmpSerialDesc)) {
                -1 -> tmpIsLoading = false
                0 -> {
                    tmpVar0 = tmpInput.decodeStringElement(tmpSerialDesc, 0)
                    tmpBits = tmpBits or 0x1
                }
                1 -> {
                    tmpVar1 = tmpInput.decodeStringElement(tmpSerialDesc, 1)
                    tmpBits = tmpBits or 0x2
                }
                2 -> {
                    tmpVar2 = tmpInput.decodeStringElement(tmpSerialDesc, 2)
                    tmpBits = tmpBits or 0x4
                }
                3 -> {
                    tmpVar3 = tmpInput.decodeStringElement(tmpSerialDesc, 3)
                    tmpBits = tmpBits or 0x8
                }
                4 -> {
                    tmpVar4 = tmpInput.decodeStringElement(tmpSerialDesc, 4)
                    tmpBits = tmpBits or 0x10
                }
                5 -> {
                    // The nullable decode receives the previous value and may return an explicit
                    // null, which still sets the bit, so a present null differs from an absent key
                    // in the mask.
                    tmpVar5 = tmpInput.decodeNullableSerializableElement(tmpSerialDesc, 5, String.serializer(), tmpVar5)
                    tmpBits = tmpBits or 0x20
                }
                6 -> {
                    tmpVar6 = tmpInput.decodeNullableSerializableElement(tmpSerialDesc, 6, String.serializer(), tmpVar6)
                    tmpBits = tmpBits or 0x40
                }
                else -> throw UnknownFieldException(tmpIdx)
            }
        }
        tmpInput.endStructure(tmpSerialDesc)
        // Fields absent from the input arrive here as null with their bit clear.
        return DeviceSessionDto(
            tmpBits,
            tmpVar0,
            tmpVar1,
            tmpVar2,
            tmpVar3,
            tmpVar4,
            tmpVar5,
            tmpVar6,
            null,
        )
    }

    public override fun serialize(encoder: Encoder, value: DeviceSessionDto) {
        val tmpSerialDesc = descriptor
        val tmpOutput = encoder.beginStructure(tmpSerialDesc)
        DeviceSessionDto.`write$Self$app_release`(value, tmpOutput, tmpSerialDesc)
        tmpOutput.endStructure(tmpSerialDesc)
    }
}
