/*
 * Holds five optional values, an Int, three Strings and a Long, under the keys version_code,
 * version_name, apk_url, apk_size and page_url, with value equality and a serializer. Decoding
 * loops over the element indexes the decoder reports, fills one local per index and sets bits 1,
 * 2, 4, 8 and 16 in a mask. The constructor then keeps only the fields whose bit is set. Encoding
 * walks indexes 0 to 4 and writes each non-null value, or the null too when the encoder asks for
 * default values. For each field the index, the mask bit and the serializer must stay aligned
 * across the descriptor, childSerializers, deserialize and serialize.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class OptionalUpdate {
    public static final OptionalUpdateCompanion Companion = new OptionalUpdateCompanion();
    /**
     * Null whenever version_code was absent or explicitly null; the same holds for each of the
     * four fields below with its own key.
     */
    public final Integer versionCode;
    public final String versionName;
    public final String apkUrl;
    /**
     * A Long rather than an Integer, so apk_size values above Integer.MAX_VALUE are kept whole.
     */
    public final Long apkSize;
    public final String pageUrl;

    // Each bit of seen tells whether the matching field was present in the input.
    public OptionalUpdate(int seen, Integer versionCode, String versionName, String apkUrl, Long apkSize, String pageUrl) {
        // Bit values run 1, 2, 4, 8, 16 for indexes 0 to 4. Example: seen 5 (1 + 4) keeps
        // versionCode and apkUrl and stores null for the other three, whatever was passed for
        // them.
        if ((seen & 1) == 0) {
            this.versionCode = null;
        } else {
            this.versionCode = versionCode;
        }
        if ((seen & 2) == 0) {
            this.versionName = null;
        } else {
            this.versionName = versionName;
        }
        if ((seen & 4) == 0) {
            this.apkUrl = null;
        } else {
            this.apkUrl = apkUrl;
        }
        if ((seen & 8) == 0) {
            this.apkSize = null;
        } else {
            this.apkSize = apkSize;
        }
        if ((seen & 16) == 0) {
            this.pageUrl = null;
        } else {
            this.pageUrl = pageUrl;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OptionalUpdate(versionCode=");
        // StringBuilder.append prints a null field as the text null rather than failing.
        sb.append(this.versionCode);
        sb.append(", versionName=");
        sb.append(this.versionName);
        sb.append(", apkUrl=");
        sb.append(this.apkUrl);
        sb.append(", apkSize=");
        sb.append(this.apkSize);
        sb.append(", pageUrl=");
        return text.StringConcat.finish(sb, this.pageUrl, ")");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalUpdate)) {
            return false;
        }
        OptionalUpdate optionalUpdate = (OptionalUpdate) obj;
        // Each pair is compared null-safely, and the chain stops at the first field that differs.
        return Intrinsics.areEqual(this.versionCode, optionalUpdate.versionCode) && Intrinsics.areEqual(this.versionName, optionalUpdate.versionName) && Intrinsics.areEqual(this.apkUrl, optionalUpdate.apkUrl) && Intrinsics.areEqual(this.apkSize, optionalUpdate.apkSize) && Intrinsics.areEqual(this.pageUrl, optionalUpdate.pageUrl);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Integer versionCode = this.versionCode;
        // Each step adds a field hash (0 for null) and multiplies by 31. With only versionCode = 2
        // set: 2 * 31 = 62, then 1922, 59582, 1847042, and the last step adds 0 for pageUrl.
        int result = (versionCode == null ? 0 : versionCode.hashCode()) * 31;
        String versionName = this.versionName;
        int result2 = (result + (versionName == null ? 0 : versionName.hashCode())) * 31;
        String apkUrl = this.apkUrl;
        int result3 = (result2 + (apkUrl == null ? 0 : apkUrl.hashCode())) * 31;
        Long apkSize = this.apkSize;
        // Long.hashCode XORs the high and low 32 bits, so a large apkSize still yields an int
        // hash.
        int result4 = (result3 + (apkSize == null ? 0 : apkSize.hashCode())) * 31;
        String pageUrl = this.pageUrl;
        return result4 + (pageUrl != null ? pageUrl.hashCode() : 0);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The count 5 must equal the number of addElement calls below. Every key is marked
            // optional, so any subset of them, including none, decodes.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.OptionalUpdate", instance, 5);
            pluginDescriptor.addElement("version_code", true);
            pluginDescriptor.addElement("version_name", true);
            pluginDescriptor.addElement("apk_url", true);
            pluginDescriptor.addElement("apk_size", true);
            pluginDescriptor.addElement("page_url", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // One StringSerializer is reused for the three String fields, and each gets its own
            // nullable wrapper. The array order matches indexes 0 to 4.
            KSerializer versionCodeSerializer = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{versionCodeSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final OptionalUpdate deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            int seen = 0;
            Integer versionCode = null;
            String versionName = null;
            String apkUrl = null;
            Long apkSize = null;
            String pageUrl = null;
            // Indexes may arrive in any order. Each branch fills one local and ORs in its bit, so
            // an input carrying all five keys leaves seen at 31.
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    // The local is passed back as the previous value; if a key is reported twice,
                    // the later decode replaces the earlier one and the bit is simply set again.
                    versionCode = input.decodeNullableSerializableElement(serialDescriptor, 0, IntSerializer.INSTANCE, versionCode);
                    seen |= 1;
                } else if (index == 1) {
                    versionName = input.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, versionName);
                    seen |= 2;
                } else if (index == 2) {
                    apkUrl = input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, apkUrl);
                    seen |= 4;
                } else if (index == 3) {
                    apkSize = input.decodeNullableSerializableElement(serialDescriptor, 3, LongSerializer.INSTANCE, apkSize);
                    seen |= 8;
                } else {
                    // Any index outside 0 to 4 that is not DECODE_DONE ends decoding with
                    // UnknownFieldException, before endStructure runs.
                    if (index != 4) {
                        throw new UnknownFieldException(index);
                    }
                    pageUrl = input.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, pageUrl);
                    seen |= 16;
                }
            }
            // Closes this structure only after DECODE_DONE, so the decoder has consumed every
            // element first.
            input.endStructure(serialDescriptor);
            // Absent keys and keys given as explicit null both end up as null fields, since the
            // local starts null and the mask bit is clear only for the absent case.
            return new OptionalUpdate(seen, versionCode, versionName, apkUrl, apkSize, pageUrl);
        }

        public final void serialize(Encoder encoder, OptionalUpdate optionalUpdate) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(optionalUpdate, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Fields are written in index order 0 to 4. A null field is left out unless
            // output.shouldEncodeElementDefault returns true; a non-null field is always written.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || optionalUpdate.versionCode != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0, IntSerializer.INSTANCE, optionalUpdate.versionCode);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || optionalUpdate.versionName != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, optionalUpdate.versionName);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || optionalUpdate.apkUrl != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, optionalUpdate.apkUrl);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 3) || optionalUpdate.apkSize != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 3, LongSerializer.INSTANCE, optionalUpdate.apkSize);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 4) || optionalUpdate.pageUrl != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, optionalUpdate.pageUrl);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; an argument of another type fails the cast
            // with ClassCastException.
            serialize(encoder, (OptionalUpdate) obj);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // OptionalUpdate has no type parameters, so the empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
