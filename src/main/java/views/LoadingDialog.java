/*
 * Wraps a Dialog styled with custom_dialog whose content is an inflated loading layout with a
 * title text; callers set the title and show or dismiss the dialog through this wrapper.
 */
package views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solarqt.qtenergyapp.R;

public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private View dialogView;
    private TextView titleView;


    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.custom_dialog);
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.layout_loadingdialog,
                null);
        titleView = (TextView) dialogView.findViewById(R.id.tv_loading_title);
        // The back key can cancel the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
    }
    /**
     * Can be called before or after show, since the title view exists from construction.
     */
    public final void setTitle(String title){
        titleView.setText(title);
    }
    public final void show(){
        dialog.show();
    }
    public final void dismiss(){
        dialog.dismiss();
    }
}
