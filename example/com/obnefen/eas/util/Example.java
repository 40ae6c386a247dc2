package com.obnefen.eas.util;

import java.lang.management.ManagementFactory;
import java.rmi.MarshalledObject;

import javax.ejb.*;
import javax.management.*;

import com.obnefen.eas.util.ejb.*;
import com.obnefen.eas.util.management.*;

/** Runs both jobs against the stand-ins in stubs/. */
public class Example implements NotificationListener {

	public void handleNotification( Notification notification, Object handback ) {
		System.out.println( "received " + notification.getType() + " with handback " + handback );
	}

	public static void main( String[] args ) throws Exception {
		InMemoryTimerService timerService = new InMemoryTimerService();
		// Must come before any handle is resolved, as handles reach their timers through this
		// delegate.
		TimerUtil.setObnefenTimerHandleDelegate( timerService );
		Timer first = timerService.createTimer( "first info", 60000 );
		TimerHandle firstHandle = (TimerHandle) new MarshalledObject( first.getHandle() ).get();
		TimerHandle secondHandle = (TimerHandle) new MarshalledObject( timerService.createTimer( "second info", 60000 ).getHandle() ).get();
		System.out.println( "handles resolve to: " + firstHandle.getTimer().getInfo() + ", " + secondHandle.getTimer().getInfo() );
		// Cancel removes the timer's key from the service, so the restored copy of its handle
		// should no longer resolve.
		first.cancel();
		try {
			firstHandle.getTimer();
		}
		catch ( Exception e ) {
			System.out.println( "after cancel: " + e );
		}

		ListenerRegistrationImpl registration = new ListenerRegistrationImpl( new LocalListenerRegistrationServer() );
		// With no filter, the MBean registered and unregistered below both give notifications,
		// each printed with "my handback".
		registration.addNotificationListener( MBeanServerDelegate.DELEGATE_NAME, new Example(), null, "my handback" );
		ObjectName name = new ObjectName( "example:type=Timer" );
		ManagementFactory.getPlatformMBeanServer().registerMBean( new javax.management.timer.Timer(), name );
		ManagementFactory.getPlatformMBeanServer().unregisterMBean( name );
		try {
			registration.addNotificationListener( new ObjectName( "example:type=Missing" ), new Example(), null, null );
		}
		catch ( Exception e ) {
			System.out.println( "unknown MBean: " + e );
		}
		// The shutdown hook tells the server to forget this client.
		System.exit( 0 );
	}
}
