// Replacement for afinal's AjaxCallBack: the outcome of a FinalHttp request, delivered on the UI
// thread. onLoading(count, current) reports the total and received bytes; onFailure carries the
// HTTP status code (0 when no answer came).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
