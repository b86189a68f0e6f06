/*
 * Accessors for a PDF section, which can hold PDFs, PDF previews and further PdfSection objects,
 * so sections form a tree. Besides those lists, a section keeps a String id, a parentId, names and
 * a date.
 */
package io.realm;

import com.selsadex.cachingmodule.model.Pdf;
import com.selsadex.cachingmodule.model.PdfPreview;
import com.selsadex.cachingmodule.model.PdfSection;

public interface PdfSectionRealmProxyInterface {
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$nameCn();
    public void realmSet$nameCn(String value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public RealmList<PdfPreview> realmGet$pdfPreviews();
    public void realmSet$pdfPreviews(RealmList<PdfPreview> value);
    /**
     * A section can list other sections, so code that walks this list recursively must not assume
     * a fixed depth.
     */
    public RealmList<PdfSection> realmGet$pdfSections();
    public void realmSet$pdfSections(RealmList<PdfSection> value);
    public RealmList<Pdf> realmGet$pdfs();
    public void realmSet$pdfs(RealmList<Pdf> value);
    public String realmGet$sectionId();
    public void realmSet$sectionId(String value);
    /**
     * Ordering is kept twice: sectionOrder as an int that defaults to 0 and sectionRank as a
     * String, so sorting by one is not the same as sorting by the other.
     */
    public int realmGet$sectionOrder();
    public void realmSet$sectionOrder(int value);
    public String realmGet$sectionRank();
    public void realmSet$sectionRank(String value);
}
