/*
 * Opens ShowPdfViewActivity for one report when its row button is clicked, passing the file name,
 * file URL, business name and phone as extras. It takes the position captured at bind time and
 * reads the adapter's list at click time.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import ui.ShowPdfViewActivity;

final class DwReportClickListener implements View.OnClickListener {
    final DwReportAdapter adapter;
    final int position;

    DwReportClickListener(DwReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShowPdfViewActivity.class);
        intent.putExtra("fileName", adapter.reportList.get(position).getFile_name());
        intent.putExtra("fileUrl", adapter.reportList.get(position).getUrl());
        intent.putExtra("businessName", adapter.reportList.get(position).getName());
        intent.putExtra("businessPhone", adapter.reportList.get(position).getPhone());
        adapter.context.startActivity(intent);
    }
}
