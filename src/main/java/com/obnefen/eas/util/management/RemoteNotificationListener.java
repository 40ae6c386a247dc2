package com.obnefen.eas.util.management;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.management.Notification;

/** Remote interface through which the server hands notifications back to the client. */
public interface RemoteNotificationListener extends Remote {

	/**
	 * Gets the remote handback, which NotificationSupport maps back to local listener and
	 * handback.
	 */
	void handleNotification( Notification notification, Serializable handback ) throws RemoteException;
}
