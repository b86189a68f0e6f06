/*
 * Holds one gallery entry as a path string plus a flag telling whether the entry is a photo, with
 * plain accessors and no validation.
 */
package com.selsadex.straitstimes.model;

public class TipoffGallery
{
    private String galleryPath;
    private boolean isPhoto;

    public String getGalleryPath()
    {
        return galleryPath;
    }

    public boolean isPhoto()
    {
        return isPhoto;
    }

    public void setGalleryPath(String galleryPath)
    {
        this.galleryPath = galleryPath;
    }

    public void setPhoto(boolean photo)
    {
        isPhoto = photo;
    }
}
