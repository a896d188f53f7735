/*
 * Looks up every IP address for the host name on a new LoggerThread and passes them as text
 * strings, along with the caller's state object, to the callback supplied at construction. The
 * callback runs on that background thread, and each call to resolve starts another lookup.
 */
package lanvozo;

import java.net.InetAddress;
import java.util.ArrayList;

public class DnsResolver {

	private String hostName;
	private BiEventHandler<String[], Object> callback;
	private Object state;

	public DnsResolver(String hostName, BiEventHandler<String[], Object> callback, Object state) {
		this.hostName = hostName;
		this.callback = callback;
		this.state = state;
	}

	public void resolve(boolean serial) {
		new LoggerThread(new EventHandler<LoggerThread>() {

			@Override
			public void invoke(LoggerThread sender) {
				ArrayList<String> result = new ArrayList<String>();
				try {
					InetAddress[] addresses = InetAddress.getAllByName(hostName);
					for (InetAddress address : addresses) {
						result.add(address.getHostAddress());
					}
				} catch (Exception e) {
					Log.error(StringUtil.format("Could not resolve DNS name '{0}'.", hostName), e);
				}
				callback.invoke(result.toArray(new String[0]), state);
			}
		}).start();
	}

}
