package com.obnefen.eas.util.management;

import java.io.Serializable;
import java.util.Hashtable;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/** Joins the handbacks sent to the server with the client's local listeners and handbacks. */
public class NotificationSupport {

	static final NotificationSupport instance = new NotificationSupport();

	/** Listener and its handback under each remote handback; read on the ORB's threads. */
	final Hashtable listeners = new Hashtable();

	long lastHandback;

	public static NotificationSupport getInstance() {
		return instance;
	}

	/** Creates new remote handback for one registration. */
	public synchronized Serializable createHandback( ObjectName name, NotificationListener listener ) {
		// Synchronized so that two registrations never share a handback; the first is 1, the next
		// 2.
		return Long.valueOf( ++lastHandback );
	}

	/** Records local listener and its handback under remote handback. */
	public void registerListener( ObjectName name, NotificationListener listener, Object handback, Serializable remoteHandback ) {
		// Hashtable locks each call itself. A remote handback that is reused replaces the earlier
		// entry.
		listeners.put( remoteHandback, new Object[] { listener, handback } );
	}

	/** Passes notification to local listener recorded under remote handback. */
	public void handleNotification( Notification notification, Serializable remoteHandback ) {
		Object[] entry = (Object[]) listeners.get( remoteHandback );

		// Null for a handback not registered here; such notifications are dropped.
		if ( entry != null ) {
			( (NotificationListener) entry[0] ).handleNotification( notification, entry[1] );
		}
	}
}
