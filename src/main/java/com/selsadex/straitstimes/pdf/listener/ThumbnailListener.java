package com.selsadex.straitstimes.pdf.listener;

public interface ThumbnailListener
{
    /**
     * This is called when a thumbnail is clicked.
     *
     * @param pageNumber page number of the clicked thumbnail
     */
    void onThumbnailClicked(int pageNumber);
}
