package com.obnefen.eas.util.management;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.management.InstanceNotFoundException;
import javax.management.NotificationFilter;
import javax.management.ObjectName;

/** Remote interface of the server's EJB that registers client listeners on MBeans. */
public interface ObnefenListenerRegistration extends EJBObject {

	/** Registers client on MBean; its notifications go back to client with the handback. */
	void addRemoteNotificationListener(
			ObjectName name,
			RemoteNotificationListener listener,
			NotificationFilter filter,
			Serializable handback
	) throws InstanceNotFoundException, RemoteException;

	/** Removes every registration of client. */
	void forgetClient( RemoteNotificationListener listener ) throws RemoteException;
}
