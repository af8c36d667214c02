/*
 * A clickable span for the service-agreement link on the consent screen. A tap opens the web
 * screen with its title extra set to the agreement name, and the link is drawn in the blue text
 * colour without an underline.
 */
package ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solarqt.qtenergyapp.R;

final class ServiceAgreementSpan extends ClickableSpan {
    final AgreeXieYiActivity activity;

    ServiceAgreementSpan(AgreeXieYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", "服务协议");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass styling is applied first, then the colour and underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.blue_text));
        ds.setUnderlineText(false);
    }
}
