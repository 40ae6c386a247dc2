/*
 * Checks that a serialized and restored timer handle resolves, through the TimerUtil delegate, to
 * its own timer.
 */
package com.obnefen.eas.util.ejb;

import static org.junit.Assert.assertEquals;

import java.rmi.MarshalledObject;

import javax.ejb.TimerHandle;

import org.junit.Test;

public class TimerHandleImplTest {

	@Test
	public void serializedHandleResolvesTimerOfItsKey() throws Exception {
		InMemoryTimerService service = new InMemoryTimerService();
		TimerUtil.setObnefenTimerHandleDelegate(service);
		// Taking key 1 first means a handle resolving to the wrong key would give "first".
		service.createTimer("first", 1);
		TimerHandle handle = (TimerHandle) new MarshalledObject(service.createTimer("second", 1).getHandle()).get();
		assertEquals("second", handle.getTimer().getInfo());
	}

}
