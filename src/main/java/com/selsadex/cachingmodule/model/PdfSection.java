/*
 * A Realm-stored PDF section that can nest other sections and holds lists of PDFs and previews,
 * forming a tree. Sections carry both a parentId string and a list of child sections.
 * cascadeDelete removes the section together with its PDFs and previews, and toString reports how
 * many items each list holds.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PdfSection extends RealmObject {
    @PrimaryKey
    private String sectionId;
    private String parentId;
    private String name;
    private String nameCn;
    private String sectionRank;
    private int sectionOrder;
    private String date;
    /**
     * Reached through getSubSections and setSubSections, not through accessors named after the
     * field.
     */
    private RealmList<PdfSection> pdfSections;
    private RealmList<Pdf> pdfs;
    private RealmList<PdfPreview> pdfPreviews;

    /**
     * A section with no parent holds an empty string rather than null.
     */
    public PdfSection() {
        setParentId("");
    }

    /**
     * Deletes the linked Pdf and PdfPreview objects from Realm, not just their links, and then the
     * section itself. Child sections in pdfSections are left in place. Like any Realm delete, this
     * needs a managed object inside a write transaction.
     */
    public void cascadeDelete() {
        // A list that was never set is null, so it is skipped.
        if (getPdfs() != null) {
            getPdfs().deleteAllFromRealm();
        }
        if (getPdfPreviews() != null) {
            getPdfPreviews().deleteAllFromRealm();
        }
        // Runs last, because once deleted the object is invalid and its lists can no longer be
        // read.
        deleteFromRealm();
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getParentId() {
        return parentId;
    }

    public RealmList<PdfPreview> getPdfPreviews() {
        return pdfPreviews;
    }

    public RealmList<Pdf> getPdfs() {
        return pdfs;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getSectionOrder() {
        return sectionOrder;
    }

    public String getSectionRank() {
        return sectionRank;
    }

    public RealmList<PdfSection> getSubSections() {
        return pdfSections;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPdfPreviews(RealmList<PdfPreview> pdfPreviews) {
        this.pdfPreviews = pdfPreviews;
    }

    public void setPdfs(RealmList<Pdf> pdfs) {
        this.pdfs = pdfs;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionOrder(int sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    public void setSectionRank(String sectionRank) {
        this.sectionRank = sectionRank;
    }

    public void setSubSections(RealmList<PdfSection> subSections) {
        this.pdfSections = subSections;
    }

    @Override
    public String toString() {
        // A null list is reported as size 0.
        return "sectionId = " + sectionId + "\n parentId = " + parentId + "\n name = " + name + "\n nameCn = " + nameCn +
                "\n sectionRank = " + sectionRank + "\n sectionOrder = " + sectionOrder + "\n date = " + date +
                "\n pdfs.size() = " + (getPdfs() == null ? 0 : getPdfs().size()) + "\n pdfPreviews.size() = " + (getPdfPreviews() == null ? 0 : getPdfPreviews().size()) +
                "\n pdfSections.size() = " + (getSubSections() != null ? getSubSections().size() : 0);
    }
}
