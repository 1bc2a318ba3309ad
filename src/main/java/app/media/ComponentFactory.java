/*
 * Builds one of two objects from injected providers, chosen by which constructor ran: the
 * four-provider constructor sets variant 0 and yields a ServiceBundle, the config constructor sets
 * variant 1 and yields a new SdkClient. Several providers are cast to concrete module types and
 * read directly, so providers of the wrong kind fail with ClassCastException when get runs.
 */
package app.media;

import android.content.Context;

import settings.SettingsHolder;

public final class ComponentFactory implements Factory {
   /**
    * Set to 0 or 1 by the constructor; get treats any value other than 0 like 1.
    */
   public final int variant;
   public final Object extra;
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;

   public ComponentFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider) {
      this.variant = 0;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      // In this variant extra holds the fourth provider, which get later reads as a
      // PingSenderModule.
      this.extra = fourthProvider;
   }

   public ComponentFactory(ModuleConfig config, Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
      this.variant = 1;
      this.extra = config;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
   }

   @Override
   public final Object get() {
      switch (this.variant) {
         case 0:
            return new ServiceBundle((ClientSettings)this.firstProvider.get(), ((EventRecorderModule)this.secondProvider).recorder, ((SignalSourceModule)this.thirdProvider).provideSignalSource(), ((PingSenderModule)this.extra).sender);
         default:
            Context context = ((ContextModule)this.firstProvider).provideContext();
            VersionInfo versionInfo = ((VersionInfoModule)this.secondProvider).provideVersionInfo();
            TaskRunner taskRunner = (TaskRunner)this.thirdProvider.get();
            synchronized(new Object()) {
               // reads the shared client field; a new client is created regardless
               Object instance = SdkClient.instance;
               Context appContext;
               // Prefers the application context and falls back to the given context when it has
               // none.
               if (context.getApplicationContext() == null) {
                  appContext = context;
               } else {
                  appContext = context.getApplicationContext();
               }
               return new SdkClient(appContext, versionInfo, (String)SettingsHolder.current.flagStore.read(AdConstants.sdkFlag), taskRunner);
            }
      }
   }
}
