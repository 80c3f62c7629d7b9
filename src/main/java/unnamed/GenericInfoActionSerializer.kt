/*
 * Serializer for GenericInfoAction, with id and label as required strings at indices 0 and 1 and
 * icon as an optional nullable element at 2. deserialize collects the fields and a bit mask of
 * what it read, then lets the mask constructor reject a missing id or label. serialize always
 * writes id and label, and writes the icon only when it is present or the encoder asks for
 * defaults.
 */
package unnamed

import images.Icon
import images.IconSerializer
import serialization.KSerializer
import serialization.UnknownIndexException
import serialization.builtins.SerializerUtils
import serialization.descriptors.SerialDescriptor
import serialization.encoding.CompositeDecoder
import serialization.encoding.CompositeEncoder
import serialization.encoding.Decoder
import serialization.encoding.Encoder
import serialization.internal.GeneratedSerialDescriptor
import serialization.internal.Serializer
import serialization.internal.StringSerializer

object GenericInfoActionSerializer : Serializer<GenericInfoAction> {
    /**
     * The false flag makes id and label required and the true flag makes icon optional; the
     * positions here are the indices used below.
     */
    override val descriptor: SerialDescriptor = GeneratedSerialDescriptor("DordeVikGenericInfoScreen.Footer.GenericInfoAction", this, 3).apply {
        this.addElement("id", false)
        this.addElement("label", false)
        this.addElement("icon", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, SerializerUtils.nullable(IconSerializer))
    }

    override fun deserialize(decoder: Decoder): GenericInfoAction {
        var id: String? = null
        var label: String? = null
        var icon: Icon? = null
        val descriptor: SerialDescriptor = this.descriptor
        val it: CompositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        // Bit mask of the elements that were read.
        var index: Int = 0
        // Reads until the decoder returns -1, setting bit 1, 2 or 4 for each element. For example,
        // input with only id and label ends with index 3, so the constructor accepts it and the
        // icon stays null. Any other index throws UnknownIndexException.
        while (reading) {
            when (val element: Int = it.decodeElementIndex(this.descriptor)) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    id = it.decodeStringElement(this.descriptor, 0)
                    index = index or 1
                }
                1 -> {
                    label = it.decodeStringElement(this.descriptor, 1)
                    index = index or 2
                }
                2 -> {
                    icon = it.decodeNullableSerializableElement(this.descriptor, 2, IconSerializer, icon) as Icon?
                    index = index or 4
                }
                else -> throw UnknownIndexException(element)
            }
        }
        it.endStructure(this.descriptor)
        return GenericInfoAction(index, icon, id, label)
    }

    /**
     * id and label are always written as strings; a null icon is left out unless the encoder asks
     * for defaults.
     */
    override fun serialize(encoder: Encoder, value: GenericInfoAction) {
        val it: CompositeEncoder = encoder.beginStructure(this.descriptor)
        it.encodeStringElement(this.descriptor, 0, value.id)
        it.encodeStringElement(this.descriptor, 1, value.label)
        if (it.shouldEncodeElementDefault(this.descriptor) || value.icon != null) {
            it.encodeNullableSerializableElement(this.descriptor, 2, IconSerializer, value.icon)
        }
        it.endStructure(this.descriptor)
    }
}
