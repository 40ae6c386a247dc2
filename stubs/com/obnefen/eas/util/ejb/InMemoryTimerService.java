package com.obnefen.eas.util.ejb;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;

/**
 * Stand-in for the application server's timer service: keeps timers in memory under their primary keys.
 */
public class InMemoryTimerService implements ObnefenTimerHandleDelegate {

	private final Hashtable timers = new Hashtable();

	private int lastPK;

	public synchronized Timer createTimer(final Serializable info, long timeout) {
		final Object pk = Integer.valueOf(++lastPK);
		final long expiration = System.currentTimeMillis() + timeout;
		// Unlike javax.ejb.Timer, which throws NoSuchObjectLocalException once cancelled or
		// expired, this timer keeps answering and never fires.
		Timer timer = new Timer() {
			public void cancel() {
				timers.remove(pk);
			}

			public long getTimeRemaining() {
				return expiration - System.currentTimeMillis();
			}

			public Date getNextTimeout() {
				return new Date(expiration);
			}

			public Serializable getInfo() {
				return info;
			}

			public TimerHandle getHandle() {
				return new TimerHandleImpl(pk);
			}
		};
		timers.put(pk, timer);
		return timer;
	}

	public Timer lookupTimerFromHandle(Object timerPK) {
		Timer timer = (Timer) timers.get(timerPK);
		if (timer == null) {
			throw new NoSuchObjectLocalException("No timer " + timerPK);
		}
		return timer;
	}

}
