package welsara;

import net.md_5.bungee.api.event.LoginEvent;

/**
 * Checks a login off the proxy's event thread, then lets the login go on.
 */
final class LoginTask implements Runnable {
	private final transient LoginListener listener;
	private final transient LoginEvent event;

	LoginTask(final LoginListener listener, final LoginEvent event) {
		this.listener = listener;
		this.event = event;
	}

	@Override
	public final void run() {
		try {
			listener.processLogin(event);
		} finally {
			// Completing in finally lets the login go on even when the check throws.
			event.completeIntent(LoginIntent.getPlugin(listener.plugin));
		}
	}
}
