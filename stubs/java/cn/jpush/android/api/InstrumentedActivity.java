// Stand-in for the JPush SDK's InstrumentedActivity (an Activity with push statistics): a plain
// Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
