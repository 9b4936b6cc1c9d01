/*
 * Holds the top-level configuration read from JSON with kotlinx.serialization: an optional schema
 * version, control settings and a school profile. Each field is null when its key is missing. The
 * nested $serializer decodes keys in any order and records each key it sees in a bitmask. It hands
 * that mask to the constructor, which nulls every field whose bit is clear. Parsing from a string
 * goes through the Companion parser, and schoolName follows schoolProfile.identity.startPage down
 * to a trimmed, link-checked string.
 */
package com.dorviria.classeh.config;

import app.cache.ConfigLambda;
import app.filechooser.ExternalLinkKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

public final class AppConfig {
    /**
     * Shared parser behind the from and parseStringList static helpers, both of which simply
     * delegate to it.
     */
    public static final AppConfigParser Companion = new AppConfigParser();
    public static final Json defaultHolder = T0.b_2.d(new ConfigLambda(8));
    /**
     * Accepts 1 to 63 characters of lowercase letters, digits and hyphens, starting and ending
     * with a letter or digit. For example "a" and "room-7" match, but "-room", "Room" and a
     * 64-character string do not.
     */
    public static final Regex slugPattern = new Regex("^[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?$");
    public final Integer schemaVersion;
    public final AppControls appControls;
    public final SchoolProfile schoolProfile;

    /**
     * Bits 1, 2 and 4 of i mark schema_version, app_controls and school_profile as seen, and a
     * clear bit forces null whatever argument is passed. Example: i = 2 keeps only appControls.
     */
    public AppConfig(int i, Integer num, AppControls appControls, SchoolProfile schoolProfile) {
        if ((i & 1) == 0) {
            this.schemaVersion = null;
        } else {
            this.schemaVersion = num;
        }
        if ((i & 2) == 0) {
            this.appControls = null;
        } else {
            this.appControls = appControls;
        }
        if ((i & 4) == 0) {
            this.schoolProfile = null;
        } else {
            this.schoolProfile = schoolProfile;
        }
    }

    /**
     * Returns the identity's start page, trimmed. The result is null if the profile, the identity
     * or the start page is null, or if the trimmed text fails ExternalLinkKt.isValidLink.
     */
    public final String schoolName() {
        SchoolProfile schoolProfile;
        String startPage;
        Identity identity;
        String trimmed;
        schoolProfile = this.schoolProfile;
        if (schoolProfile == null) return null;
        identity = schoolProfile.identity;
        if (identity == null) return null;
        startPage = identity.startPage;
        if (startPage == null) return null;
        // Validation runs on the trimmed text, so a value padded with spaces is returned without
        // them when the rest passes the check.
        trimmed = StringsKt.trim(startPage).toString();
        if (trimmed != null && ExternalLinkKt.isValidLink(trimmed)) {
            return trimmed;
        }
        return null;
    }

    /** Decodes config JSON; null when it is not a valid config. */
    public static AppConfig from(String json) {
        return Companion.parseConfig(json);
    }

    /** The string items of a JSON array; an empty list for anything else, null included. */
    public static java.util.List<String> parseStringList(JsonElement element) {
        return AppConfigParser.parseStringList(Companion, element);
    }

    /**
     * Compares all three fields with null-aware equality, so two configs with every field null are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfig)) {
            return false;
        }
        AppConfig appConfig = (AppConfig) obj;
        if (!Intrinsics.areEqual(this.schemaVersion, appConfig.schemaVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appControls, appConfig.appControls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schoolProfile, appConfig.schoolProfile)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the three fields with multiplier 31, counting null as 0, in the same order equals
     * checks them. Example: schemaVersion 2 with the rest null gives (2 * 31 + 0) * 31 + 0 = 1922.
     */
    @Override
    public int hashCode() {
        Integer num;
        AppControls appControls;
        num = this.schemaVersion;
        int hash = (num == null ? 0 : num.hashCode()) * 31;
        appControls = this.appControls;
        int hash2 = (hash + (appControls == null ? 0 : appControls.hashCode())) * 31;
        SchoolProfile schoolProfile = this.schoolProfile;
        return hash2 + (schoolProfile != null ? schoolProfile.hashCode() : 0);
    }

