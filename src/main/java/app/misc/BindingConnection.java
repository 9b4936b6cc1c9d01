package app.misc;

import C0.v_2;
import C0.y_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Shares one service binding among the registered connections. Callbacks change binder,
 * componentName and state only while holding manager.a.
 */
public final class BindingConnection implements ServiceConnection {

	/** Administrador de las conexiones al servicio */
	public final y_2 manager;

	public final v_2 token;

	/** Conexiones registradas que reciben los eventos del servicio */
	public final HashMap connections;

	/** Estado de la conexion: 1 conectado, 2 desconectado, 3 vinculando */
	public int state;

	/** es el binder que provee el servicio */
	public IBinder binder;

	/** Componente {@link android.app.Service} vinculado */
	public ComponentName componentName;

	/** Resultado del ultimo intento de vinculacion */
	public boolean bound;


	public BindingConnection(final y_2 manager,
							 final v_2 token) {
		this.manager = manager;
		this.token = token;
		connections = new HashMap();
		// A new connection starts disconnected (2) until bind() moves it to 3.
		state = 2;
	}

	/**
	 * Vincula el servicio y programa un mensaje de espera en el handler del
	 * administrador; si la vinculacion falla, la deshace.
	 */
	public final void bind(final String _package,
						   final Executor executor) {
		// State becomes binding (3) before the attempt, and a failed attempt returns it to 2.
		state = 3;
		final StrictMode.VmPolicy default_vm_policy = StrictMode.getVmPolicy();
		try {
			// On API 31 and later, unsafe intent launch is permitted only for the bind call. The
			// finally restores the previous policy even if the call throws.
			if (Build.VERSION.SDK_INT >= 31) {
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(
						default_vm_policy)
						.permitUnsafeIntentLaunch().build());
			}

			bound = manager.d.c(
					manager.b,
					(_package),
					token.a(manager.b),
					this,
					4225,
					executor
			);

			if (bound) {
				// Message 1 keyed by token is removed by both the connect and disconnect
				// callbacks. It fires only if neither callback arrives within manager.f.
				final Message message = manager.c
						.obtainMessage(1, token);
				manager.c.sendMessageDelayed(message, manager.f);
			} else {
				state = 2;
				try {
					// The attempt is released even though bind returned false. An
					// IllegalArgumentException from the release is ignored.
					manager.d.b(manager.b, this);
				} catch (IllegalArgumentException ignored) {
				}
			}
		} finally {
			StrictMode.setVmPolicy(default_vm_policy);
		}
	}

	@Override
	public final void onBindingDied(final ComponentName componentName) {
		// A dead binding reaches the listeners as an ordinary disconnect.
		onServiceDisconnected(componentName);
	}

	/**
	 * Cancela el mensaje pendiente y notifica a las conexiones registradas
	 * que el servicio se vinculo.
	 *
	 * @param componentName Componente {@link android.app.Service} vinculado.
	 * @param binder         Interfaz recurso en el servicio
	 */
	@Override
	public final void onServiceConnected(final ComponentName componentName,
										 final IBinder binder) {
		synchronized (manager.a) {
			manager.c.removeMessages(1, token);
			this.binder = (binder);
			this.componentName = (componentName);
			for (final ServiceConnection connection : (Collection<ServiceConnection>) connections.values()) {
				connection.onServiceConnected(componentName, binder);
			}
			// State turns 1 only after every listener has been notified.
			state = 1;
		}
	}

	/**
	 * notifica a las conexiones registradas que el servicio se ha desvinculado
	 */
	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
		synchronized (manager.a) {
			manager.c.removeMessages(1, token);
			binder = null;
			// The component is kept while the binder is cleared.
			this.componentName = componentName;
			for (final ServiceConnection connection : (Collection<ServiceConnection>) connections.values()) {
				connection.onServiceDisconnected(componentName);
			}
			state = 2;
		}
	}
}
