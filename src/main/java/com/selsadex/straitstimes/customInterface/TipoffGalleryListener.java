/*
 * Callback for choosing or removing a gallery entry by its position.
 */
package com.selsadex.straitstimes.customInterface;

public interface TipoffGalleryListener {

    void chooseGallery(int position);

    void removeGallery(int position);
}
