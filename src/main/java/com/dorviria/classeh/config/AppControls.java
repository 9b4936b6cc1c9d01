/*
 * Models the app_controls object of the config: typed update and live-class settings plus two
 * fields kept as JSON. Each is null when its key is absent or JSON null. Its $serializer reads
 * keys in any order, collects a four-bit presence mask and passes it to the bitmask constructor.
 * When writing, it emits only non-null fields unless the encoder asks for defaults. Equality,
 * hashing and printing cover all four fields.
 */
package com.dorviria.classeh.config;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

/**
 * Optional groups of controls. service and crashReports stay as raw JsonElement values handled by
 * JsonElementSerializer, not typed classes.
 */
public final class AppControls {
    public static final AppControlsCompanion Companion = new AppControlsCompanion();
    /**
     * Null when the updates key is missing or null, and the same holds for the other three fields.
     */
    public final Updates updates;
    public final LiveClassControls liveClass;
    public final JsonElement service;
    public final JsonElement crashReports;

    /**
     * Bits 1, 2, 4 and 8 of i stand for updates, live_class, service and crash_reports, and a
     * clear bit nulls the field whatever argument is given. Example: i = 12 keeps only service and
     * crashReports.
     */
    public AppControls(int i, Updates updates, LiveClassControls liveClassControls, JsonElement jsonNode, JsonElement jsonNode2) {
        if ((i & 1) == 0) {
            this.updates = null;
        } else {
            this.updates = updates;
        }
        if ((i & 2) == 0) {
            this.liveClass = null;
        } else {
            this.liveClass = liveClassControls;
        }
        if ((i & 4) == 0) {
            this.service = null;
        } else {
            this.service = jsonNode;
        }
        if ((i & 8) == 0) {
            this.crashReports = null;
        } else {
            this.crashReports = jsonNode2;
        }
    }

    /**
     * Null-aware comparison field by field, where the two JSON fields are compared through
     * JsonElement's own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppControls)) {
            return false;
        }
        AppControls appControls = (AppControls) obj;
        if (!Intrinsics.areEqual(this.updates, appControls.updates)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.liveClass, appControls.liveClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.service, appControls.service)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crashReports, appControls.crashReports)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the four fields in order with multiplier 31, counting null as 0. Four nulls give 0,
     * and with only crashReports set the result is just crashReports.hashCode().
     */
    @Override
    public int hashCode() {
        Updates updates;
        LiveClassControls liveClassControls;
        JsonElement jsonNode;
        JsonElement jsonNode2;
        updates = this.updates;
        int hash = (updates == null ? 0 : updates.hashCode()) * 31;
        liveClassControls = this.liveClass;
        int hash2 = (hash + (liveClassControls == null ? 0 : liveClassControls.hashCode())) * 31;
        jsonNode = this.service;
        int hash3 = (hash2 + (jsonNode == null ? 0 : jsonNode.hashCode())) * 31;
        jsonNode2 = this.crashReports;
        return hash3 + (jsonNode2 != null ? jsonNode2.hashCode() : 0);
    }

    /**
     * The JSON fields are printed through JsonElement.toString, so they appear as JSON text.
     */
    @Override
    public String toString() {
        Updates updates;
        LiveClassControls liveClassControls;
        JsonElement jsonNode;
        JsonElement jsonNode2;
        updates = this.updates;
        liveClassControls = this.liveClass;
        jsonNode = this.service;
        jsonNode2 = this.crashReports;
        return "AppControls(updates=" + updates + ", liveClass=" + liveClassControls + ", service=" + jsonNode + ", crashReports=" + jsonNode2 + ")";
    }

