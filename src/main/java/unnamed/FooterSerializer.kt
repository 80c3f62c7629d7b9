/*
 * Serializer for Footer. The descriptor lists four optional elements. deserialize reads elements
 * in whatever order the decoder yields them and records each one it sees in a bit mask, which goes
 * to Footer's mask constructor. serialize writes only non-null fields unless the encoder asks for
 * defaults, so on a round trip an omitted field returns as null through its unset bit.
 */
package unnamed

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

object FooterSerializer : Serializer<Footer> {
    /**
     * The order of elements here fixes the indices 0 to 3 used in deserialize and serialize. The
     * true flag marks each element optional, so none is required in the input.
     */
    override val descriptor: SerialDescriptor = GeneratedSerialDescriptor("DordeVikGenericInfoScreen.Footer", this, 4).apply {
        this.addElement("disclaimer", true)
        this.addElement("primary_cta", true)
        this.addElement("secondary_cta", true)
        this.addElement("below_cta", true)
    }

    /**
     * Same order as the descriptor; each element, the string and the three actions, is wrapped as
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val actionSerializer = GenericInfoActionSerializer
        return arrayOf<KSerializer<*>>(SerializerUtils.nullable(StringSerializer), SerializerUtils.nullable(actionSerializer), SerializerUtils.nullable(actionSerializer), SerializerUtils.nullable(actionSerializer))
    }

    override fun deserialize(decoder: Decoder): Footer {
        var disclaimer: String? = null
        var primaryCta: GenericInfoAction? = null
        var secondaryCta: GenericInfoAction? = null
        var belowCta: GenericInfoAction? = null
        val descriptor: SerialDescriptor = this.descriptor
        val it: CompositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        // Bit mask of the elements that were read.
        var index: Int = 0
        // Loops until the decoder returns -1. Each index decodes one field, passing the field's
        // current value as the previous one, and sets that field's bit; for example, reading only
        // elements 1 and 3 leaves index 10. Any other index throws UnknownIndexException.
        while (reading) {
            when (val element: Int = it.decodeElementIndex(this.descriptor)) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    disclaimer = it.decodeNullableSerializableElement(this.descriptor, 0, StringSerializer, disclaimer) as String?
                    index = index or 1
                }
                1 -> {
                    primaryCta = it.decodeNullableSerializableElement(this.descriptor, 1, GenericInfoActionSerializer, primaryCta) as GenericInfoAction?
                    index = index or 2
                }
                2 -> {
                    secondaryCta = it.decodeNullableSerializableElement(this.descriptor, 2, GenericInfoActionSerializer, secondaryCta) as GenericInfoAction?
                    index = index or 4
                }
                3 -> {
                    belowCta = it.decodeNullableSerializableElement(this.descriptor, 3, GenericInfoActionSerializer, belowCta) as GenericInfoAction?
                    index = index or 8
                }
                else -> throw UnknownIndexException(element)
            }
        }
        // endStructure closes the structure before the model is built. With index 0, as for an
        // empty object, all four fields come out null.
        it.endStructure(this.descriptor)
        return Footer(index, disclaimer, primaryCta, secondaryCta, belowCta)
    }

    /**
     * Each field is written only when it is non-null or the encoder asks for defaults. For
     * example, a footer with only primaryCta writes just element 1, and decoding that output gives
     * mask 2.
     */
    override fun serialize(encoder: Encoder, value: Footer) {
        val it: CompositeEncoder = encoder.beginStructure(this.descriptor)
        if (it.shouldEncodeElementDefault(this.descriptor) || value.disclaimer != null) {
            it.encodeNullableSerializableElement(this.descriptor, 0, StringSerializer, value.disclaimer)
        }
        if (it.shouldEncodeElementDefault(this.descriptor) || value.primaryCta != null) {
            it.encodeNullableSerializableElement(this.descriptor, 1, GenericInfoActionSerializer, value.primaryCta)
        }
        if (it.shouldEncodeElementDefault(this.descriptor) || value.secondaryCta != null) {
            it.encodeNullableSerializableElement(this.descriptor, 2, GenericInfoActionSerializer, value.secondaryCta)
        }
        if (it.shouldEncodeElementDefault(this.descriptor) || value.belowCta != null) {
            it.encodeNullableSerializableElement(this.descriptor, 3, GenericInfoActionSerializer, value.belowCta)
        }
        it.endStructure(this.descriptor)
    }
}
