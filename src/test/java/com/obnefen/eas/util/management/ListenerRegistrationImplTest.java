/*
 * Tests ListenerRegistrationImpl against the in-process server. It checks that filtered
 * notifications reach the local listener with the caller's handback, that an unknown MBean raises
 * InstanceNotFoundException, and that a failing create becomes a RemoteException naming its cause.
 */
package com.obnefen.eas.util.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.management.ManagementFactory;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.management.*;
import javax.management.timer.Timer;

import org.junit.Test;

public class ListenerRegistrationImplTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own registration and
	 * server.
	 */
	ListenerRegistrationImpl registration = new ListenerRegistrationImpl( new LocalListenerRegistrationServer() );

	@Test
	public void notificationsPassingFilterReachListenerWithCallersHandback() throws Exception {
		final StringBuffer received = new StringBuffer();
		NotificationFilterSupport filter = new NotificationFilterSupport();
		// Only registration notifications pass, so the unregister below must add nothing to
		// received.
		filter.enableType( "JMX.mbean.registered" );
		registration.addNotificationListener( MBeanServerDelegate.DELEGATE_NAME, new NotificationListener() {
			public void handleNotification( Notification notification, Object handback ) {
				received.append( notification.getType() + " " + handback + ";" );
			}
		}, filter, "mine" );
		ObjectName name = new ObjectName( "test:type=Timer" );
		ManagementFactory.getPlatformMBeanServer().registerMBean( new Timer(), name );
		ManagementFactory.getPlatformMBeanServer().unregisterMBean( name );
		// Expects exactly one entry, carrying the caller's handback rather than the handback the
		// server side was given.
		assertEquals( "JMX.mbean.registered mine;", received.toString() );
	}

	@Test( expected = InstanceNotFoundException.class )
	public void unknownMBeanGivesInstanceNotFound() throws Exception {
		registration.addNotificationListener( new ObjectName( "test:type=Missing" ), null, null, null );
	}

	@Test
	public void failedCreateGivesRemoteExceptionNamingIt() throws Exception {
		// Swapping in a server whose create throws makes getObnefenListenerRegistration fail. The
		// expected message carries the CreateException's class and text inside the
		// RemoteException.
		registration.handle = new LocalListenerRegistrationServer() {
			public ObnefenListenerRegistration create() throws CreateException {
				throw new CreateException( "no bean" );
			}
		};
		try {
			registration.getObnefenListenerRegistration();
			fail();
		}
		catch ( RemoteException e ) {
			assertEquals( "Unable to create instance of ObnefenListenerRegistration EJB: <exception-type=javax.ejb.CreateException, exception-msg=no bean>", e.getMessage() );
		}
	}
}
