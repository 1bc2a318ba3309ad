/*
 * Mutable description of one window of a media timeline: its item, identity, timing, seek and live
 * flags and the range of periods it covers. A window is made once and refilled with set, which
 * assigns every field so no values from an earlier use remain. Equality and hashing cover the same
 * fields, so two windows filled the same way compare equal.
 */
package app.media;

import android.net.Uri;

import clipping.ClipRangeBuilder;

import java.util.Collections;
import java.util.List;

public final class TimelineWindow {
   /**
    * Shared identity object used as the uid of every new or reset window.
    */
   public static final Object PLACEHOLDER_UID;
   public static final MediaDescriptor PLACEHOLDER_MEDIA_ITEM;
   public long defaultPositionUs;
   public long durationUs;
   public int firstPeriodIndex;
   public boolean isDynamic;
   public boolean isLive;
   public boolean isSeekable;
   @Deprecated
   public boolean manifestPresent;
   public LiveSettings manifest;
   public MediaDescriptor mediaItem;
   public long positionInFirstPeriodUs;
   public int lastPeriodIndex;
   public long windowStartTimeMs;
   public Object uid;

   static {
      // Builds the placeholder item once from an empty URI, a default clip range and default live
      // settings, so a window never has to hold a null item.
      Object placeholder = new Object();
      PLACEHOLDER_UID = placeholder;
      ClipRangeBuilder clipBuilder = new ClipRangeBuilder();
      ListCursor cursor = FrozenList.EMPTY_CURSOR;
      ArrayFrozenList emptyList = ArrayFrozenList.EMPTY;
      List emptyItems = Collections.emptyList();
      Uri uri = Uri.EMPTY;
      PlaybackSource source = uri != null ? new PlaybackSource(uri, emptyItems, emptyList) : null;
      ClipRange clipRange = new ClipRange(clipBuilder, null);
      LiveSettings liveSettings = new LiveSettings();
      RequestInfo requestInfo = RequestInfo.NONE;
      PLACEHOLDER_MEDIA_ITEM = new MediaDescriptor("androidx.media3.common.Timeline", clipRange, source, liveSettings);
   }

   public TimelineWindow() {
      this.uid = PLACEHOLDER_UID;
      this.mediaItem = PLACEHOLDER_MEDIA_ITEM;
   }

   public final TimelineWindow set(MediaDescriptor item, boolean seekable, boolean dynamic, LiveSettings manifest, long duration) {
      this.uid = PLACEHOLDER_UID;
      // A null item is replaced by the placeholder, which keeps mediaItem non-null for hashCode.
      if (item == null) {
         item = PLACEHOLDER_MEDIA_ITEM;
      }

      this.mediaItem = item;
      // All three times get the same value, Long.MIN_VALUE + 1, until the caller assigns real ones
      // after set.
      this.windowStartTimeMs = -9223372036854775807L;
      this.positionInFirstPeriodUs = -9223372036854775807L;
      this.defaultPositionUs = -9223372036854775807L;
      this.isSeekable = seekable;
      this.isDynamic = dynamic;
      this.manifestPresent = manifest != null;
      this.manifest = manifest;
      this.durationUs = duration;
      this.firstPeriodIndex = 0;
      this.lastPeriodIndex = 0;
      this.isLive = false;
      return this;
   }

   public final boolean hasManifest() {
      boolean present = this.manifestPresent;
      boolean hasValue;
      if (this.manifest != null) {
         hasValue = true;
      } else {
         hasValue = false;
      }

      // Fails through Checks.verifyState if the flag and the field disagree, which can only happen
      // when the public fields are written directly instead of through set.
      Checks.verifyState(present == hasValue);
      return this.manifest != null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && TimelineWindow.class.equals(other.getClass())) {
         TimelineWindow window = (TimelineWindow)other;
         return Platform.areEqual(this.uid, window.uid)
            && Platform.areEqual(this.mediaItem, window.mediaItem)
            && Platform.areEqual(null, null)
            && Platform.areEqual(this.manifest, window.manifest)
            && this.windowStartTimeMs == window.windowStartTimeMs
            && this.positionInFirstPeriodUs == window.positionInFirstPeriodUs
            && this.defaultPositionUs == window.defaultPositionUs
            && this.isSeekable == window.isSeekable
            && this.isDynamic == window.isDynamic
            && this.isLive == window.isLive
            && this.durationUs == window.durationUs
            && this.firstPeriodIndex == window.firstPeriodIndex
            && this.lastPeriodIndex == window.lastPeriodIndex;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // uid is dereferenced here, so it must not be null; the constructor and set both assign the
      // placeholder.
      int uidHash = (this.uid.hashCode() + 217) * 31;
      int itemHash = (this.mediaItem.hashCode() + uidHash) * 961;
      LiveSettings manifest = this.manifest;
      int manifestHash;
      if (manifest != null) {
         manifestHash = manifest.hashCode();
      } else {
         manifestHash = 0;
      }

      long startTime = this.windowStartTimeMs;
      // Each long is folded to an int by XOR of its high and low halves, as Long.hashCode does;
      // for example a duration of 5000000 fits in 32 bits and contributes 5000000.
      int startHash = (int)(startTime ^ startTime >>> 32);
      long position = this.positionInFirstPeriodUs;
      int positionHash = (int)(position >>> 32 ^ position);
      long defaultPosition = this.defaultPositionUs;
      int defaultHash = (int)(defaultPosition >>> 32 ^ defaultPosition);
      int seekable = this.isSeekable ? 1 : 0;
      int dynamic = this.isDynamic ? 1 : 0;
      int live = this.isLive ? 1 : 0;
      long duration = this.durationUs;
      return ((((((((((itemHash + manifestHash) * 31 + startHash) * 31 + positionHash) * 31 + defaultHash) * 31 + seekable) * 31 + dynamic) * 31 + live) * 961 + (int)(duration >>> 32 ^ duration)) * 31 + this.firstPeriodIndex) * 31 + this.lastPeriodIndex) * 31;
   }
}
