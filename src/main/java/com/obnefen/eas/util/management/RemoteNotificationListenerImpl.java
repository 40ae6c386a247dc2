package com.obnefen.eas.util.management;

import java.io.Serializable;

import javax.management.Notification;

/** Client side remote object; passes each notification on to {@link NotificationSupport}. */
public class RemoteNotificationListenerImpl implements RemoteNotificationListener {

	public void handleNotification( Notification notification, Serializable handback ) {
		// All clients share one NotificationSupport, and a handback it does not know is ignored.
		NotificationSupport.getInstance().handleNotification( notification, handback );
	}
}