    /**
     * Prints the fields in declaration order, with null fields shown as the text null.
     */
    @Override
    public String toString() {
        Integer num;
        AppControls appControls;
        SchoolProfile schoolProfile;
        num = this.schemaVersion;
        appControls = this.appControls;
        schoolProfile = this.schoolProfile;
        return "AppConfig(schemaVersion=" + num + ", appControls=" + appControls + ", schoolProfile=" + schoolProfile + ")";
    }

    /**
     * kotlinx.serialization serializer for AppConfig. The element index, descriptor order, child
     * serializer slot and constructor bit must stay aligned: 0 is schema_version, 1 is
     * app_controls, 2 is school_profile.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.AppConfig", INSTANCE, 3);
            // The true flag marks each element optional, so decoding still succeeds when a key is
            // missing.
            serialDescriptor.addElement("schema_version", true);
            serialDescriptor.addElement("app_controls", true);
            serialDescriptor.addElement("school_profile", true);
            descriptor = serialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Each child serializer is wrapped as nullable, so a JSON null decodes to null instead of
         * failing.
         */
        public KSerializer[] childSerializers() {
            return new KSerializer[]{
                BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(AppControls.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(SchoolProfile.$serializer.INSTANCE),
            };
        }

        public AppConfig deserialize(Decoder decoder) {
            SerialDescriptor descriptor2;
            int index;
            boolean reading;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            descriptor2 = descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            reading = true;
            Object schemaVersion = null;
            Object appControls = null;
            Object schoolProfile = null;
            i = 0;
            // Loops until the decoder reports DECODE_DONE. Keys may arrive in any order, and a
            // repeated key overwrites the earlier value because the variable is reassigned.
            while (reading) {
                index = composite.decodeElementIndex(descriptor2);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        schemaVersion = composite.decodeNullableSerializableElement(descriptor2, 0, IntSerializer.INSTANCE, schemaVersion);
                        // The bit is set even for an explicit JSON null, which still leaves the
                        // field null, the same outcome as a missing key.
                        i |= 1;
                        break;
                    case 1:
                        appControls = composite.decodeNullableSerializableElement(descriptor2, 1, AppControls.$serializer.INSTANCE, appControls);
                        i |= 2;
                        break;
                    case 2:
                        schoolProfile = composite.decodeNullableSerializableElement(descriptor2, 2, SchoolProfile.$serializer.INSTANCE, schoolProfile);
                        i |= 4;
                        break;
                    default:
                        // Any index outside 0 to 2 ends decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the JSON object before the AppConfig is built from the collected mask and
            // values.
            composite.endStructure(descriptor2);
            return new AppConfig(i, (Integer) schemaVersion, (AppControls) appControls, (SchoolProfile) schoolProfile);
        }

        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public void serialize(Encoder encoder, AppConfig appConfig) {
            SerialDescriptor descriptor2;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(appConfig, "value");
            SchoolProfile schoolProfile = appConfig.schoolProfile;
            AppControls appControls = appConfig.appControls;
            Integer schemaVersion = appConfig.schemaVersion;
            descriptor2 = descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor2);
            // A null field is written only when the encoder asks for defaults through
            // shouldEncodeElementDefault. Otherwise its key is left out, so null values and absent
            // keys come out the same way.
            if (composite.shouldEncodeElementDefault(descriptor2, 0) || schemaVersion != null) {
                composite.encodeNullableSerializableElement(descriptor2, 0, IntSerializer.INSTANCE, schemaVersion);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 1) || appControls != null) {
                composite.encodeNullableSerializableElement(descriptor2, 1, AppControls.$serializer.INSTANCE, appControls);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 2) || schoolProfile != null) {
                composite.encodeNullableSerializableElement(descriptor2, 2, SchoolProfile.$serializer.INSTANCE, schoolProfile);
            }
            composite.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method to the typed overload. A value that is not an
            // AppConfig fails the cast with ClassCastException.
            serialize(encoder, (AppConfig) value);
        }
    }
}
