// Stand-in for SMSSDK's EventHandler: receives the outcome of an SMS code request or check.
package cn.smssdk;

public abstract class EventHandler {

	public EventHandler() {
	}

	/**
	 * event 3 = a code was checked; result -1 = accepted, 0 = refused (data is then a Throwable)
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