    /**
     * Serializer with four optional elements whose order fixes both the decode index and the
     * presence bit: 0 updates, 1 live_class, 2 service, 3 crash_reports.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.AppControls", INSTANCE, 4);
            // Keys are snake_case in JSON while the Java fields use camelCase. The names given
            // here are the ones matched on input and written on output.
            serialDescriptor.addElement("updates", true);
            serialDescriptor.addElement("live_class", true);
            serialDescriptor.addElement("service", true);
            serialDescriptor.addElement("crash_reports", true);
            descriptor = serialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Slot order must match the descriptor indices, and each slot is wrapped as nullable so a
         * JSON null is accepted.
         */
        public KSerializer[] childSerializers() {
            KSerializer serializer1;
            KSerializer serializer2;
            KSerializer serializer3;
            KSerializer serializer4;
            serializer1 = BuiltinSerializersKt.getNullable(Updates.$serializer.INSTANCE);
            serializer2 = BuiltinSerializersKt.getNullable(LiveClassControls.$serializer.INSTANCE);
            // Both raw fields use the same JsonElementSerializer, so any change to it affects both the
            // service and crash_reports keys.
            serializer3 = BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE);
            serializer4 = BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE);
            return new KSerializer[]{
                serializer1,
                serializer2,
                serializer3,
                serializer4,
            };
        }

        public AppControls deserialize(Decoder decoder) {
            SerialDescriptor descriptor2;
            int i;
            boolean reading;
            int index;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            descriptor2 = descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            reading = true;
            Object updates = null;
            Object liveClass = null;
            Object service = null;
            Object crashReports = null;
            i = 0;
            // Reads until DECODE_DONE. Keys can come in any order, and a later duplicate key
            // replaces the earlier value.
            while (reading) {
                index = composite.decodeElementIndex(descriptor2);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        updates = composite.decodeNullableSerializableElement(descriptor2, 0, Updates.$serializer.INSTANCE, updates);
                        // The bit is set even when the decoded value is null, so a JSON null ends
                        // as a null field, just like a missing key.
                        i |= 1;
                        break;
                    case 1:
                        liveClass = composite.decodeNullableSerializableElement(descriptor2, 1, LiveClassControls.$serializer.INSTANCE, liveClass);
                        i |= 2;
                        break;
                    case 2:
                        // service is decoded as a generic JsonElement, so an object, array or
                        // primitive is accepted here. JsonElementSerializer works only with the
                        // Json format, and a decoder of any other format makes it throw.
                        service = composite.decodeNullableSerializableElement(descriptor2, 2, JsonElementSerializer.INSTANCE, service);
                        i |= 4;
                        break;
                    case 3:
                        crashReports = composite.decodeNullableSerializableElement(descriptor2, 3, JsonElementSerializer.INSTANCE, crashReports);
                        i |= 8;
                        break;
                    default:
                        // An index other than 0 to 3 throws UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            // Finishes the object before the instance is built from the mask and the collected
            // values.
            composite.endStructure(descriptor2);
            return new AppControls(i, (Updates) updates, (LiveClassControls) liveClass, (JsonElement) service, (JsonElement) crashReports);
        }

        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public void serialize(Encoder encoder, AppControls appControls) {
            SerialDescriptor descriptor2;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(appControls, "value");
            JsonElement crashReports = appControls.crashReports;
            JsonElement service = appControls.service;
            LiveClassControls liveClass = appControls.liveClass;
            Updates updates = appControls.updates;
            descriptor2 = descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor2);
            // updates is written only when non-null or when the encoder emits defaults. The same
            // rule guards each of the four fields, so null fields are normally left out.
            if (composite.shouldEncodeElementDefault(descriptor2, 0) || updates != null) {
                composite.encodeNullableSerializableElement(descriptor2, 0, Updates.$serializer.INSTANCE, updates);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 1) || liveClass != null) {
                composite.encodeNullableSerializableElement(descriptor2, 1, LiveClassControls.$serializer.INSTANCE, liveClass);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 2) || service != null) {
                // Encoding service likewise needs a Json encoder, because JsonElementSerializer
                // cannot write to other formats.
                composite.encodeNullableSerializableElement(descriptor2, 2, JsonElementSerializer.INSTANCE, service);
            }
            if (composite.shouldEncodeElementDefault(descriptor2, 3) || crashReports != null) {
                composite.encodeNullableSerializableElement(descriptor2, 3, JsonElementSerializer.INSTANCE, crashReports);
            }
            composite.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Typed bridge. A value that is not an AppControls fails the cast with
            // ClassCastException.
            serialize(encoder, (AppControls) value);
        }
    }
}
