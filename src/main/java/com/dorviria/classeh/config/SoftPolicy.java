/*
 * Holds three optional values, a Boolean under enabled, an Int under version_code and a String
 * under page_url, with value equality and a serializer. Deserialization fills one local per
 * reported index and sets bits 1, 2 and 4 in a mask; the constructor keeps only the arguments
 * whose bit is set. Serialization writes each field back when it is non-null or the encoder asks
 * for default values. Index numbers, mask bits and serializers must stay in step across the
 * descriptor, childSerializers, deserialize and serialize.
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class SoftPolicy {
    public static final SoftPolicyCompanion Companion = new SoftPolicyCompanion();
    /**
     * Three states: TRUE, FALSE, or null when enabled was absent or explicitly null; unboxing it
     * directly throws NullPointerException in the null case.
     */
    public final Boolean enabled;
    public final Integer versionCode;
    public final String pageUrl;

    // Each bit of seen tells whether the matching field was present in the input.
    public SoftPolicy(int seen, Boolean enabled, Integer versionCode, String pageUrl) {
        // Example: seen 6 (2 + 4) keeps versionCode and pageUrl and stores null for enabled, even
        // if a value was passed for it.
        if ((seen & 1) == 0) {
            this.enabled = null;
        } else {
            this.enabled = enabled;
        }
        if ((seen & 2) == 0) {
            this.versionCode = null;
        } else {
            this.versionCode = versionCode;
        }
        if ((seen & 4) == 0) {
            this.pageUrl = null;
        } else {
            this.pageUrl = pageUrl;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SoftPolicy(enabled=");
        // StringBuilder.append writes a null field as the text null, so a partly filled policy
        // still prints.
        sb.append(this.enabled);
        sb.append(", versionCode=");
        sb.append(this.versionCode);
        sb.append(", pageUrl=");
        return text.StringConcat.finish(sb, this.pageUrl, ")");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SoftPolicy)) {
            return false;
        }
        SoftPolicy softPolicy = (SoftPolicy) obj;
        // Each pair is compared null-safely, stopping at the first difference, so a null field
        // equals only another null.
        return Intrinsics.areEqual(this.enabled, softPolicy.enabled) && Intrinsics.areEqual(this.versionCode, softPolicy.versionCode) && Intrinsics.areEqual(this.pageUrl, softPolicy.pageUrl);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Boolean enabled = this.enabled;
        // Worked example: enabled FALSE, versionCode 5 and pageUrl null gives (1237 * 31 + 5) * 31
        // + 0 = 38352 * 31 = 1188912, since Boolean.FALSE hashes to 1237 and an Integer hashes to
        // its value.
        int result = (enabled == null ? 0 : enabled.hashCode()) * 31;
        Integer versionCode = this.versionCode;
        int result2 = (result + (versionCode == null ? 0 : versionCode.hashCode())) * 31;
        String pageUrl = this.pageUrl;
        return result2 + (pageUrl != null ? pageUrl.hashCode() : 0);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The count 3 must match the addElement calls below, and each key is marked optional
            // so any subset of them decodes.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.SoftPolicy", instance, 3);
            pluginDescriptor.addElement("enabled", true);
            pluginDescriptor.addElement("version_code", true);
            pluginDescriptor.addElement("page_url", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Array order is enabled, version_code, page_url, matching the descriptor indexes 0, 1
            // and 2, each wrapped to accept explicit null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final SoftPolicy deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            int seen = 0;
            Boolean enabled = null;
            Integer versionCode = null;
            String pageUrl = null;
            // Indexes may arrive in any order, since each branch only ORs in its own bit; an input
            // with all three keys leaves seen at 7.
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    // The local is passed back as the previous value, so a repeated key replaces
                    // the earlier decode and the bit is set again.
                    enabled = input.decodeNullableSerializableElement(serialDescriptor, 0, BooleanSerializer.INSTANCE, enabled);
                    seen |= 1;
                } else if (index == 1) {
                    versionCode = input.decodeNullableSerializableElement(serialDescriptor, 1, IntSerializer.INSTANCE, versionCode);
                    seen |= 2;
                } else {
                    // Any index other than 0, 1, 2 or DECODE_DONE aborts with
                    // UnknownFieldException, and endStructure is then not reached.
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    pageUrl = input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, pageUrl);
                    seen |= 4;
                }
            }
            // Closes the structure only after DECODE_DONE, once every reported element is
            // consumed.
            input.endStructure(serialDescriptor);
            // Absent and explicitly null keys both yield a null field, because each local starts
            // null.
            return new SoftPolicy(seen, enabled, versionCode, pageUrl);
        }

        public final void serialize(Encoder encoder, SoftPolicy softPolicy) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(softPolicy, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Fields are written in index order. A null field is left out unless
            // output.shouldEncodeElementDefault returns true.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || softPolicy.enabled != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0, BooleanSerializer.INSTANCE, softPolicy.enabled);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || softPolicy.versionCode != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1, IntSerializer.INSTANCE, softPolicy.versionCode);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || softPolicy.pageUrl != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, softPolicy.pageUrl);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; an argument that is not a SoftPolicy fails
            // the cast with ClassCastException.
            serialize(encoder, (SoftPolicy) obj);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // SoftPolicy has no type parameters, so the empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
