/*
 * Message type with two string fields whose behaviour is reached through one dispatch method; a
 * single default instance is created and registered when the class loads.
 */
package app.media;

public final class StringPairMessage extends BaseMessage implements MessageView {
   private static final StringPairMessage DEFAULT_INSTANCE;
   private int bitField;
   private String label = "";
   private String name = "";

   static {
      StringPairMessage instance = new StringPairMessage();
      DEFAULT_INSTANCE = instance;
      BaseMessage.registerDefault(StringPairMessage.class, instance);
   }

   public static StringPairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Maps method codes to results: 1 gives the byte 1, 3 schema info over the default instance, 4
    * a new empty message, 5 a new builder, 6 the shared default; 2 and any other code give null.
    */
   @Override
   public final Object dispatch(int method, Object argument) {
      int index = method - 1;
      method = 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     return null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new StringPairBuilder();
               }
            } else {
               return new StringPairMessage();
            }
         } else {
            Object[] fieldInfo = new Object[]{"", "", ""};
            return new SchemaInfo(DEFAULT_INSTANCE, "", fieldInfo);
         }
      } else {
         return (byte)method;
      }
   }
}
