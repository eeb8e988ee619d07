package norderex.babe.android.os;

import android.content.Context;

/**
 * This class is an abstract user input source changed listener.
 */
public abstract class AbstractUserInputSourceListener {

	/**
     * Constructs the instance.
     * 
     * @param context
     *            the current context,
     * @param hwName
     *            the hardware name associated with this listener.
     * @param fallback
     *            the source this listener listens for, used by
     *            {@link #onSourceDeteched(UserInputSource)} and
     *            {@link #listen()}.
     */
    public AbstractUserInputSourceListener(Context context,
			String hwName, UserInputSource fallback) {

	}

	/**
     * The listener will listen for access permission of this source if first in
     * case of someone already holding this source.
     * 
     * @return false if someone already hold this source, true if this listener
     *         hold source already.
     */
    public final boolean getSource() {
        // Always reports that this listener already holds the source.
        return true;
	}

	/**
     * Listen only.
     */
    public final void listen() {

	}

	/**
     * Give up source forever.
     */
    public final void releaseSource() {

	}

	/**
     * This will not release source.
     */
    public final void shutdown() {

	}

	/**
     * On this source have been taken away, or this source have been granted
     * permission by system.
     * 
     * @param lastSource
     *            the previous source.
     */
    public abstract void onSourceDeteched(UserInputSource lastSource);
}
