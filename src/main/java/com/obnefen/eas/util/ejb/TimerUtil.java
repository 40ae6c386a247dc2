package com.obnefen.eas.util.ejb;

/** Holds the delegate, registered by the server, through which timer handles resolve their timers. */
public class TimerUtil {

	/**
	 * Null until set; one static delegate serves every handle in the class loader.
	 */
	private static ObnefenTimerHandleDelegate obnefenTimerHandleDelegate;

	public static ObnefenTimerHandleDelegate getObnefenTimerHandleDelegate() {
		return obnefenTimerHandleDelegate;
	}

	public static void setObnefenTimerHandleDelegate(ObnefenTimerHandleDelegate delegate) {
		obnefenTimerHandleDelegate = delegate;
	}

}
