/*
 * Tracks an audio focus state for a player and turns it into a volume multiplier: state 3 ducks to
 * 0.2, any other state plays at 1.0. Each change of the multiplier is pushed to the player's
 * renderers as volume times multiplier through the callback, which must be a PlayerCallbacks.
 * Requesting focus first abandons any held focus, so the state is back at 0 before the result is
 * chosen.
 */
package app.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusManager {
   public final AudioManager audioManager;
   public final FocusChangeHandler focusListener;
   public AudioFocusCallback listener;
   public int focusState;
   public float volumeMultiplier;

   public AudioFocusManager(Context context, Handler handler, AudioFocusCallback listener) {
      this.volumeMultiplier = 1.0F;
      AudioManager manager = (AudioManager)context.getApplicationContext().getSystemService("audio");
      Objects.requireNonNull(manager);
      this.audioManager = manager;
      this.listener = listener;
      this.focusListener = new FocusChangeHandler(this, handler);
      this.focusState = 0;
   }

   public final void abandonFocus() {
      // Nothing to release at state 0; the system call is made only below API 26, but the state
      // drops to 0 on every level.
      if (this.focusState != 0) {
         if (Platform.SDK_LEVEL < 26) {
            this.audioManager.abandonAudioFocus(this.focusListener);
         }

         this.setFocusState(0);
      }
   }

   public final int requestFocus(boolean playRequested) {
      this.abandonFocus();
      boolean granted = true;
      if (!playRequested) {
         granted = false;
      }

      if (!granted) {
         // Returns -1 when play was not requested and 1 otherwise.
         return -1;
      } else {
         return 1;
      }
   }

   public final void setFocusState(int state) {
      if (this.focusState != state) {
         this.focusState = state;
         float multiplier;
         if (state == 3) {
            multiplier = 0.2F;
         } else {
            multiplier = 1.0F;
         }

         // Only a changed multiplier notifies the player, so moving between states 0, 1 and 2
         // sends nothing. Example: a volume of 0.5 entering state 3 sends 0.1.
         if (this.volumeMultiplier != multiplier) {
            this.volumeMultiplier = multiplier;
            AudioFocusCallback callback = this.listener;
            if (callback != null) {
               PlayerEngine player = ((PlayerCallbacks)callback).player;
               player.sendToRenderers(1, 2, player.volume * player.audioFocusManager.volumeMultiplier);
            }
         }

      }
   }

   public final void updatePlayerState(int state) {
      AudioFocusCallback callback = this.listener;
      if (callback != null) {
         PlayerCallbacks callbacks = (PlayerCallbacks)callback;
         boolean playRequested = callbacks.player.isPlayRequested();
         callbacks.player.updatePlayState(playRequested, state, PlayerEngine.playStateReason(playRequested, state));
      }
   }
}
