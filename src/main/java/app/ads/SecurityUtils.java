/*
 * Gathers unrelated static helpers together with small interface implementations.
 * hasValidSignature checks a file's signing certificate against two fixed SHA-256 digests. The
 * buffer readers decode big-endian fixed-point and unsigned values. readSeekTable parses a table
 * of fixed-size entries. Other helpers send JavaScript through a WebViewBridge, map consent state
 * to an ad request config and run HTTP-style requests through RequestExecutor.
 */
package app.ads;

import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.media.ByteReader;
import app.media.CallbackWrapper;
import app.media.CombinedPredicate;
import media.Counter;
import media.DefaultHandler;
import media.Defaults;
import media.IdleListener;
import app.media.Log2;
import app.media.PackageNotSignedException;
import media.Placeholder;
import app.media.Predicate;
import app.media.Request;
import media.RequestExecutor;
import media.Resettable;
import app.media.Response;
import app.media.WebViewBridge;

import analytics.AnalyticsEvent;
import analytics.AnalyticsTracker;
import analytics.MobileAdsSingleton;

import analytics.AnalyticsProvider;
import signing.ApkSignatureVerifier;
import consent.AdConsentConfig;
import consent.Session;
import support.Holder;
import errors.UnmatchedBranchException;
import extractor.SeekTable;
import enums.Ordinals;

public final class SecurityUtils implements ConfigSource, Resettable, IdleListener
{
   public static boolean initialized;

   public static final SecurityUtils sharedInstance = new SecurityUtils();

   public static final CallbackWrapper completingAlready = new CallbackWrapper("COMPLETING_ALREADY", 5);
   public static final CallbackWrapper completingWaitingChildren = new CallbackWrapper("COMPLETING_WAITING_CHILDREN", 5);
   public static final CallbackWrapper completingRetry = new CallbackWrapper("COMPLETING_RETRY", 5);
   public static final CallbackWrapper tooLateToCancel = new CallbackWrapper("TOO_LATE_TO_CANCEL", 5);
   public static final CallbackWrapper sealed = new CallbackWrapper("SEALED", 5);
   public static final Holder emptyHolder = new Holder();
   public static final SecurityUtils instance = new SecurityUtils();
   public static final Placeholder placeholder = new Placeholder(0);

   public static final DefaultHandler defaultHandler = new DefaultHandler();
   
   public static final SecurityUtils companion = new SecurityUtils();
   public static final Counter counter = new Counter(1);

   /**
    * SHA-256 digest compared with the signing certificate's digest in hasValidSignature; this one
    * is accepted on every build type.
    */
   public static final byte[] releaseSignature = new byte[]{
      61, 122, 18, 35, 1, -102, -93, -99, -98, -96, -29, 67, 106, -73, -64, -119, 107, -5, 79, -74, 121, -12, -34, 95, -25, -62, 63, 50, 108, -113, -103, 74
   };

   /**
    * Digest accepted only when Build.TYPE is not "user".
    */
   public static final byte[] debugSignature = new byte[]{
      16, 57, 56, -18, 69, 55, -27, -98, -114, -25, -110, -10, 84, 80, 79, -72, 52, 111, -58, -77, 70, -48, -69, -60, 65, 95, -61, 57, -4, -4, -114, -63
   };

   public boolean hasValidSignature(File file) throws GeneralSecurityException
   {
      String path = file.getAbsolutePath();

      X509Certificate[][] certsList;
      try
      {
         // Any parse failure is rethrown as GeneralSecurityException, so callers handle a single
         // checked exception type.
         certsList = ApkSignatureVerifier.getCertificates(path);
      }
      catch(PackageNotSignedException exception)
      {
         throw new GeneralSecurityException("Package is not signed", exception);
      }
      catch(IOException | RuntimeException exception)
      {
         throw new GeneralSecurityException("Failed to verify signatures", exception);
      }

      int certsCount = certsList.length;
      // Any signer count other than one is rejected, including zero.
      if(certsCount != 1)
      {
         throw new GeneralSecurityException("APK has more than one signature.");
      }
      else
      {
         // Only the first certificate of the single signer is hashed, over its encoded form.
         Certificate cert = certsList[0][0];
         MessageDigest digest = MessageDigest.getInstance("SHA-256");

         byte[] encryptedData = digest.digest(cert.getEncoded());

         // the debug signature is only accepted on non-user builds
         boolean isTrusted;
         if(Arrays.equals(releaseSignature, encryptedData))
         {
            isTrusted = true;
         }
         else if("user".equals(Build.TYPE))
         {
            isTrusted = false;
         }
         else
         {
            isTrusted = Arrays.equals(debugSignature, encryptedData);
         }

         return isTrusted;
      }
   }

