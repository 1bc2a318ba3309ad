/*
 * Factory that hands back the same wrapped module instance on every get call, never building a new
 * one.
 */
package app.media;

public final class ValueHolder2 implements Factory {
   public final ModuleInstance wrapped;

   public ValueHolder2(ModuleInstance wrapped) {
      this.wrapped = wrapped;
   }

   @Override
   public final Object get() {
      return this.wrapped;
   }
}
