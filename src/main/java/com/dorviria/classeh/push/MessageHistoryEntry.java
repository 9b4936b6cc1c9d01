/*
 * Holds one chat history message and converts it to and from kotlinx.serialization formats through
 * the nested $serializer. That serializer's descriptor fixes the element order as sender, avatar,
 * text, ts. Decoding reads the elements in any order, records in a bitmask which ones arrived, and
 * passes the mask to the checking constructor. Encoding writes the elements back in descriptor
 * order and leaves out null optional fields. Entries never change after construction and compare
 * by value across all four fields.
 */
package com.dorviria.classeh.push;

import util.Strings;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Entrada do historico de mensagens: remetente, avatar, texto e o instante (ts) da mensagem.
 */
public final class MessageHistoryEntry {
   /**
    * Callers get the serializer through this shared instance, which returns $serializer.INSTANCE.
    */
   public static final EntryCompanion Companion = new EntryCompanion();
   /**
    * May be null: it stays null when the input leaves it out or gives it as null.
    */
   public final String sender;
   /**
    * Same rule as sender: null when absent or explicitly null.
    */
   public final String avatar;
   /**
    * Never null after decoding, because decodeStringElement returns a String and the checking
    * constructor rejects input whose text bit is unset.
    */
   public final String text;
   /**
    * Read and written as a plain long, with no conversion.
    */
   public final long ts;

