/*
 * Reacts to audio focus changes for a SongPlayer by changing the owner's player, state and
 * hasAudioFocus fields in place, and reports each pause or resume through sendPlayStatus (1
 * paused, 0 playing, with the current position). A permanent loss pauses and gives focus up. A
 * duckable loss pauses only when the stream volume is above zero and playback is not already
 * paused, and remembers that volume. A transient loss pauses and notes whether playback was
 * running. On a later gain, either remembered mark makes paused playback start again.
 */
package com.neusoft.ssp.xiami.sdk;

import android.media.AudioManager;

import com.common.log.Logger;

/**
 * binding to player audio focus
 */
class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    /**
     * The SongPlayer whose fields every focus callback reads and changes directly.
     */
    final SongPlayer owner;

    /* volume seen when focus was lost with ducking allowed */
    private int savedVolume;
    /**
     * Set when a transient loss arrives while state is START, and cleared only when a gain
     * restarts playback; if the gain finds the player not paused, it stays set.
     */
    private boolean resumeOnGain;

    AudioFocusHandler(SongPlayer owner) {
        super();
        this.owner = owner;
        // Zero means no duck-paused playback is waiting to be resumed.
        savedVolume = 0;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.log("focus change");
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_LOSS:
            Logger.log("AUDIOFOCUS_LOSS");
            // Only a loaded player that is not IDE is paused and reported as paused (1); an idle
            // player sends no status.
            if (owner.player != null && owner.state != PlayerState.IDE){
                owner.player.pause();
                owner.state = PlayerState.PAUSE;
                owner.sendPlayStatus(1, owner.player.getCurrentPosition());
            }
            // Focus is dropped and hasAudioFocus cleared, so the next requestAudioFocus asks
            // again; nothing is marked for resuming after this kind of loss.
            owner.abandonAudioFocus();

            break;

            //pause instead of ducking
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            // The volume is stored before any check. Zero means nothing is paused here and nothing
            // is resumed on gain.
            savedVolume = owner.getVolume();
            Logger.log("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 1");
            if (savedVolume > 0) {
                Logger.log("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 2");
                if (owner.player != null) {
                    Logger.log("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 3");
                    // Playback that was already paused before this loss is not resumed: resetting
                    // to 0 keeps the next gain from starting it.
                    if (owner.state == PlayerState.PAUSE) {
                        Logger.log("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 3.1");
                        savedVolume = 0;
                    } else {
                        if (owner.state != PlayerState.IDE) {
                            owner.player.pause();
                            owner.state = PlayerState.PAUSE;
                            owner.sendPlayStatus(1, owner.player.getCurrentPosition());
                        }
                    }
                }
            }
            break;

            //"interrupt"
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            Logger.log("AUDIOFOCUS_LOSS_TRANSIENT 1");
            // Marking focus lost makes the next requestAudioFocus really ask the AudioManager
            // again.
            owner.hasAudioFocus = false;

            // This check must come before the pause below, because the pause changes the state and
            // START could no longer be seen.
            if (owner.player != null && owner.state == PlayerState.START) {
                Logger.log("AUDIOFOCUS_LOSS_TRANSIENT 2");
                resumeOnGain = true;
            }

            if (owner.player != null && owner.state != PlayerState.IDE) {
                Logger.log("AUDIOFOCUS_LOSS_TRANSIENT 3");
                owner.player.pause();
                owner.state = PlayerState.PAUSE;
                owner.sendPlayStatus(1, owner.player.getCurrentPosition());
            }

            break;

            //resume
        case AudioManager.AUDIOFOCUS_GAIN:
            Logger.log("AUDIOFOCUS_GAIN 1");
            owner.hasAudioFocus = true;

            // Example: playing, then a transient loss sets resumeOnGain and pauses; this gain
            // plays again and sends status 0 with the position.
            if (resumeOnGain && owner.player != null
            && owner.state == PlayerState.PAUSE) {
                Logger.log("AUDIOFOCUS_GAIN 2");
                resumeOnGain = false;
                owner.player.play();
                owner.state = PlayerState.START;
                owner.sendPlayStatus(0, owner.player.getCurrentPosition());

            }

            // resume playback paused on a duckable loss
            if (savedVolume > 0) {
                Logger.log("AUDIOFOCUS_GAIN 3");
                // When the block above already resumed, the state is START here, so play is not
                // called twice. savedVolume is cleared either way, so an old duck loss cannot
                // resume a later pause.
                if (owner.player != null && owner.state == PlayerState.PAUSE) {
                    owner.player.play();
                    owner.state = PlayerState.START;
                    Logger.log("AUDIOFOCUS_GAIN 4");
                    owner.sendPlayStatus(0, owner.player.getCurrentPosition());
                }
                savedVolume = 0;
            }
            break;
        }
    }

}
