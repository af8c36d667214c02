/*
 * Container that switches between a loading progress view and an error box, both found among its
 * children by id. retry shows the box with the progress view and hands the reload to the
 * registered listener; showError swaps to the error box. setListener wires the error button to
 * retry, so the children must already exist when it is called.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.solarqt.qtenergyapp.R;

public class LoadStatusBox extends RelativeLayout implements View.OnClickListener {
	private View.OnClickListener listener;
	private View progressView, errorView;

	public LoadStatusBox(Context context) {
		super(context);
	}

	public LoadStatusBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
		findViewById(R.id.loadErrorBn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		retry();
	}

	/**
	 * The children are looked up on each call, so this works whether or not showError ran first;
	 * the listener receives this box as the clicked view.
	 */
	public final void retry() {
		setVisibility(View.VISIBLE);
		progressView = findViewById(R.id.loadProgress);
		errorView = findViewById(R.id.loadErrorBox);
		progressView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		if (listener != null) {
			listener.onClick(this);
		}
	}

	public final void showError() {
		progressView = findViewById(R.id.loadProgress);
		errorView = findViewById(R.id.loadErrorBox);
		progressView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}
}
