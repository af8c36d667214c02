/*
 * Shows a non-cancelable dialog holding the service-agreement and privacy-policy text, with the
 * two bracketed titles turned into clickable spans. The header hides both side controls and
 * onBackClick does nothing, so the dialog's cancel and agree listeners are the only way on. Both
 * listeners receive the dialog.
 */
package ui;

import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solarqt.qtenergyapp.R;

import views.HeaderLayout;

public class AgreeXieYiActivity
  extends BaseActivity
  implements HeaderLayout.OnHeaderClickListener
{
  private HeaderLayout header;
  
  @Override
  public final int getLayoutResId()
  {
    return R.layout.activity_agree;
  }
  
  @Override
  public final void initView()
  {
    this.header = ((HeaderLayout)findViewById(R.id.head_agree));
    this.header.setRightVisible(View.GONE);
    this.header.setTitle("服务协议和隐私政策");
    this.header.setLeftVisible(View.GONE);
    this.header.setLeftTitleVisible(View.GONE);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog dialog = builder.create();
    // The custom layout is set on the window after show(), so it replaces the default content the
    // builder created.
    dialog.show();
    // When the dialog is non-cancelable, Back and taps outside it do not dismiss it, and the user
    // has to choose cancel or agree.
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    // Without a window the method returns before any text or listeners are set up.
    if (window == null) {
      return;
    }
    window.setContentView(R.layout.dialog_initmate);
    window.setGravity(Gravity.CENTER);
    TextView contentView = (TextView)window.findViewById(R.id.tv_content);
    TextView cancelView = (TextView)window.findViewById(R.id.tv_cancel);
    TextView agreeView = (TextView)window.findViewById(R.id.tv_agree);
    SpannableStringBuilder text = new SpannableStringBuilder();
    text.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《服务协议》内的所有条款，尤其是:\n 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n 2. 约定我们的限制责任、免责条款;\n 3.其他以颜色或加粗进行标识的重要条款。\n如您对以上协议有任何疑问，可通过人工客服或发邮件至service@vendor.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
    // Each span covers a six-character title in 《》 brackets
    int start = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《服务协议》内的所有条款，尤其是:\n 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n 2. 约定我们的限制责任、免责条款;\n 3.其他以颜色或加粗进行标识的重要条款。\n如您对以上协议有任何疑问，可通过人工客服或发邮件至service@vendor.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!".indexOf("《");
    // The first 《 opens the privacy-policy title, so that span covers 《隐私政策》: four characters plus
    // both brackets make six.
    text.setSpan(new PrivacyPolicySpan(this), start, start + 6, 0);
    // lastIndexOf finds the second and last 《, the one opening 《服务协议》. This relies on the text
    // holding exactly two such brackets.
    start = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《服务协议》内的所有条款，尤其是:\n 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n 2. 约定我们的限制责任、免责条款;\n 3.其他以颜色或加粗进行标识的重要条款。\n如您对以上协议有任何疑问，可通过人工客服或发邮件至service@vendor.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!".lastIndexOf("《");
    text.setSpan(new ServiceAgreementSpan(this), start, start + 6, 0);
    // LinkMovementMethod is what passes taps on clickable spans to them; without it the titles
    // would show but not respond.
    contentView.setMovementMethod(LinkMovementMethod.getInstance());
    // SPANNABLE keeps the spans attached to the text inside the TextView.
    contentView.setText(text, TextView.BufferType.SPANNABLE);
    cancelView.setOnClickListener(new CancelClickListener(this, dialog));
    agreeView.setOnClickListener(new AgreeClickListener(this, dialog));
  }
  
  @Override
  public final void initListener() {}
  
  @Override
  public final void onViewClick(View view) {}
  
  @Override
  public final void onBackClick() {}
}
