package com.selsadex.stcoresdk.listener;

import com.selsadex.cachingmodule.model.PdfCover;
import java.util.List;

/**
 * E-paper covers, or why the request failed.
 */
public interface IPdfCoverListener {
    void onSuccess(List<PdfCover> pdfCovers);
    void onFail(String errorMessage);
}
