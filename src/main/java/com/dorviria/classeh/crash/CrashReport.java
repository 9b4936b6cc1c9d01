/*
 * Records one crash occurrence as an immutable value: build and device details, the thread and
 * exception with message and stack, a signature string, the time in occurredAtMs and a count of
 * occurrences, converted to and from a JSON object by the nested $serializer. New reports come
 * from the shorter constructor, which fixes schema to SCHEMA_VERSION and count to 1, and withCount
 * makes copies with another count. Reading goes through $serializer.deserialize, which tracks the
 * keys it meets in a bitmask and hands it to the bitmask constructor; that constructor throws when
 * a required key is missing and fills schema, webview and count with 1, null and 1 when theirs
 * are. equals, hashCode and toString cover all seventeen fields.
 */
package com.dorviria.classeh.crash;

import app.cache.ConfigLambda;

import T0.b_2;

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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.serialization.encoding.CompositeEncoder;

@SuppressWarnings("unused")
public final class CrashReport {
    @NotNull
    public static final CrashReporter Companion = new CrashReporter();
    /**
     * Created once when the class loads and shared through this static field by every user of the
     * class.
     */
    @NotNull
    public static final Json json = b_2.d(new ConfigLambda(9));
    /**
     * Format version; 1 unless the full constructor is given another value or the JSON carries a
     * schema key with one.
     */
    public final int schema;
    @NotNull 
    public final String kind;
    @NotNull 
    public final String appId;
    public final int versionCode;
    @NotNull 
    public final String versionName;
    public final int androidSdk;
    @NotNull 
    public final String androidRelease;
    @NotNull
    public final String manufacturer;
    @NotNull
    public final String model;
    /**
     * The only nullable field: null when the key is absent or JSON null, or when the shorter
     * constructor sees bit 512 in n.
     */
    @Nullable 
    public final Integer webview;
    @NotNull 
    public final String thread;
    @NotNull 
    public final String exception;
    @NotNull 
    public final String message;
    @NotNull 
    public final String stack;
    @NotNull 
    public final String signature;
    /**
     * Required in JSON and always written, unlike schema, webview and count.
     */
    public final long occurredAtMs;
    /**
     * Occurrences this record stands for; 1 from the shorter constructor and from JSON without a
     * count key, otherwise whatever the full constructor or withCount was given.
     */
    public final int count;

    /**
     * Default for schema in both the shorter and the bitmask constructor. serialize omits the key
     * by comparing against the literal 1, so a new value here must be matched there or an omitted
     * schema would read back as something other than what was written.
     */
    private static final int SCHEMA_VERSION = 1;

    /**
     * Stores each argument as given, with no defaults and no null checks; withCount goes through
     * it so every other field survives the copy unchanged.
     */
    public CrashReport(int schema, @NotNull String kind, @NotNull String appId, int versionCode, @NotNull String versionName, int androidSdk, @NotNull String androidRelease, @NotNull String manufacturer, @NotNull String model, @Nullable Integer webview, @NotNull String thread, @NotNull String exception, @NotNull String message, @NotNull String stack, @NotNull String signature, long occurredAtMs, int count) {
        this.schema = schema;
        this.kind = kind;
        this.appId = appId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.androidSdk = androidSdk;
        this.androidRelease = androidRelease;
        this.manufacturer = manufacturer;
        this.model = model;
        this.webview = webview;
        this.thread = thread;
        this.exception = exception;
        this.message = message;
        this.stack = stack;
        this.signature = signature;
        this.occurredAtMs = occurredAtMs;
        this.count = count;
    }

    /**
     * Fixes schema to SCHEMA_VERSION and count to 1 and reads only bit 512 of n: with n = 512 a
     * webview of 120 is stored as null, with n = 0 it is kept.
     */
    public CrashReport(@NotNull String kind, @NotNull String appId, int versionCode, @NotNull String versionName, int androidSdk, @NotNull String androidRelease, @NotNull String manufacturer, @NotNull String model, @Nullable Integer webview, @NotNull String thread, @NotNull String exception, @NotNull String message, @NotNull String stack, @NotNull String signature, long occurredAtMs, int n) {
        this(SCHEMA_VERSION, kind, appId, versionCode, versionName, androidSdk, androidRelease, manufacturer, model, (n & 512) != 0 ? null : webview, thread, exception, message, stack, signature, occurredAtMs, 1);
    }

