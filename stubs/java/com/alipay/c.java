// Stand-in for the Alipay SDK wrapper's payment listener: a() = paid, b() = not paid,
// d() = an optional follow-up hook (empty unless the listener overrides it).
package com.alipay;

public interface c {
	void a();

	void b();

	default void d() {
	}
}
