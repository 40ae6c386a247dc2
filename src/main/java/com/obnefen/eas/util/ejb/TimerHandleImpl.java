package com.obnefen.eas.util.ejb;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;

/**
 * The handle keeps only the timer's primary key, and every lookup goes through the delegate
 * returned by TimerUtil, so the timer is resolved again on each getTimer call.
 */
public class TimerHandleImpl implements TimerHandle {

	private Object timerPK;

	public TimerHandleImpl() {	}

	/**
	 * Creates a handle for the timer with the given primary key.
	 * 
	 * @param timerPK primary key of the timer
	 */
	public TimerHandleImpl(Object timerPK) {
		this.timerPK = timerPK;
	}

	public Timer getTimer() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
		return TimerUtil.getObnefenTimerHandleDelegate().lookupTimerFromHandle(timerPK);
	}
	
}