    // Bits of `seen` mark the fields present in the serialized form; all but schema, webview and count are required.
    public CrashReport(int seen, int schema, String kind, String appId, int versionCode, String versionName, int androidSdk, String androidRelease, String manufacturer, String model, Integer webview, String thread, String exception, String message, String stack, String signature, long occurredAtMs, int count) {
        // 65022 is 0xFDFE, bits 1 to 8 and 10 to 15, the fourteen required keys; bits 0, 9 and 16
        // (schema, webview, count) are left out. JSON without stack clears 0x2000, the test fails
        // and throwMissingFieldException throws with the descriptor's key names.
        if (65022 != (seen & 65022)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 65022, $serializer.INSTANCE.getDescriptor());
            throw null;
        } else {

            // A missing schema key leaves the local at 0 from deserialize, so the bit, not the
            // value, decides that SCHEMA_VERSION is used.
            if ((seen & 1) == 0) {
                this.schema = SCHEMA_VERSION;
            } else {
                this.schema = schema;
            }
            this.kind = kind;
            this.appId = appId;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.androidSdk = androidSdk;
            this.androidRelease = androidRelease;
            this.manufacturer = manufacturer;
            this.model = model;

            // Bit 512 is index 9; without it the value is dropped even if non-null.
            if ((seen & 512) == 0) {
                this.webview = null;
            } else {
                this.webview = webview;
            }


            this.thread = thread;
            this.exception = exception;
            this.message = message;
            this.stack = stack;
            this.signature = signature;
            this.occurredAtMs = occurredAtMs;

            // Bit 65536 is index 16, outside the required mask; a missing count key turns the
            // local 0 into 1 here.
            if ((seen & 65536) == 0) {
                this.count = 1;
            } else {
                this.count = count;
            }

        }
    }

    // Copy of the report with another occurrence count.
    @NotNull
    public static CrashReport withCount(@NotNull CrashReport report, int count) {
        // Copies every field but count and rebuilds through the full constructor, so schema and
        // webview are kept as they are; withCount(r, 3) equals r in everything but count.
        int schema = report.schema;
        String kind = report.kind;
        String appId = report.appId;
        int versionCode = report.versionCode;
        String versionName = report.versionName;
        int androidSdk = report.androidSdk;
        String androidRelease = report.androidRelease;
        String manufacturer = report.manufacturer;
        String model = report.model;
        Integer webview = report.webview;
        String thread = report.thread;
        String exception = report.exception;
        String message = report.message;
        String stack = report.stack;
        String signature = report.signature;
        long occurredAtMs = report.occurredAtMs;
        // Each of the eleven String fields is checked, and a null one throws NullPointerException
        // naming it before any copy is made.
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(androidRelease, "androidRelease");
        Intrinsics.checkNotNullParameter(manufacturer, "manufacturer");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(stack, "stack");
        Intrinsics.checkNotNullParameter(signature, "signature");
        return new CrashReport(schema, kind, appId, versionCode, versionName, androidSdk, androidRelease, manufacturer, model, webview, thread, exception, message, stack, signature, occurredAtMs, count);
    }

    
    @Override
    @NotNull
    public final String toString() {
        // Includes message and stack in full, so the text can be long.
        return "CrashReport(schema=" + this.schema + ", kind=" + this.kind + ", appId=" + this.appId + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", androidSdk=" + this.androidSdk + ", androidRelease=" + this.androidRelease + ", manufacturer=" + this.manufacturer + ", model=" + this.model + ", webview=" + this.webview + ", thread=" + this.thread + ", exception=" + this.exception + ", message=" + this.message + ", stack=" + this.stack + ", signature=" + this.signature + ", occurredAtMs=" + this.occurredAtMs + ", count=" + this.count + ")";
    }

    
    @Override
    public final int hashCode() {
        // Folds all seventeen fields in declaration order with factor 31, a null webview as 0; it
        // covers exactly the fields equals compares, so equal reports hash alike.
        var result = Integer.hashCode(this.schema);
        result = result * 31 + this.kind.hashCode();
        result = result * 31 + this.appId.hashCode();
        result = result * 31 + Integer.hashCode(this.versionCode);
        result = result * 31 + this.versionName.hashCode();
        result = result * 31 + Integer.hashCode(this.androidSdk);
        result = result * 31 + this.androidRelease.hashCode();
        result = result * 31 + this.manufacturer.hashCode();
        result = result * 31 + this.model.hashCode();
        result = result * 31 + (this.webview == null ? 0 : this.webview.hashCode());
        result = result * 31 + this.thread.hashCode();
        result = result * 31 + this.exception.hashCode();
        result = result * 31 + this.message.hashCode();
        result = result * 31 + this.stack.hashCode();
        result = result * 31 + this.signature.hashCode();
        result = result * 31 + Long.hashCode(this.occurredAtMs);
        result = result * 31 + Integer.hashCode(this.count);
        return result;
    }

    
    @Override
    public final boolean equals(@Nullable Object other) {
        // Compares every field, count included, so records of one crash with counts 1 and 2
        // differ; areEqual is a null-safe equals for the object fields.
        if (this == other) {
            return true;
        } else if (!(other instanceof CrashReport)) {
            return false;
        }
        CrashReport report = (CrashReport) other;
        if (this.schema != report.schema) {
            return false;
        } else if (!Intrinsics.areEqual(this.kind, report.kind)) {
            return false;
        } else if (!Intrinsics.areEqual(this.appId, report.appId)) {
            return false;
        } else if (this.versionCode != report.versionCode) {
            return false;
        } else if (!Intrinsics.areEqual(this.versionName, report.versionName)) {
            return false;
        } else if (this.androidSdk != report.androidSdk) {
            return false;
        } else if (!Intrinsics.areEqual(this.androidRelease, report.androidRelease)) {
            return false;
        } else if (!Intrinsics.areEqual(this.manufacturer, report.manufacturer)) {
            return false;
        } else if (!Intrinsics.areEqual(this.model, report.model)) {
            return false;
        } else if (!Intrinsics.areEqual(this.webview, report.webview)) {
            return false;
        } else if (!Intrinsics.areEqual(this.thread, report.thread)) {
            return false;
        } else if (!Intrinsics.areEqual(this.exception, report.exception)) {
            return false;
        } else if (!Intrinsics.areEqual(this.message, report.message)) {
            return false;
        } else if (!Intrinsics.areEqual(this.stack, report.stack)) {
            return false;
        } else if (!Intrinsics.areEqual(this.signature, report.signature)) {
            return false;
        } else if (this.occurredAtMs != report.occurredAtMs) {
            return false;
        } else {
            return this.count == report.count;
        }
    }

    /**
     * Singleton serializer whose descriptor is built once in the static block below and shared by
     * every call.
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
            // Entries follow descriptor indices 0 to 16; only webview at index 9 is wrapped as
            // nullable, and occurredAtMs at 15 is the one Long.
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            KSerializer<?> nullableInt = BuiltinSerializersKt.getNullable(intSerializer);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer<?>[] {
                intSerializer,
                stringSerializer,
                stringSerializer,
                intSerializer,
                stringSerializer,
                intSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                nullableInt,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                LongSerializer.INSTANCE,
                intSerializer
            };
        }

        @Override
        @NotNull
        public final CrashReport deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int index;

            // Locals start at 0 or null; a key never read leaves its bit in seen clear, and the
            // bitmask constructor then throws or applies its own default, so a starting value
            // never stands in for a missing key.
            int schema = 0;
            String kind = null;
            String appId = null;
            int versionCode = 0;
            String versionName = null;
            int androidSdk = 0;
            String androidRelease = null;
            String manufacturer = null;
            String model = null;
            Integer webview = null;
            String thread = null;
            String exception = null;
            String message = null;
            String stack = null;
            String signature = null;
            long occurredAtMs = 0L;
            int count = 0;
            int seen = 0;
            boolean isActive = true;
            while (isActive) {
                // decodeElementIndex returns the descriptor index of the next key, or DECODE_DONE
                // once the object ends; any other index throws UnknownFieldException.
                index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        isActive = false;
                        break;
                    case 0:
                        // Index i sets bit 1 << i, so version_code at 3 sets 0x8 and count at 16
                        // sets 0x10000.
                        schema = input.decodeIntElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        kind = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        appId = input.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        versionCode = input.decodeIntElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        versionName = input.decodeStringElement(descriptor, 4);
                        seen |= 0x10;
                        break;
                    case 5:
                        androidSdk = input.decodeIntElement(descriptor, 5);
                        seen |= 0x20;
                        break;
                    case 6:
                        androidRelease = input.decodeStringElement(descriptor, 6);
                        seen |= 0x40;
                        break;
                    case 7:
                        manufacturer = input.decodeStringElement(descriptor, 7);
                        seen |= 0x80;
                        break;
                    case 8:
                        model = input.decodeStringElement(descriptor, 8);
                        seen |= 0x100;
                        break;
                    case 9:
                        // The value read so far is passed back in, and a JSON null gives null
                        // while still setting bit 0x200.
                        webview = input.decodeNullableSerializableElement(descriptor, 9, IntSerializer.INSTANCE, webview);
                        seen |= 0x200;
                        break;
                    case 10:
                        thread = input.decodeStringElement(descriptor, 10);
                        seen |= 0x400;
                        break;
                    case 11:
                        exception = input.decodeStringElement(descriptor, 11);
                        seen |= 0x800;
                        break;
                    case 12:
                        message = input.decodeStringElement(descriptor, 12);
                        seen |= 0x1000;
                        break;
                    case 13:
                        stack = input.decodeStringElement(descriptor, 13);
                        seen |= 0x2000;
                        break;
                    case 14:
                        signature = input.decodeStringElement(descriptor, 14);
                        seen |= 0x4000;
                        break;
                    case 15:
                        occurredAtMs = input.decodeLongElement(descriptor, 15);
                        seen |= 0x8000;
                        break;
                    case 16:
                        count = input.decodeIntElement(descriptor, 16);
                        seen |= 0x10000;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The object is closed before the record is built; a missing required key then
            // surfaces from the constructor, not from this loop.
            input.endStructure(descriptor);
            return new CrashReport(seen, schema, kind, appId, versionCode, versionName, androidSdk, androidRelease,
                    manufacturer, model, webview, thread, exception, message, stack, signature, occurredAtMs, count);
        }

        public final void serialize(@NotNull Encoder encoder, @NotNull CrashReport value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            // Writes keys in index order: the fourteen required ones always, and schema, webview
            // and count only when they differ from 1, null and 1 or the encoder asks for defaults.
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            CrashReporter companion = CrashReport.Companion;
            // A schema equal to 1 is left out unless output.shouldEncodeElementDefault(...) holds;
            // reading then fills SCHEMA_VERSION back in.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.schema != 1) {
                output.encodeIntElement(serialDescriptor, 0, value.schema);
            }

            // These required keys are written unconditionally, so an encoder that skips defaults
            // still emits them.
            output.encodeStringElement(serialDescriptor, 1, value.kind);
            output.encodeStringElement(serialDescriptor, 2, value.appId);
            output.encodeIntElement(serialDescriptor, 3, value.versionCode);
            output.encodeStringElement(serialDescriptor, 4, value.versionName);
            output.encodeIntElement(serialDescriptor, 5, value.androidSdk);
            output.encodeStringElement(serialDescriptor, 6, value.androidRelease);
            output.encodeStringElement(serialDescriptor, 7, value.manufacturer);
            output.encodeStringElement(serialDescriptor, 8, value.model);
            // A null webview is left out unless output.shouldEncodeElementDefault(...) holds, and
            // it comes back as null.
            if (output.shouldEncodeElementDefault(serialDescriptor, 9) || value.webview != null) {
                output.encodeNullableSerializableElement(serialDescriptor, 9, IntSerializer.INSTANCE, value.webview);
            }

            output.encodeStringElement(serialDescriptor, 10, value.thread);
            output.encodeStringElement(serialDescriptor, 11, value.exception);
            output.encodeStringElement(serialDescriptor, 12, value.message);
            output.encodeStringElement(serialDescriptor, 13, value.stack);
            output.encodeStringElement(serialDescriptor, 14, value.signature);
            long occurredAtMs = value.occurredAtMs;
            output.encodeLongElement(serialDescriptor, 15, occurredAtMs);
            // A count of 3 is written as count: 3, while a count of 1 is left out and the bitmask
            // constructor restores 1 on reading.
            if (output.shouldEncodeElementDefault(serialDescriptor, 16) || value.count != 1) {
                output.encodeIntElement(serialDescriptor, 16, value.count);
            }
            output.endStructure(serialDescriptor);
        }

        /**
         * Untyped bridge for the KSerializer interface; anything that is not a CrashReport fails
         * with ClassCastException.
         */
        @Override
        public void serialize(@NotNull Encoder encoder, Object value) {
            serialize(encoder, (CrashReport) value);
        }

        /**
         * CrashReport has no type parameters, so the array is empty.
         */
        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // The serial name and seventeen snake_case keys fix the JSON form, and their order
            // sets the indices used above. Only schema, webview and count are marked optional with
            // true, matching the three bits kept out of 65022, so a changed flag needs that mask
            // and the constructor defaults changed with it.
            PluginGeneratedSerialDescriptor $serialDesc = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.crash.CrashReport",
                    INSTANCE, 17);
            $serialDesc.addElement("schema", true);
            $serialDesc.addElement("kind", false);
            $serialDesc.addElement("app_id", false);
            $serialDesc.addElement("version_code", false);
            $serialDesc.addElement("version_name", false);
            $serialDesc.addElement("android_sdk", false);
            $serialDesc.addElement("android_release", false);
            $serialDesc.addElement("manufacturer", false);
            $serialDesc.addElement("model", false);
            $serialDesc.addElement("webview", true);
            $serialDesc.addElement("thread", false);
            $serialDesc.addElement("exception", false);
            $serialDesc.addElement("message", false);
            $serialDesc.addElement("stack", false);
            $serialDesc.addElement("signature", false);
            $serialDesc.addElement("occurred_at_ms", false);
            $serialDesc.addElement("count", true);
            descriptor = $serialDesc;
        }
    }
}
