package com.obnefen.eas.util.management;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.*;
import javax.management.*;

/**
 * Stand-in for the application server: the {@link ObnefenListenerRegistration} bean, its home and
 * home handle in one, on the JVM's platform MBeanServer.
 */
public class LocalListenerRegistrationServer implements ObnefenListenerRegistrationHome, ObnefenListenerRegistration, HomeHandle {

	/** Client, name and MBean listener of each registration. */
	transient Vector registrations = new Vector();

	public synchronized void addRemoteNotificationListener( ObjectName name, final RemoteNotificationListener client, NotificationFilter filter, Serializable handback ) throws InstanceNotFoundException {
		NotificationListener listener = new NotificationListener() {
			public void handleNotification( Notification notification, Object handback ) {
				try {
					client.handleNotification( notification, (Serializable) handback );
				}
				catch ( RemoteException e ) {
				}
			}
		};
		ManagementFactory.getPlatformMBeanServer().addNotificationListener( name, listener, filter, handback );
		registrations.add( new Object[] { client, name, listener } );
	}

	public synchronized void forgetClient( RemoteNotificationListener client ) {
		for ( int i = registrations.size() - 1; i >= 0; i-- ) {
			Object[] registration = (Object[]) registrations.get( i );
			if ( registration[0].equals( client ) ) {
				try {
					ManagementFactory.getPlatformMBeanServer().removeNotificationListener( (ObjectName) registration[1], (NotificationListener) registration[2] );
				}
				catch ( Exception e ) {
				}
				registrations.remove( i );
				System.out.println( "forgetClient: listener removed from " + registration[1] );
			}
		}
	}

	public ObnefenListenerRegistration create() throws CreateException {
		return this;
	}

	public EJBHome getEJBHome() {
		return this;
	}

	public HomeHandle getHomeHandle() {
		return this;
	}

	/**
	 * In this stub the metadata and the bean's handle come back null and the remove methods do
	 * nothing, whereas a container gives real metadata and a handle and removes the bean.
	 */
	public EJBMetaData getEJBMetaData() {
		return null;
	}

	public void remove( Handle handle ) {
	}

	public void remove( Object primaryKey ) {
	}

	public void remove() {
	}

	public Object getPrimaryKey() {
		return null;
	}

	public Handle getHandle() {
		return null;
	}

	public boolean isIdentical( EJBObject object ) {
		return object == this;
	}
}
