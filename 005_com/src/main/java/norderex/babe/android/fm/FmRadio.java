package norderex.babe.android.fm;

import android.content.Context;

public class FmRadio {

    /**
     * The band value, one of:
     * <ul>
     * <li>{@link #BAND_FM1}</li>
     * <li>{@link #BAND_FM2}</li>
     * <li>{@link #BAND_FM3}</li>
     * <li>{@link #BAND_AM1}</li>
     * <li>{@link #BAND_AM2}</li>
     * </ul>
     */
    public static final int BAND_UNKNOWN = 91;
    /**
     * The band codes are arbitrary distinct values with no order, so compare them only for
     * equality; BAND_UNKNOWN is what rxGetCurrentBand reports when no band is known.
     */
    public static final int BAND_FM1 = 99;
    public static final int BAND_FM2 = 11;
    public static final int BAND_FM3 = 3;
    public static final int BAND_AM1 = 73;
    public static final int BAND_AM2 = 25;

    /**
     * Seek direction codes for rxSeekFrequency and rxSeekPreset; they are not signed steps, so do
     * not add them to a frequency.
     */
    public static final int DIRECTION_POSITIVE = 58;
    public static final int DIRECTION_NEGATIVE = 89;

    /**
     * Audio mode codes returned by rxGetAudioMode; they sit apart from the band and direction
     * codes, so a mixed-up argument is easy to spot.
     */
    public static final int AUDIO_MODE_STEREO = 986;
    public static final int AUDIO_MODE_MONO = 987;

    /**
     * Unknown preset.
     */
    public static final int PRESET_UNKNOWN = 0;

    /**
     * The ServiceListener interface.
     */
    public interface ServiceListener {
        /**
         * Service onServiceConnected.
         */
        void onServiceConnected();

        /**
         * Service onServiceDisconnected.
         */
        void onServiceDisconnected();
    }

    /**
     * Construct.
     * 
     * @param context record the application's context
     * @param listener service's listener
     */
    public FmRadio(Context context, ServiceListener listener) {
    }

    /**
     * Synchronized so a close from one thread cannot interleave with another close on the same
     * instance.
     */
    public synchronized void close() {
    }

    /**
     * Returns if the FM radio is enabled.
     * <p>
     * To check the status that if the FM module is changing its status,use
     * {@link FmRadioIntent#ACTION_FM_ENABLED}
     * or{@link FmRadioIntent#ACTION_FM_DISABLED} .
     * 
     * @see #rxEnable()
     * @see #rxDisable()
     */
    public boolean rxIsEnabled() {
        // Every query here returns a fixed default: disabled, mono, unknown band, no preset, zero
        // frequency.
        return false;
    }

    /**
     * Enable the FM.
     * 
     * @return return true if the FM is in the process of enabling or is already
     *         enabled, otherwise return false
     */
    public boolean rxEnable() {
        return false;
    }

    /**
     * Disable the FM.
     * 
     * @return return true if the FM is in the process of disabling or is
     *         already disabled, otherwise return false
     */
    public boolean rxDisable() {
        return false;
    }

    /**
     * @return {@link #AUDIO_MODE_MONO} or {@link #AUDIO_MODE_STEREO}
     */
    public int rxGetAudioMode() {
        // Mono is the default, so callers see a valid audio mode even when nothing is tuned.
        return AUDIO_MODE_MONO;
    }

    /**
     * @return if the radio is tuned to a local station.
     */
    public boolean rxIsLocalMode() {
        return false;
    }

    /**
     * 
     * @return one of {@link #BAND_UNKNOWN},{@link #BAND_FM1},{@link #BAND_FM2}
     *         ,{@link #BAND_FM3},{@link #BAND_AM1},{@link #BAND_AM2}
     */
    public int rxGetCurrentBand() {
        // Callers must handle BAND_UNKNOWN as well as the five real bands.
        return BAND_UNKNOWN;
    }

    /**
     * 
     * @param band one of {@link #BAND_FM1} {@link #BAND_FM2},{@link #BAND_FM3}
     *            ,{@link #BAND_AM1},{@link #BAND_AM2}
     * @return true if the band was set, otherwise false
     */
    public boolean rxSetBand(int band) {
        return false;
    }

