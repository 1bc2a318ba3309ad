/*
 * Serializes a message into an exactly sized byte array, returned raw or wrapped as a byte
 * sequence, by asking the concrete message for its size and then writing into a fixed buffer. A
 * static helper appends an iterable to a list, rejecting null elements and undoing its own partial
 * work. Both serializers cast this to BaseMessage, so a subclass that is not one fails with
 * ClassCastException.
 */
package app.media;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import text.TextUtil;

public abstract class AbstractMessage<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>>
   implements SerializableMessage {
   public int memoizedHashCode = 0;

   /**
    * Example: a three-element list given [a, null] gets a at index 3, then a is removed again and
    * the exception reports index 1, leaving the list at its original three elements.
    */
   public static void addAllChecked(Iterable iterable, List list) {
      Charset charset = MessageCharsets.DEFAULT_CHARSET;
      Objects.requireNonNull(iterable);
      // Pre-sizing needs both an ArrayList target and a source that knows its size; any other list
      // simply grows per element.
      if (list instanceof ArrayList && iterable instanceof Collection) {
         ArrayList arrayList = (ArrayList)list;
         int size = list.size();
         arrayList.ensureCapacity(((Collection)iterable).size() + size);
      }

      // The error index and the rollback both count from this size, not from the start of the
      // list.
      int startSize = list.size();

      for (Object element : iterable) {
         if (element == null) {
            int currentSize = list.size();
            String message = androidx.activity.b_2.a("Element at index ").append(currentSize - startSize).append(" is null.").toString();

            // roll back the elements added so far
            for (int index = list.size(); --index >= startSize; list.remove(index)) {
            }

            throw new NullPointerException(message);
         }

         list.add(element);
      }
   }

   @Override
   public final ByteSequence toByteString() {
      try {
         // keeps the IOException handler below valid
         if (false) {
            throw (IOException)null;
         }
         BaseMessage message = (BaseMessage)this;
         int size = message.computeSerializedSize();
         ArrayByteSequence empty = ByteSequence.EMPTY_SEQUENCE;
         byte[] bytes = new byte[size];
         Logger logger = OutputEncoder.logger;
         ArrayOutputEncoder encoder = new ArrayOutputEncoder(bytes, size);
         message.writeTo(encoder);
         // writeTo must fill exactly the computed size; a short write would leave trailing zero
         // bytes in the buffer, so any gap fails instead of returning them.
         if (size - encoder.position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
         } else {
            return new ArrayByteSequence(bytes);
         }
      } catch (IOException e) {
         String className = this.getClass().getName();
         throw new RuntimeException(TextUtil.concat("Serializing ", className, " to a ByteString threw an IOException (should never happen)."), e);
      }
   }

   @Override
   public final byte[] toByteArray() {
      try {
         // keeps the IOException handler below valid
         if (false) {
            throw (IOException)null;
         }
         BaseMessage message = (BaseMessage)this;
         int size = message.computeSerializedSize();
         byte[] bytes = new byte[size];
         Logger logger = OutputEncoder.logger;
         ArrayOutputEncoder encoder = new ArrayOutputEncoder(bytes, size);
         message.writeTo(encoder);
         if (size - encoder.position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
         } else {
            return bytes;
         }
      } catch (IOException e) {
         String className = this.getClass().getName();
         throw new RuntimeException(TextUtil.concat("Serializing ", className, " to a byte array threw an IOException (should never happen)."), e);
      }
   }

   public int getSerializedSize() {
      throw null;
   }

   public void setMemoizedSize(int size) {
      throw null;
   }
}
