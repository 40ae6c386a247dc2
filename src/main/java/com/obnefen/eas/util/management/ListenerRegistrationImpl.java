package com.obnefen.eas.util.management;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;
import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.ListenerRegistration;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;

public class ListenerRegistrationImpl implements ListenerRegistration {

	HomeHandle handle;

	transient ObnefenListenerRegistration obnefenListenerRegistration;

	transient RemoteNotificationListenerImpl remoteNotificationListener;

	/** Cached {@link ObnefenListenerRegistrationHome} class. */
	static Class obnefenListenerRegistrationHomeClass;

	/**
	 * Constructor taking a home handle of the
	 * {@link ObnefenListenerRegistrationHome} home interface.
	 */
	public ListenerRegistrationImpl( HomeHandle handle ) {
		this.handle = handle;
	}

	/**
	 * Creates and exports a local instance of the {@link RemoteNotificationListenerImpl} class.
	 */
	RemoteNotificationListenerImpl createRemoteNotificationListenerImpl() throws RemoteException {

		// Get reference to implementation.

		RemoteNotificationListenerImpl result = new RemoteNotificationListenerImpl();

		// Perform export.

		PortableRemoteObject.exportObject( result );

		// We're done.

		return result;
	}

	/**
	 * Registers listener on MBean.
	 */
	public void addNotificationListener(
			ObjectName name,
			NotificationListener listener,
			NotificationFilter filter,
			Object handback
	) throws InstanceNotFoundException, RemoteException {

		// Check if an remote object exists.

		if ( remoteNotificationListener == null ) {

			// Create and export remote object.
			// Also create shutdown hook that will cleanup on exit.

			remoteNotificationListener = createRemoteNotificationListenerImpl();
			// The hook is registered only when the remote listener is first created, so a single
			// hook serves every later registration from this instance.
			createShutdownHook();
		}

		// Create handback for the listener, register remotely and then locally.

		Serializable remoteHandback = NotificationSupport.getInstance().createHandback( name, listener );
		// The remote registration runs before the local one, so if the remote call fails, no local
		// entry points at a handback the server never received.
		getObnefenListenerRegistration().addRemoteNotificationListener( name, remoteNotificationListener, filter, remoteHandback );
		NotificationSupport.getInstance().registerListener( name, listener, handback, remoteHandback );
	}

	/**
	 * Does nothing.
	 */
	public void removeNotificationListener(
			ObjectName name,
			NotificationListener listener
	) throws InstanceNotFoundException, ListenerNotFoundException, RemoteException {
	}

	/**
	 * Looks up native {@link ObnefenListenerRegistration} interface (EJB2).
	 *
	 * @return Interface.
	 */
	ObnefenListenerRegistration getObnefenListenerRegistration() throws RemoteException {

		// Check if we need to read interface reference.

		if ( obnefenListenerRegistration == null ) {

			// Dereference home.

			EJBHome ejbHome = handle.getEJBHome();

			// Get home class.

			Class homeClass = obnefenListenerRegistrationHomeClass;

			// The home class is looked up by name once and cached in a static field; a race here
			// only causes a repeated lookup of the same class.
			if ( homeClass == null ) {
				try {
					homeClass = Class.forName( "com.obnefen.eas.util.management.ObnefenListenerRegistrationHome" );
				}
				catch ( ClassNotFoundException e ) {
					// A missing home class is a deployment error rather than a checked failure, so
					// it surfaces as NoClassDefFoundError.
					throw new NoClassDefFoundError( e.getMessage() );
				}

				obnefenListenerRegistrationHomeClass = homeClass;
			}

			// Get native interface.

			ObnefenListenerRegistrationHome registrationHome = (ObnefenListenerRegistrationHome) PortableRemoteObject.narrow(
					ejbHome,
					homeClass
			);

			// Create EJB.

			try {
				// The created bean is cached but is transient, so after deserialization it is
				// recreated from the serialized home handle.
				obnefenListenerRegistration = registrationHome.create();
			}
			catch ( CreateException e ) {
				// CreateException is wrapped in a RemoteException carrying only its type and
				// message, which keeps the method's throws clause unchanged.
				throw new RemoteException(
						"Unable to create instance of ObnefenListenerRegistration EJB"
								+ ": <exception-type=" + e.getClass().getName()
								+ ", exception-msg=" + e.getMessage() + ">"
				);
			}
		}

		// We're done.

		return obnefenListenerRegistration;
	}

	/**
	 * Creates shutdown hook for client. This will cleanup registration
	 * on remote server when the client exits.
	 */
	void createShutdownHook() {

		// Capture the Subject of the current access control context so the
		// hook can run as that Subject.

		final Subject subject = Subject.getSubject( AccessController.getContext() );

		// Create hook.

		Runtime.getRuntime().addShutdownHook(
				new Thread() {
					// Runs at JVM exit and tells the server to drop this client's listener, so the
					// server keeps no registrations for a client that has exited.
					public void run() {

						// Do we have a remote object?

						if ( remoteNotificationListener != null ) {

							try {
								// The call runs as the Subject captured at creation, because the
								// shutdown thread does not inherit the caller's access control
								// context.
								Subject.doAs( subject, new PrivilegedExceptionAction() {
									public Object run() throws Exception {
										getObnefenListenerRegistration().forgetClient( remoteNotificationListener );

										return null;
									}
								} );
							}
							catch ( Exception e ) {

								// Ignore errors.
							}
						}
					}
				}
		);
	}
}
