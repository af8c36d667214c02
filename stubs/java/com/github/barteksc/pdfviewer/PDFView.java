/* Stand-in for android-pdf-viewer's PDFView (not served here): keeps the file it is asked to load, draws nothing. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.File;

public class PDFView extends RelativeLayout {

    private File file;
    private boolean recycled = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getFile() { return file; }
    public boolean isRecycled() { return recycled; }

    public void recycle() {
        file = null;
        recycled = true;
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        public void load() {
            PDFView.this.file = file;
            recycled = false;
        }
    }
}
