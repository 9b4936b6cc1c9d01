/*
 * Holds one optional text value under the serialized key start_page, with value equality and a
 * serializer that turns it into and out of any kotlinx.serialization format. Decoding walks the
 * keys the decoder reports and records in a bitmask whether start_page came. It passes the value
 * and the mask to the constructor. Encoding writes the key back only when it holds a value or when
 * the encoder asks for default values.
 */
package com.dorviria.classeh.config;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class Identity {
    public static final IdentityCompanion Companion = new IdentityCompanion();
    /**
     * Null both when start_page was absent and when it was given as an explicit null, so equals
     * and hashCode cannot tell those two inputs apart.
     */
    public final String startPage;

    // Bit 0 of seen tells whether start_page was present in the input.
    public Identity(int seen, String startPage) {
        // A startPage argument passed with bit 0 clear is dropped: new Identity(0, "x") stores
        // null, while new Identity(1, "x") keeps "x".
        if ((seen & 1) == 0) {
            this.startPage = null;
        } else {
            this.startPage = startPage;
        }
    }

    @Override
    public final String toString() {
        return text.StringConcat.concat("Identity(startPage=", this.startPage, ")");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Identity)) {
            return false;
        }
        Identity identity = (Identity) obj;
        // Intrinsics.areEqual accepts null on either side, so two instances whose startPage is
        // null compare equal.
        return Intrinsics.areEqual(this.startPage, identity.startPage);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String startPage = this.startPage;
        // A null value hashes to 0 and any other value uses the String hash, so instances that are
        // equal under equals give the same code.
        return startPage == null ? 0 : startPage.hashCode();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor
            // constructor takes this serializer; the element count 1 must match the single
            // addElement call below.
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.Identity", instance, 1);
            // The true flag marks the key optional, so input without start_page decodes instead of
            // failing.
            pluginDescriptor.addElement("start_page", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override // GeneratedSerializer
        public final KSerializer[] childSerializers() {
            // One entry per element, in index order; the nullable wrapper lets start_page carry an
            // explicit null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Identity deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            // Starts null so that a structure with no elements yields a null startPage and seen 0.
            String startPage = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                // Any index besides DECODE_DONE and 0 is rejected below.
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    // The current value is passed as the previous one; if the key is reported
                    // twice, the later decode replaces the earlier value and seen stays 1.
                    startPage = input.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, startPage);
                    seen = 1;
                }
            }
            // Must follow the loop so the decoder closes this structure before the caller reads
            // anything after it.
            input.endStructure(serialDescriptor);
            return new Identity(seen, startPage);
        }

        public final void serialize(Encoder encoder, Identity identity) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(identity, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // A null startPage is skipped unless output.shouldEncodeElementDefault returns true for
            // element 0; a non-null one is always written.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || identity.startPage != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, identity.startPage);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; an argument that is not an Identity fails
            // the cast with ClassCastException.
            serialize(encoder, (Identity) obj);
        }

        @Override // GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            // Identity has no type parameters, so there are no serializers to supply for them.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