    /**
     * 
     * @return The max saved stations of one of
     *         {@link #BAND_FM1}/{@link #BAND_FM2}
     *         /{@link #BAND_FM3}/{@link #BAND_AM1}/{@link #BAND_AM2}
     */
    public int rxGetMaxPresetStations() {
        // Zero means no presets can be stored, so loops up to this bound run no times.
        return 0;
    }

    /**
     * @return Current preset station number.
     */
    public int rxGetCurrentPreset() {
        // PRESET_UNKNOWN is 0, so valid preset numbers must start above zero to stay distinct.
        return PRESET_UNKNOWN;
    }

    /**
     * Tune to a preset station.
     * 
     * @param stationNumber the preset station number.
     * @return return true if radio can be tuned, otherwise return false
     */
    public boolean rxMoveToPreset(int stationNumber) {
        return false;
    }

    /**
     * @return Tuned frequency in kHz unit.
     */
    public int rxGetTunedFrequency() {
        // Zero kHz means nothing is tuned; a real frequency such as 98.1 MHz reads as 98100.
        return 0;
    }

    /**
     * Tune to a certain frequency.
     * 
     * @param frequency in kHz unit.
     * @return return true if radio is tunable(on or off), otherwise return
     *         false.
     */
    public boolean rxTuneFrequency(int frequency) {
        // The frequency is in kHz for every band, so 1000 kHz on AM and 98100 kHz on FM share one
        // unit.
        return false;
    }

    /**
     * Tune to the nearest frequency in the given direction.
     */
    public boolean rxSeekFrequency(int direction) {
        // The direction must be DIRECTION_POSITIVE or DIRECTION_NEGATIVE; any other value gets
        // false.
        return false;
    }

    /**
     * @return whether radio seeks to the previous frequency of current
     *         frequency.
     */
    public boolean rxIsSeekOn() {
        return false;
    }

    /**
     * Tune to the next preset station in the given direction.
     */
    public boolean rxSeekPreset(int direction) {
        return false;
    }

    /**
     * Enable the local mode of FM.
     * 
     * @return update local mode successfully return true, otherwise return false
     */
    public boolean rxSetLocalRadioChannel() {
        return false;
    }

    /**
     * Enable the distant mode of FM.
     * 
     * @return update distant mode successfully return true, otherwise return
     *         false
     */
    public boolean rxSetDistantRadioChannel() {
        return false;
    }

    /**
     * @return whether radio is in the searching except scanning.
     */
    public boolean rxIsPreviousSearchOn() {
        return false;
    }

    /**
     * @return whether auto preset store is on.
     */
    public boolean rxIsAutoStorePresetOn() {
        return false;
    }

    /**
     * @return Radio station list
     */
    public int[] rxGetRadioStationList() {
        // Returns null, not an empty array, so callers must check for null before reading the
        // length.
        return null;
    }

    /**
     * @return frequency list
     */
    public int[] rxGetFrequencyList() {
        // May be null in the same way as the station list.
        return null;
    }

    /**
     * Move to next preset station in Preset scanning.
     * 
     * @return true if sucess, otherwise return false.
     */
    public boolean rxStartPresetScan() {
        return false;
    }

    /**
     * If user doesn't want to hear when scanning, this method should be called
     * 
     * @return true if we can stop this scan mode else false
     */
    public boolean rxStopPresetScan() {
        return false;
    }

    /**
     * Save a preset station number
     * 
     * @return true if success, otherwise return false.
     */
    public boolean rxSavePreset(int preset) {
        return false;
    }

    /**
     * Move to next valid frequency in the Auto scanning.
     * 
     * @return true if success, otherwise return false.
     */
    public boolean rxStartAutoScan() {
        return false;
    }

    /**
     * If user doesn't want to hear when scanning, this method should be called
     * 
     * @return true if we can stop this scan mode else false
     */
    public boolean rxStopAutoScan() {
        return false;
    }
}
