package com.obnefen.eas.util.management;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Home interface of the {@link ObnefenListenerRegistration} EJB. */
public interface ObnefenListenerRegistrationHome extends EJBHome {

	/**
	 * A CreateException reaches callers as a RemoteException that names the EJB.
	 */
	ObnefenListenerRegistration create() throws CreateException, RemoteException;
}