   /**
    * seen is a bitmask of the fields present in the input: bit 0 sender, bit 1 avatar, bit 2 text,
    * bit 3 ts. 0xc requires text and ts, so 13 passes and 5 fails. The throw null keeps
    * construction from continuing if throwMissingFieldException returns.
    */
   public MessageHistoryEntry(int seen, String sender, String avatar, String text, long ts) {
      // text e ts sao obrigatorios
      if (12 != (seen & 0xc)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 12, $serializer.INSTANCE.getDescriptor());
         throw null;
      }
      // Optional fields whose bit is unset become null whatever value was passed.
      if ((seen & 1) == 0) {
         this.sender = null;
      } else {
         this.sender = sender;
      }
      if ((seen & 2) == 0) {
         this.avatar = null;
      } else {
         this.avatar = avatar;
      }
      this.text = text;
      this.ts = ts;
   }

   @Override
   public final int hashCode() {
      // Null optional fields hash as 0, so an entry without a sender and one with a null sender
      // hash alike, as equals requires.
      String sender = this.sender;
      int result = (sender == null ? 0 : sender.hashCode()) * 31;
      String avatar = this.avatar;
      // This combines the same four fields that equals compares. Keep the two methods in step.
      int mixed = Strings.mixHash((result + (avatar != null ? avatar.hashCode() : 0)) * 31, text, 31);
      return Long.hashCode(ts) + mixed;
   }

   /**
    * This constructor sets fields directly without the presence check.
    */
   public MessageHistoryEntry(String sender, String avatar, String text, long ts) {
      this.sender = sender;
      this.avatar = avatar;
      this.text = text;
      this.ts = ts;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof MessageHistoryEntry)) {
         return false;
      }
      MessageHistoryEntry entry = (MessageHistoryEntry) o;
      // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null optional
      // fields compare without a NullPointerException.
      if (!Intrinsics.areEqual(sender, entry.sender)) {
         return false;
      }
      if (!Intrinsics.areEqual(avatar, entry.avatar)) {
         return false;
      }
      if (!Intrinsics.areEqual(text, entry.text)) {
         return false;
      }
      return ts == entry.ts;
   }

   @Override
   public final String toString() {
      // The text starts with Entry, the last part of the descriptor name, not with the class name;
      // null fields print as null.
      return "Entry(sender=" + sender + ", avatar=" + avatar + ", text=" + text + ", ts=" + ts + ")";
   }

   /**
    * Converts entries to and from any kotlinx.serialization format; the element indices 0 to 3
    * must agree across the descriptor, childSerializers, deserialize and serialize.
    */
   public static final class $serializer implements GeneratedSerializer {
      /**
       * One shared instance, which the checking constructor also uses to get the descriptor when
       * it reports missing fields.
       */
      public static final $serializer INSTANCE = new $serializer();
      /**
       * Set in the static block below, which runs after INSTANCE is assigned because INSTANCE is
       * declared first and is passed into the descriptor.
       */
      private static final SerialDescriptor descriptor;

      static {
         // The order of addElement() calls fixes indices 0 to 3, which deserialize and serialize use. true
         // marks sender and avatar as optional. Reordering or renaming changes which input is
         // accepted.
         PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.dorviria.classeh.push.MessageHistory.Entry", INSTANCE, 4);
         generated.addElement("sender", true);
         generated.addElement("avatar", true);
         generated.addElement("text", false);
         generated.addElement("ts", false);
         descriptor = generated;
      }

      @Override
      public final KSerializer[] childSerializers() {
         StringSerializer string = StringSerializer.INSTANCE;
         // The order matches the descriptor. Only sender and avatar are wrapped to allow null.
         return new KSerializer[]{BuiltinSerializersKt.getNullable(string), BuiltinSerializersKt.getNullable(string), string, LongSerializer.INSTANCE};
      }

      @Override
      public final MessageHistoryEntry deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         // seen starts at 0 and gains one bit per decoded element, using the bit layout the
         // checking constructor tests.
         int seen = 0;
         String sender = null;
         String avatar = null;
         String text = null;
         // These defaults last only until the matching element is read; a missing text or ts never
         // reaches a finished entry, because the constructor throws first.
         long ts = 0L;
         int reading = 1;
         // Reads until DECODE_DONE. An unknown index throws UnknownFieldException. Sender and avatar pass their
         // previous value to decodeNullableSerializableElement, and each read sets its presence bit.
         while (reading != 0) {
            // A repeated key overwrites the earlier value while its bit stays set, so duplicates
            // raise no error.
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        if (index != 3) {
                           throw new UnknownFieldException(index);
                        }
                        ts = composite.decodeLongElement(descriptor, 3);
                        seen |= 8;
                        continue;
                     }
                     text = composite.decodeStringElement(descriptor, 2);
                     seen |= 4;
                     continue;
                  }
                  // An explicit null sets avatar to null but still sets bit 2, so the field counts
                  // as present.
                  avatar = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, avatar);
                  seen |= 2;
                  continue;
               }
               sender = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, sender);
               seen |= 1;
               continue;
            }
            reading = 0;
         }
         // The structure must be ended after the loop, before the entry is built.
         composite.endStructure(descriptor);
         // Example: input with text then ts gives seen 4 | 8 = 12 and builds an entry with a null
         // sender and avatar; input without ts gives seen 4, 4 & 12 = 4, and the constructor
         // throws.
         return new MessageHistoryEntry(seen, sender, avatar, text, ts);
      }

      /**
       * Typed entry point; the Object overload below casts its argument and delegates here.
       */
      public final void serialize(Encoder encoder, MessageHistoryEntry value) {
         String avatar = value.avatar;
         String sender = value.sender;
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // A null sender or avatar is omitted unless shouldEncodeElementDefault() asks for defaults
         // to be encoded. text and ts are always written.
         if (output.shouldEncodeElementDefault(descriptor, 0) || sender != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, sender);
         }
         if (output.shouldEncodeElementDefault(descriptor, 1) || avatar != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, avatar);
         }
         output.encodeStringElement(descriptor, 2, value.text);
         long ts = value.ts;
         output.encodeLongElement(descriptor, 3, ts);
         // endStructure closes the structure opened by beginStructure above, after all four
         // elements are written.
         output.endStructure(descriptor);
      }

      /**
       * Entries have no type parameters, so the shared empty array is returned.
       */
      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public void serialize(Encoder encoder, Object o) {
         serialize(encoder, (MessageHistoryEntry) o);
      }

      private $serializer() {}

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }
   }
}
