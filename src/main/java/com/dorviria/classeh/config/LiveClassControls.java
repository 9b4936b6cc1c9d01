/*
 * Holds two optional settings: a nullable flag under in_app and an arbitrary JSON value under
 * hosts, plus the serializer that maps them to and from a structured format. The deserializer
 * takes keys in whatever order the decoder reports them and sets bit 1 for in_app and bit 2 for
 * hosts in a mask. It passes the mask to the constructor, which keeps only the arguments whose
 * bits are set. The serializer checks each key on its own, always writing in_app before hosts, so
 * either key or both may be left out.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class LiveClassControls {
    public static final LiveClassControlsCompanion Companion = new LiveClassControlsCompanion();
    /**
     * Three states: TRUE, FALSE, or null when in_app was absent or explicitly null; unboxing it
     * directly throws NullPointerException in the null case.
     */
    public final Boolean inApp;
    /**
     * Holds any JSON object, array or primitive as an untyped JsonElement tree instead of mapping
     * it to a typed class.
     */
    public final JsonElement hosts;

    // Each bit of seen tells whether the matching field was present in the input.
    public LiveClassControls(int seen, Boolean inApp, JsonElement hosts) {
        // Example: seen 2 keeps hosts and stores null for inApp even if a non-null inApp was
        // passed.
        if ((seen & 1) == 0) {
            this.inApp = null;
        } else {
            this.inApp = inApp;
        }
        if ((seen & 2) == 0) {
            this.hosts = null;
        } else {
            this.hosts = hosts;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveClassControls)) {
            return false;
        }
        LiveClassControls liveClassControls = (LiveClassControls) obj;
        // Both pairs are compared null-safely and the check stops at the first difference; hosts
        // relies on JsonElement equality, which compares the parsed content.
        return Intrinsics.areEqual(this.inApp, liveClassControls.inApp) && Intrinsics.areEqual(this.hosts, liveClassControls.hosts);
    }

    @Override
    public final int hashCode() {
        Boolean inApp = this.inApp;
        // Worked example: inApp TRUE and hosts null gives 1231 * 31 + 0 = 38161, since
        // Boolean.TRUE hashes to 1231.
        int result = (inApp == null ? 0 : inApp.hashCode()) * 31;
        JsonElement hosts = this.hosts;
        return result + (hosts != null ? hosts.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LiveClassControls(inApp=" + this.inApp + ", hosts=" + this.hosts + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.LiveClassControls", instance, 2);
            // Both elements are marked optional, so an input with neither key decodes to an
            // instance with two null fields.
            pluginDescriptor.addElement("in_app", true);
            pluginDescriptor.addElement("hosts", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Entries must follow the addElement order above: index 0 for in_app, index 1 for
            // hosts.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final LiveClassControls deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            // Locals start null and seen starts 0, so a key the decoder never reports leaves its
            // bit clear and its field null.
            Boolean inApp = null;
            JsonElement hosts = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    inApp = input.decodeNullableSerializableElement(serialDescriptor, 0, BooleanSerializer.INSTANCE, inApp);
                    // The bit is ORed in so that it survives when hosts is decoded afterwards, and
                    // keys can come in either order; a full input ends with seen 3.
                    seen |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    // JsonElementSerializer reads only from a Json decoder, so decoding this class
                    // with another format fails at this element.
                    hosts = input.decodeNullableSerializableElement(serialDescriptor, 1, JsonElementSerializer.INSTANCE, hosts);
                    seen |= 2;
                }
            }
            // Closes this structure only after DECODE_DONE, so every reported element has been
            // consumed first.
            input.endStructure(serialDescriptor);
            return new LiveClassControls(seen, inApp, hosts);
        }

        public final void serialize(Encoder encoder, LiveClassControls liveClassControls) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(liveClassControls, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || liveClassControls.inApp != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0, BooleanSerializer.INSTANCE, liveClassControls.inApp);
            }
            // Each field is checked on its own. With both fields null and
            // output.shouldEncodeElementDefault false, the structure is written with no elements.
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || liveClassControls.hosts != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1, JsonElementSerializer.INSTANCE, liveClassControls.hosts);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface method; any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (LiveClassControls) obj);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // No type parameters, so an empty serializer array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
