/*
 * Wraps one optional nested Identity under the key identity, so the serialized form has an
 * identity structure that itself holds start_page. Both directions hand the inner object to
 * Identity's serializer, which opens and closes its own structure inside this one. A bit in a mask
 * records whether the identity key was present.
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

import kotlinx.serialization.encoding.CompositeEncoder;

public final class SchoolProfile {
    public static final SchoolProfileCompanion Companion = new SchoolProfileCompanion();
    /**
     * Null when the identity key is absent or explicitly null; an identity structure with no keys
     * instead gives a non-null Identity whose startPage is null.
     */
    public final Identity identity;

    // Bit 0 of seen tells whether identity was present in the input.
    public SchoolProfile(int seen, Identity identity) {
        // seen 0 stores null even when a non-null Identity was passed, so only bit 0 decides
        // whether the argument is kept.
        if ((seen & 1) == 0) {
            this.identity = null;
        } else {
            this.identity = identity;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SchoolProfile)) {
            return false;
        }
        // Delegates to Identity.equals through the null-safe Intrinsics.areEqual, so two profiles
        // are equal exactly when their nested startPage values match or both identities are null.
        return Intrinsics.areEqual(this.identity, ((SchoolProfile) obj).identity);
    }

    @Override
    public final int hashCode() {
        Identity identity = this.identity;
        // Passes the nested Identity hash through unchanged, which is itself the startPage hash,
        // or 0 at either null level.
        return identity == null ? 0 : identity.hashCode();
    }

    @Override
    public final String toString() {
        return "SchoolProfile(identity=" + this.identity + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.SchoolProfile", instance, 1);
            // Marked optional, so input lacking identity decodes to an instance with a null field.
            pluginDescriptor.addElement("identity", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Reuses Identity's serializer singleton for the only element, wrapped as nullable so
            // an explicit null is accepted.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(Identity.$serializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final SchoolProfile deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            Identity identity = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    // The nested structure is decoded by Identity's deserialize; its previous
                    // value is passed back, so a repeated identity key replaces the earlier
                    // instance.
                    identity = input.decodeNullableSerializableElement(serialDescriptor, 0, Identity.$serializer.INSTANCE, identity);
                    seen = 1;
                }
            }
            // Closes the outer structure after the inner one was already closed by Identity's
            // deserializer.
            input.endStructure(serialDescriptor);
            return new SchoolProfile(seen, identity);
        }

        public final void serialize(Encoder encoder, SchoolProfile schoolProfile) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(schoolProfile, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // A null identity is skipped unless output.shouldEncodeElementDefault returns true; a
            // non-null one is always written.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || schoolProfile.identity != null) {
                // The nested object is written through Identity's serialize, which applies its own
                // rule for leaving out a null start_page.
                output.encodeNullableSerializableElement(serialDescriptor, 0, Identity.$serializer.INSTANCE, schoolProfile.identity);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (SchoolProfile) obj);
        }

        @Override // GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            // No type parameters, so no serializers are supplied for them.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
