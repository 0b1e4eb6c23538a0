/*
 * Reads and writes AppConfigRowDto with kotlinx.serialization as a structure of two string fields,
 * key and value. The descriptor is built once at initialization and is shared by both directions.
 * deserialize loops over the element indices the decoder reports, storing each field and setting a
 * presence bit for it. serialize wraps the DTO's own write routine between beginStructure and
 * endStructure.
 */
package app.data.serializers

import com.allato.tv.data.remote.AppConfigRowDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object AppConfigRowDtoSerializer :
    GeneratedSerializer<AppConfigRowDto> {
    public override val descriptor: SerialDescriptor

    init {
        val serialDesc =
            PluginGeneratedSerialDescriptor("com.allato.tv.data.remote.AppConfigRowDto", this, 2)
        // Both elements are marked optional, so input missing either one still decodes, leaving
        // that field null and its bit clear.
        serialDesc.addElement("key", true)
        serialDesc.addElement("value", true)
        descriptor = serialDesc
    }

    public override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer())

    public override fun deserialize(decoder: Decoder): AppConfigRowDto {
        val tmpSerialDesc = descriptor
        val tmpInput = decoder.beginStructure(tmpSerialDesc)
        var tmpIsLoading = true
        // Presence mask: 0x01 for key and 0x02 for value; input holding only value gives 0x02.
        var tmpBits = 0
        var tmpVar0: String? = null
        var tmpVar1: String? = null
        while (tmpIsLoading) {
            // Indices come in whatever order the input holds them; -1 ends the loop, and any index
            // outside 0..1 throws UnknownFieldException.
            when (val tmpIdx = tmpInput.decodeElementIndex(tmpSerialDesc)) {
                -1 -> tmpIsLoading = false
                0 -> {
                    tmpVar0 = tmpInput.decodeStringElement(tmpSerialDesc, 0)
                    tmpBits = tmpBits or 0x01
                }
                1 -> {
                    tmpVar1 = tmpInput.decodeStringElement(tmpSerialDesc, 1)
                    tmpBits = tmpBits or 0x02
                }
                else -> throw UnknownFieldException(tmpIdx)
            }
        }
        tmpInput.endStructure(tmpSerialDesc)
        return AppConfigRowDto(tmpBits, tmpVar0, tmpVar1, null)
    }

    public override fun serialize(encoder: Encoder, value: AppConfigRowDto) {
        val tmpSerialDesc = descriptor
        val tmpOutput = encoder.beginStructure(tmpSerialDesc)
        AppConfigRowDto.`write$Self$app_release`(value, tmpOutput, tmpSerialDesc)
        tmpOutput.endStructure(tmpSerialDesc)
    }
}
