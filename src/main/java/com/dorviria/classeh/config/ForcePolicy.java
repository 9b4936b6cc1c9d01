/*
 * Holds six optional values read from JSON: a minimum and a current version code, a page address,
 * an apk address, a version name and an apk size. Its accessors derive checked values.
 * trimmedApkUrl trims and link-checks apkUrl, and positiveApkSize keeps only sizes above zero.
 * requiredVersionCode takes the larger of the two version codes, counting null as 0. The
 * $serializer maps six snake_case keys to the fields through a six-bit presence mask, and a second
 * constructor builds an instance in code with no minimum version.
 */
package com.dorviria.classeh.config;

import app.filechooser.ExternalLinkKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class ForcePolicy {
    public static final ForcePolicyCompanion Companion = new ForcePolicyCompanion();
    public final Integer minSupportedVersionCode;
    public final Integer versionCode;
    public final String pageUrl;
    public final String apkUrl;
    public final String versionName;
    public final Long apkSize;

    /**
     * Bits 1, 2, 4, 8, 16 and 32 of i mark min_supported_version_code, version_code, page_url,
     * apk_url, version_name and apk_size as seen, and a clear bit nulls the field. Example: JSON
     * with only version_code and apk_url gives i = 2 | 8 = 10.
     */
    public ForcePolicy(int i, Integer num, Integer num2, String str, String str2, String str3, Long l) {
        if ((i & 1) == 0) {
            this.minSupportedVersionCode = null;
        } else {
            this.minSupportedVersionCode = num;
        }
        if ((i & 2) == 0) {
            this.versionCode = null;
        } else {
            this.versionCode = num2;
        }
        if ((i & 4) == 0) {
            this.pageUrl = null;
        } else {
            this.pageUrl = str;
        }
        if ((i & 8) == 0) {
            this.apkUrl = null;
        } else {
            this.apkUrl = str2;
        }
        if ((i & 16) == 0) {
            this.versionName = null;
        } else {
            this.versionName = str3;
        }
        if ((i & 32) == 0) {
            this.apkSize = null;
        } else {
            this.apkSize = l;
        }
    }

    /**
     * Returns apkUrl without its surrounding whitespace when the trimmed text passes
     * ExternalLinkKt.isValidLink. Returns null when apkUrl is null or fails that check.
     */
    public final String trimmedApkUrl() {
        String str;
        String trimmed;
        str = this.apkUrl;
        if (str == null) return null;
        // Validation runs on the trimmed text, so padding alone never causes the value to be
        // rejected.
        trimmed = StringsKt.trim(str).toString();
        if (trimmed != null && ExternalLinkKt.isValidLink(trimmed)) {
            return trimmed;
        }
        return null;
    }

    /**
     * Filters apkSize: null stays null, 0 and negative values such as -1 become null, and 1 or
     * more is returned as is.
     */
    public final Long positiveApkSize() {
        Long l;
        l = this.apkSize;
        if (l == null) return null;
        if (l.longValue() <= 0) return null;
        return l;
    }

    /**
     * Takes the larger of versionCode and minSupportedVersionCode, reading null as 0. Examples: 42
     * and 50 give 50, two nulls give 0, and versionCode -3 with the other null gives 0 because the
     * null side counts as 0.
     */
    public final int requiredVersionCode() {
        int max;
        Integer num;
        Integer num2;
        num = this.versionCode;
        max = num != null ? num.intValue() : 0;
        num2 = this.minSupportedVersionCode;
        return Math.max(max, num2 != null ? num2.intValue() : 0);
    }

    /**
     * In-code constructor that sets each field directly, nulls included, and always leaves
     * minSupportedVersionCode null. requiredVersionCode then depends only on versionCode, with a
     * floor of 0.
     */
    public ForcePolicy(Integer versionCode, String pageUrl, String apkUrl, String versionName, Long apkSize) {
        this.minSupportedVersionCode = null;
        this.versionCode = versionCode;
        this.pageUrl = pageUrl;
        this.apkUrl = apkUrl;
        this.versionName = versionName;
        this.apkSize = apkSize;
    }

    /**
     * Compares all six fields with null-aware equality, so two policies that differ only in the
     * minimum version are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForcePolicy)) {
            return false;
        }
        ForcePolicy other2 = (ForcePolicy) other;
        if (!Intrinsics.areEqual(minSupportedVersionCode, other2.minSupportedVersionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(versionCode, other2.versionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(pageUrl, other2.pageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(apkUrl, other2.apkUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(versionName, other2.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(apkSize, other2.apkSize)) {
            return false;
        }
        return true;
    }

    /**
     * Folds six fields with multiplier 31, counting null as 0, in the same order equals checks
     * them. Example: with only apkSize = 5L set the result is 5, since each earlier step stays 0
     * and the Long hash of 5 is 5.
     */
    @Override
    public int hashCode() {
        Integer num;
        Integer num2;
        String str;
        String apkUrl;
        String versionName;
        num = this.minSupportedVersionCode;
        int hash = (num == null ? 0 : num.hashCode()) * 31;
        num2 = this.versionCode;
        int hash2 = (hash + (num2 == null ? 0 : num2.hashCode())) * 31;
        str = this.pageUrl;
        int hash3 = (hash2 + (str == null ? 0 : str.hashCode())) * 31;
        apkUrl = this.apkUrl;
        int hash4 = (hash3 + (apkUrl == null ? 0 : apkUrl.hashCode())) * 31;
        versionName = this.versionName;
        int hash5 = (hash4 + (versionName == null ? 0 : versionName.hashCode())) * 31;
        Long l = this.apkSize;
        return hash5 + (l != null ? l.hashCode() : 0);
    }

    /**
     * Lists all six fields, printing nulls as null; the addresses appear untrimmed, as stored.
     */
    @Override
    public String toString() {
        Integer num;
        Integer num2;
        String str;
        String apkUrl;
        String versionName;
        Long l;
        num = this.minSupportedVersionCode;
        num2 = this.versionCode;
        str = this.pageUrl;
        apkUrl = this.apkUrl;
        versionName = this.versionName;
        l = this.apkSize;
        return "ForcePolicy(minSupportedVersionCode=" + num + ", versionCode=" + num2 + ", pageUrl=" + str + ", apkUrl=" + apkUrl + ", versionName=" + versionName + ", apkSize=" + l + ")";
    }

    /**
     * Six optional elements. Index order 0 to 5 ties each JSON key to its decode case, child
     * serializer slot and constructor bit, so reordering one without the others mixes the fields
     * up.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.ForcePolicy", INSTANCE, 6);
            // The optional flag lets any of the six keys be missing without a decode error.
            serialDescriptor.addElement("min_supported_version_code", true);
            serialDescriptor.addElement("version_code", true);
            serialDescriptor.addElement("page_url", true);
            serialDescriptor.addElement("apk_url", true);
            serialDescriptor.addElement("version_name", true);
            serialDescriptor.addElement("apk_size", true);
            descriptor = serialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Slots must follow descriptor order: two nullable ints, then three nullable strings, then
         * a nullable long.
         */
        public KSerializer[] childSerializers() {
            KSerializer serializer1;
            KSerializer serializer2;
            KSerializer serializer3;
            KSerializer serializer4;
            KSerializer serializer5;
            KSerializer serializer6;
            serializer1 = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            serializer2 = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            serializer3 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializer4 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializer5 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            serializer6 = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
            return new KSerializer[]{
                serializer1,
                serializer2,
                serializer3,
                serializer4,
                serializer5,
                serializer6,
            };
        }

        public ForcePolicy deserialize(Decoder decoder) {
            SerialDescriptor descriptor2;
            boolean reading;
            int index;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            descriptor2 = descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            Object minSupportedVersionCode = null;
            Object versionCode = null;
            Object pageUrl = null;
            Object apkUrl = null;
            Object versionName = null;
            Object apkSize = null;
            reading = true;
            i = 0;
            // Runs until DECODE_DONE. Keys may appear in any order, and a repeated key keeps the
            // last decoded value.
            while (reading) {
                index = composite.decodeElementIndex(descriptor2);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        // With the Json format, a version code outside the int range fails
                        // decoding instead of wrapping.
                        minSupportedVersionCode = composite.decodeNullableSerializableElement(descriptor2, 0, IntSerializer.INSTANCE, minSupportedVersionCode);
                        i |= 1;
                        break;
                    case 1:
                        versionCode = composite.decodeNullableSerializableElement(descriptor2, 1, IntSerializer.INSTANCE, versionCode);
                        i |= 2;
                        break;
                    case 2:
                        pageUrl = composite.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, pageUrl);
                        // As in every case, the bit is set even for a JSON null, which still
                        // leaves pageUrl null.
                        i |= 4;
                        break;
                    case 3:
                        apkUrl = composite.decodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, apkUrl);
                        i |= 8;
                        break;
                    case 4:
                        versionName = composite.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, versionName);
                        i |= 16;
                        break;
                    case 5:
                        // apk_size is read as a long, so sizes above Integer.MAX_VALUE fit, and
                        // positiveApkSize filters out zero and negative values later.
                        apkSize = composite.decodeNullableSerializableElement(descriptor2, 5, LongSerializer.INSTANCE, apkSize);
                        i |= 32;
                        break;
                    default:
                        // Indexes other than 0 to 5 throw UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the object before the instance is built from mask i and the six values.
            composite.endStructure(descriptor2);
            return new ForcePolicy(i, (Integer) minSupportedVersionCode, (Integer) versionCode, (String) pageUrl, (String) apkUrl, (String) versionName, (Long) apkSize);
        }

        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public void serialize(Encoder encoder, ForcePolicy forcePolicy) {
            SerialDescriptor descriptor2;
            Long apkSize;
            String versionName;
            String apkUrl;
            String pageUrl;
            Integer versionCode;
            Integer minSupportedVersionCode;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(forcePolicy, "value");
            apkSize = forcePolicy.apkSize;
            versionName = forcePolicy.versionName;
            apkUrl = forcePolicy.apkUrl;
            pageUrl = forcePolicy.pageUrl;
            versionCode = forcePolicy.versionCode;
            minSupportedVersionCode = forcePolicy.minSupportedVersionCode;
            descriptor2 = descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor2);
            // Each of the six fields is written only when non-null or when the encoder asks for
            // defaults. So a null minimum version normally leaves min_supported_version_code out
            // of the output.
            if (composite.shouldEncodeElementDefault(descriptor2, 0) || minSupportedVersionCode != null) {
                composite.encodeNullableSerializableElement(descriptor2, 0, IntSerializer.INSTANCE, minSupportedVersionCode);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 1) || versionCode != null) {
                composite.encodeNullableSerializableElement(descriptor2, 1, IntSerializer.INSTANCE, versionCode);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 2) || pageUrl != null) {
                composite.encodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, pageUrl);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 3) || apkUrl != null) {
                composite.encodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, apkUrl);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 4) || versionName != null) {
                composite.encodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, versionName);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 5) || apkSize != null) {
                composite.encodeNullableSerializableElement(descriptor2, 5, LongSerializer.INSTANCE, apkSize);
            }
            composite.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Typed bridge. A value that is not a ForcePolicy fails the cast with
            // ClassCastException.
            serialize(encoder, (ForcePolicy) value);
        }
    }
}
