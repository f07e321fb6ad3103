/*
 * Shows the static instructions for getting volumes. It colors a fixed character range of five
 * texts blue and replaces three characters of the how-to text with drawables. The only interaction
 * is the back button, with a 400 ms debounce, and pause and resume are reported to MobclickAgent
 * analytics.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.umeng.analytics.MobclickAgent;

public class VolumeGetActivity extends Activity implements View.OnClickListener {

    private long lastClickTime = 0;

    private TextView howToText = null, volume4Text = null, volume5Text = null, volume6Text = null,
            volume7Text = null, volume8Text = null;

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The same span instance is applied to all five texts, each in its own builder.
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        volume4Text = (TextView) findViewById(R.id.tv_volume4);
        // The text is copied through toString, so any styling from the layout is dropped and only
        // the spans set here remain.
        SpannableStringBuilder style = new SpannableStringBuilder(volume4Text.getText().toString());
        // Colors the four characters at indexes 10 to 13. The text must be at least 14 characters
        // long, or setSpan throws.
        style.setSpan(span, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        volume4Text.setText(style);
        volume5Text = (TextView) findViewById(R.id.tv_volume5);
        style = new SpannableStringBuilder(volume5Text.getText().toString());
        style.setSpan(span, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        volume5Text.setText(style);
        volume6Text = (TextView) findViewById(R.id.tv_volume6);
        style = new SpannableStringBuilder(volume6Text.getText().toString());
        style.setSpan(span, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        volume6Text.setText(style);
        volume7Text = (TextView) findViewById(R.id.tv_volume7);
        style = new SpannableStringBuilder(volume7Text.getText().toString());
        style.setSpan(span, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        volume7Text.setText(style);
        volume8Text = (TextView) findViewById(R.id.tv_volume8);
        style = new SpannableStringBuilder(volume8Text.getText().toString());
        // This text uses a later range, indexes 14 to 17, so it needs at least 18 characters.
        style.setSpan(span, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        volume8Text.setText(style);

        howToText = (TextView) findViewById(R.id.tv_how_to_get_volume);
        SpannableString spannableString = new SpannableString(howToText.getText().toString());
        ImageSpan img1 = new ImageSpan(this, R.drawable.volume_1);
        // Each ImageSpan draws its drawable in place of one character: index 8, index 26, and the
        // last character. The text must be at least 27 characters long.
        spannableString.setSpan(img1, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ImageSpan img2 = new ImageSpan(this, R.drawable.volume_2);
        spannableString.setSpan(img2, 26, 27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ImageSpan img3 = new ImageSpan(this, R.drawable.volume_3);
        spannableString.setSpan(img3, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        howToText.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Taps within 400 ms of the last accepted tap are ignored.
        if (System.currentTimeMillis() - lastClickTime < 400L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (v != null) {
            switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_get_layout);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause is reported before super here, and resume before super in onResume, so each visit
        // is paired.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
