/*
 * Models the update section of the config as three optional parts: a ForcePolicy, a SoftPolicy and
 * an optionalUpdate kept as a raw JsonElement, so any JSON shape is accepted there. The nested
 * $serializer reads an object with the keys force_policy, soft_policy and optional_update, records
 * in a bitmask which keys appeared, and passes the mask with the values to the bitmask
 * constructor, which keeps a value only when its bit is set. Writing leaves out each null part
 * unless the encoder asks for defaults, so a missing key and a null one both read back as null.
 * Companion, an UpdatesCompanion, returns the same serializer singleton from serializer().
 */
package com.dorviria.classeh.config;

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
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class Updates {
    @Nullable
    public final ForcePolicy forcePolicy;
    @Nullable
    public final SoftPolicy softPolicy;
    @Nullable
    public final JsonElement optionalUpdate;

    @NotNull
    public static final UpdatesCompanion Companion = new UpdatesCompanion();

    // Bits of `seen` mark the fields present in the serialized form; absent ones stay null.
    public Updates(int seen, @Nullable ForcePolicy forcePolicy, @Nullable SoftPolicy softPolicy, @Nullable JsonElement optionalUpdate) {
        // With seen = 5 (bits 1 and 4) forcePolicy and optionalUpdate are kept and softPolicy
        // becomes null even if a non-null value was passed.
        if ((seen & 1) == 0) {
            this.forcePolicy = null;
        } else {
            this.forcePolicy = forcePolicy;
        }

        if ((seen & 2) == 0) {
            this.softPolicy = null;
        } else {
            this.softPolicy = softPolicy;
        }

        if ((seen & 4) == 0) {
            this.optionalUpdate = null;
        } else {
            this.optionalUpdate = optionalUpdate;
        }
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Updates)) return false;
        Updates o = (Updates) other;
        if (!Intrinsics.areEqual(forcePolicy, o.forcePolicy)) return false;
        if (!Intrinsics.areEqual(softPolicy, o.softPolicy)) return false;
        if (!Intrinsics.areEqual(optionalUpdate, o.optionalUpdate)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three fields with factor 31, null as 0, over the same fields equals compares,
        // so equal objects hash alike.
        int result = forcePolicy == null ? 0 : forcePolicy.hashCode();
        result = result * 31 + (softPolicy == null ? 0 : softPolicy.hashCode());
        result = result * 31 + (optionalUpdate == null ? 0 : optionalUpdate.hashCode());
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Updates(forcePolicy=" + forcePolicy +
                ", softPolicy=" + softPolicy +
                ", optionalUpdate=" + optionalUpdate + ")";
    }

    /**
     * Singleton serializer; its descriptor is built once in the static block and shared by every
     * call.
     */
    @SuppressWarnings("unused")
    public static final class $serializer implements GeneratedSerializer {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        @NotNull
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        @NotNull
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public final KSerializer<?>[] childSerializers() {
            // The array order must match descriptor indices 0 to 2, and each entry is wrapped as
            // nullable because every part may be null.
            return new KSerializer<?>[] {
                BuiltinSerializersKt.getNullable(ForcePolicy.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(SoftPolicy.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE)
            };
        }

        @Override
        @NotNull
        public final Updates deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int index;

            ForcePolicy forcePolicy = null;
            SoftPolicy softPolicy = null;
            JsonElement optionalUpdate = null;
            int seen = 0;
            boolean isActive = true;
            // decodeElementIndex yields the descriptor index of each key read and DECODE_DONE at
            // the end of the object, and an index outside 0 to 2 throws UnknownFieldException;
            // each case sets its own bit, 1, 2 or 4, and hands in the value read so far for that
            // key.
            while (isActive) {
                index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        isActive = false;
                        break;
                    case 0:
                        forcePolicy = input.decodeNullableSerializableElement(descriptor, 0,
                                ForcePolicy.$serializer.INSTANCE, forcePolicy);
                        seen |= 1;
                        break;
                    case 1:
                        softPolicy = input.decodeNullableSerializableElement(descriptor, 1,
                                SoftPolicy.$serializer.INSTANCE, softPolicy);
                        seen |= 2;
                        break;
                    case 2:
                        optionalUpdate = input.decodeNullableSerializableElement(descriptor, 2,
                                JsonElementSerializer.INSTANCE, optionalUpdate);
                        seen |= 4;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure closes the object before the mask goes to the constructor; a seen of 0,
            // as from {}, gives three nulls.
            input.endStructure(descriptor);
            return new Updates(seen, forcePolicy, softPolicy, optionalUpdate);
        }

        public final void serialize(@NotNull Encoder encoder, @NotNull Updates value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // A null section is left out unless output.shouldEncodeElementDefault(...) holds; reading
            // it back still gives null, since its bit stays clear.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.forcePolicy != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 0,
                        ForcePolicy.$serializer.INSTANCE, value.forcePolicy);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || value.softPolicy != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 1,
                        SoftPolicy.$serializer.INSTANCE, value.softPolicy);
            }
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || value.optionalUpdate != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 2, JsonElementSerializer.INSTANCE, value.optionalUpdate);
            }
            output.endStructure(serialDescriptor);
        }

        /**
         * Untyped bridge for the KSerializer interface; a value that is not an Updates fails with
         * ClassCastException.
         */
        @Override
        public void serialize(@NotNull Encoder encoder, Object value) {
            serialize(encoder, (Updates) value);
        }

        /**
         * Updates has no type parameters, so no serializers are needed here.
         */
        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // The serial name and three keys define the JSON form; the true flag marks each key
            // optional, which is why a missing key leaves its bit clear instead of failing, and
            // the key order sets the indices used above.
            PluginGeneratedSerialDescriptor $serialDesc = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.config.Updates",
                    INSTANCE, 3);
            $serialDesc.addElement("force_policy", true);
            $serialDesc.addElement("soft_policy", true);
            $serialDesc.addElement("optional_update", true);
            descriptor = $serialDesc;
        }
    }
}