   public static double readFixed2Dot30(ByteBuffer buffer)
   {
      byte[] bytes = new byte[4];
      buffer.get(bytes);

      // Assembles a signed big-endian 32-bit value, which is then divided by 2^30: bytes 40 00 00
      // 00 give 1.0 and C0 00 00 00 give -1.0.
      long i = bytes[0] << 24 & -16777216 | bytes[1] << 16 & 16711680 | bytes[2] << 8 & 65280 | bytes[3] & 255;
      return i / 1.073741824E9;
   }

   public static double readFixed16Dot16(ByteBuffer buffer)
   {
      byte[] bytes = new byte[4];
      buffer.get(bytes);

      long i = bytes[0] << 24 & -16777216 | bytes[1] << 16 & 16711680 | bytes[2] << 8 & 65280 | bytes[3] & 255;
      // The same signed assembly divided by 65536: bytes 00 01 80 00 give 1.5.
      return i / 65536.0;
   }

   public static long readUnsignedInt(ByteBuffer buffer)
   {
      long l = buffer.getInt();
      if(l < 0L)
      {
         // Adding 2^32 reinterprets the signed int as unsigned: -1 becomes 4294967295.
         l += 4_294_967_296L;
      }

      return l;
   }

   public static long readUnsignedLong(ByteBuffer buffer)
   {
      long l = readUnsignedInt(buffer);
      l <<= 32L;

      // The result goes negative when the high word has its top bit set; such values throw instead
      // of being returned.
      if(l < 0L)
      {
         throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
      }
      else
      {
         return l + readUnsignedInt(buffer);
      }
   }

   public static SeekTable readSeekTable(ByteReader reader)
   {
      reader.skip(1);
      int entriesSize = reader.readInt();
      // The end is recorded before the entries are read, so the final skip lands there even when
      // the table ends early.
      long entriesEnd = (long)reader.position + entriesSize;
      // each entry takes 18 bytes: two longs and two skipped bytes
      int size = entriesSize / 18;
      long[] fpos = new long[size];
      long[] vlens = new long[size];

      for(int i = 0; i < size; i++)
      {
         long offset = reader.readLong();
         if(offset == -1)
         {
            // An offset of -1 ends the table; the arrays are trimmed to the i entries already
            // read.
            fpos = Arrays.copyOf(fpos, i);
            vlens = Arrays.copyOf(vlens, i);
            break;
         }
         else
         {
            fpos[i] = offset;
            vlens[i] = reader.readLong();
            reader.skip(2);
         }
      }

      long skipAmount = entriesEnd - reader.position;
      reader.skip((int)skipAmount);

      return new SeekTable(fpos, vlens);
   }

   public static boolean inCallbacks(AtomicReference obj, Object context)
   {
      // Retries only when the swap failed but the reference reads null again, meaning it was
      // cleared in between; a non-null value means another context holds it.
      while(!obj.compareAndSet(null, context))
      {
         if(obj.get() != null)
         {
            return false;
         }
      }

      return true;
   }

   public static void dispatchAfmaMessage(WebViewBridge webViewBridge, String event, JSONObject data) {
      // The fallback to an empty function makes the call do nothing when the page has no
      // AFMA_ReceiveMessage, for example (window.AFMA_ReceiveMessage || function()
      // {})('show',{"a":1});
      StringBuilder sb = new StringBuilder("(window.AFMA_ReceiveMessage || function() {})('").append(event).append("',")
            .append(data.toString()).append(");");
      Log2.log("Dispatching AFMA event: ".concat(sb.toString()));
      webViewBridge.evaluateJavascript(sb.toString());
   }

