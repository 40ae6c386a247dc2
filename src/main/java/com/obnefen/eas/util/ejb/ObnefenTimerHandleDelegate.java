/*
 * Declares one lookup that turns a timer's stored key back into a Timer; TimerHandleImpl.getTimer
 * forwards its key here.
 */
package com.obnefen.eas.util.ejb;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Timer;

public interface ObnefenTimerHandleDelegate {

	/**
	 * timerPK may be null when the handle was built with the no-argument constructor.
	 */
	public Timer lookupTimerFromHandle(Object timerPK) throws IllegalStateException, NoSuchObjectLocalException, EJBException;
	
}
