// Replacement for ksoap2's AndroidHttpTransport (the older name of HttpTransportSE): the same
// SOAP 1.1 call over HttpURLConnection.
package org.ksoap2.transport;

public class AndroidHttpTransport extends HttpTransportSE {

	public AndroidHttpTransport(String url, int timeout) {
		super(url, timeout);
	}
}
