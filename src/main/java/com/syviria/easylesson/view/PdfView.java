/*
 * Shows a PDF with MuPDF's ReaderView. loadDocument opens a file into a MuPDFCore and installs a
 * page adapter for it. showPage jumps to a page, and taps on the left or right quarter turn pages.
 * Each move to a page reports its 1-based number and the total to the PairValueCallback. Before a
 * document loads, showPage does nothing and getCountPages returns 0.
 */
package com.syviria.easylesson.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.MuPDFPageAdapter;
import com.artifex.mupdf.ReaderView;

import java.io.File;

/**
 * 支持PDF的View
 **/
public class PdfView extends ReaderView {
    private final int maxPageSpan = 4;
    private MuPDFCore core;
    private PairValueCallback listener;

    public PdfView(Context context) {
        super(context);
    }

    public PdfView(Context context, AttributeSet set) {
        super(context, set);
    }

    public PdfView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * 显示页
     *
     * @param page 页数
     */
    public void showPage(int page) {
        if (null != core) {
            super.setDisplayedViewIndex(page);
        }
    }

    /**
     * 加载PDF文档
     *
     * @param path 路径
     * @return true|false
     */
    public boolean loadDocument(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                // The old core is destroyed only after the new adapter is set. If the MuPDFCore
                // constructor throws, core keeps the previous document and that document stays
                // open.
                MuPDFCore oldCore = core;
                core = new MuPDFCore(path);
                super.setAdapter(new MuPDFPageAdapter(getContext(), core));
                if (null != oldCore) {
                    oldCore.onDestroy();
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取总页数
     *
     * @return 总页数
     */
    public int getCountPages() {
        // Returns 0 until a document has loaded.
        return (null == core) ? 0 : core.countPages();
    }

    @Override
    protected void onMoveToChild(int i) {
        super.onMoveToChild(i);
        if (null != core && listener != null) {
            // The child index is 0-based, so the first page is reported as 1 of N.
            listener.onValuesChanged(i + 1, core.countPages());
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps split the width in integer math. With a width of 800, x < 200 goes back and x > 600
        // goes forward, while the middle half leaves the page as is. The tap is always passed on
        // to ReaderView.
        if (e.getX() < super.getWidth() / 4) {
            super.moveToPrevious();
        } else if (e.getX() > super.getWidth() * 3 / 4) {
            super.moveToNext();
        }
        return super.onSingleTapUp(e);
    }

    public void setPageChangedListener(PairValueCallback listener) {
        this.listener = listener;
    }
}
