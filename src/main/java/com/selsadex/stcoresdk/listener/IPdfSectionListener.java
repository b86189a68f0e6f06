package com.selsadex.stcoresdk.listener;

import com.selsadex.cachingmodule.model.PdfSection;
import java.util.List;

/**
 * E-paper sections of a date, or why the request failed.
 */
public interface IPdfSectionListener {
    void onSuccess(List<PdfSection> pdfSections);
    void onFail(String errorMessage);
}