   public static void callJsFunction(WebViewBridge webViewBridge, String function, String argument) {
      // The argument is inserted as written, so it must already be valid JavaScript, for example a
      // quoted string.
      webViewBridge.evaluateJavascript(function + "(" + argument + ");");
   }

   public static Predicate combine(Predicate f1, Predicate f2)
   {
      // Only f1 is checked here; a null f1 throws NullPointerException.
      Objects.requireNonNull(f1);
      List<Predicate> predicates = Arrays.asList(f1, f2);
      return new CombinedPredicate(predicates);
   }

   /**
    * Walks from the end, so each removal does not shift indices not yet visited. For size 6, i 1
    * and i2 3, it removes matching items at 5 and 4, keeps index 3, then removes indices 2 and 1
    * without testing them.
    */
   public static void removeMatching(List list, Predicate filter, int i, int i2)
   {
      int lastIndex = list.size() - 1;
      for(int j = lastIndex; j > i2; j--)
      {
         if(filter.test(list.get(j)))
         {
            list.remove(j);
         }
      }

      for(int j = i2 - 1; j >= i; j--)
      {
         list.remove(j);
      }
   }

   public static final AdConsentConfig buildConsentConfig()
   {
      AdConfig config = AdConfig.instance;

      int i;
      // When the config is disabled, status ordinals 0, 1 and 2 become 1, 2 and 3; an enabled
      // config gives 2.
      if(!config.isEnabled())
      {
         i = Ordinals.ordinal(config.getStatus());
         if(i == 0)
         {
            i = 1;
         }
         else if(i != 1)
         {
            if(i != 2)
            {
               throw new UnmatchedBranchException();
            }

            i = 3;
         }
         else
         {
            i = 2;
         }
      }
      else
      {
         i = 2;
      }

      i = Ordinals.ordinal(i);
      // After Ordinals.ordinal, 0 logs request_none and returns null, 1 logs request_pa and
      // returns a default config, and 2 logs request_npa and returns a config with npa set to "1".
      if(i != 0)
      {
         if(i != 1)
         {
            if(i != 2)
            {
               throw new UnmatchedBranchException();
            }

            // Analytics errors, including a null tracker, are swallowed so the config is still
            // returned.
            try
            {
               AnalyticsTracker tracker = AnalyticsProvider.getInstance().tracker;
               Objects.requireNonNull(tracker);
               tracker.log(new AnalyticsEvent(tracker, null, "request_npa", null, false));
            }
            catch(Throwable e){}

            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            AdConsentConfig.Builder builder = new AdConsentConfig.Builder();
            builder.setExtras(bundle);

            return new AdConsentConfig(builder);
         }
         else
         {
            try
            {
               AnalyticsTracker tracker = AnalyticsProvider.getInstance().tracker;
               Objects.requireNonNull(tracker);
               tracker.log(new AnalyticsEvent(tracker, null, "request_pa", null, false));
            }
            catch(Throwable e){}

            return new AdConsentConfig(new AdConsentConfig.Builder());
         }
      }
      else
      {
         try
         {
            AnalyticsTracker tracker = AnalyticsProvider.getInstance().tracker;
            Objects.requireNonNull(tracker);
            tracker.log(new AnalyticsEvent(tracker, null, "request_none", null, false));
         }
         catch(Throwable e){}

         return null;
      }
   }

   public static Response fetchResponse(Request request, boolean persist)
   {
      ParcelWriter policy;
      if(persist)
      {
         policy = null;
      }
      else
      {
         // reading the field makes sure Defaults is initialised
         int flag = Defaults.value;
         policy = ParcelWriter.defaultInstance;
      }

      Response response = new RequestExecutor().execute(request, policy);
      // A null response and an empty body both give null, so callers treat them the same way.
      if(response != null && response.body.length != 0)
      {
         return response;
      }
      else
      {
         return null;
      }
   }

   @Override
   public Object getConfig()
   {
      Singleton b = ConfigHolder.config;
      // Returns the value held by the mobile ads singleton's reference on each call.
      return MobileAdsSingleton.instance.get().get();
   }

   @Override
   public void release(Object handle)
   {
      ((Session.Handle)handle).close();
   }

   @Override
   public void onIdle()
   {
   }
}
