/*
 * Activity that, on creation, fills a list of JSON feed URLs, resolves the PDF and thumbnail
 * folders under external storage, and calls getPdf, which logs and walks that list. Thumbs and pdf
 * each build a BackgroundDownloadQueue for paperDate and enqueue five DownloadFile entries:
 * thumbnails go on the priority queue and PDFs on the normal queue, with this activity passed as
 * the callback. The download, cover and paper callbacks have empty bodies, while getDates keeps
 * the list it receives in pdfDates. Both download methods read pathThumbs or pathPdfs, so onCreate
 * must have run before either is called.
 */
package com.selsadex.pdfdownload_st.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.selsadex.pdfdownload_st.testjson.OneDayPdfCallBack;
import com.selsadex.pdfdownload_st.testjson.PdfCoverCallBack;

import java.io.File;
import java.util.ArrayList;

public class TestActivity extends Activity implements DownloadFileCallback , OneDayPdfCallBack,PdfCoverCallBack {

    /**
     * These are relative to the external storage root; onCreate appends them to its absolute path
     * to build pathPdfs and pathThumbs.
     */
    String PATH_PDF = "/20141017/Prime/pdfs";
    String PATH_THUMBS = "/20141017/Prime/pdf_thumbs";
    String paperDate = "20141020";
    /**
     * Null until onCreate sets them.
     */
    String pathPdfs ;
    String pathThumbs;
    String baseUrl = "http://papers-one.example/pdf/20141009/";
    String pdfName1 = "ZB09-ZAO-001-00.pdf";
    String pdfName2 = "ZB09-ZAO-002-00.pdf";
    String pdfName3 = "ZB09-ZAO-003-00.pdf";

    private String url = "http://papers-two.example/pdf/20141103/BH20141103.json";
    private DownloadFileCallback callback;

    ArrayList<String> jsonUrls = new ArrayList<String>();
    /**
     * getDates replaces this list rather than adding to it.
     */
    ArrayList<String> pdfDates= new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is only printed, so a failure before the path assignments leaves
        // pathPdfs and pathThumbs null and getPdf uncalled.
        try {

            jsonUrls.add("http://papers-two.example/pdf/20141104/BH20141104.json");
            jsonUrls.add("http://papers-two.example/pdf/20141105/BH20141105.json");
            jsonUrls.add("http://papers-two.example/pdf/20141106/BH20141106.json");
            jsonUrls.add("http://papers-two.example/pdf/20141107/BH20141107.json");
            jsonUrls.add("http://papers-two.example/pdf/20141108/BH20141108.json");
            jsonUrls.add("http://papers-two.example/pdf/20141109/BH20141109.json");
            jsonUrls.add("http://papers-two.example/pdf/20141110/BH20141110.json");
            jsonUrls.add("http://papers-two.example/pdf/20141111/BH20141111.json");

            File file = Environment.getExternalStorageDirectory();
            // Plain string concatenation, so the leading slash of PATH_PDF supplies the separator:
            // a root of /storage/x gives /storage/x/20141017/Prime/pdfs.
            pathPdfs = new File(file.getAbsolutePath() + PATH_PDF).toString();
            pathThumbs = new File(file.getAbsolutePath() + PATH_THUMBS).toString();

            Log.e("onCreateonCreateonCreateonCreate: ","onCreateonCreateonCreateonCreateonCreateonCreate");
            getPdf();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void gotCover(ArrayList<PDFCover> arrayList) {

    }

    @Override
    public void downloadSuccess(DownloadFile file, String status) {

    }

    @Override
    public void downloadFail(DownloadFile file, String status, String message) {

    }

    @Override
    public void downloadingFile(DownloadFile file, String status) {

    }

    @Override
    public void gotPaper(ArrayList<PDFPaper> arrayList) {

    }

    @Override
    public void errorGettingCover(String error) {

    }

    @Override
    public void errorGettingPaper(String error) {

    }

    public void Thumbs() {
        BackgroundDownloadQueue dQ = new BackgroundDownloadQueue(paperDate);

        ArrayList<String> thumbs = new ArrayList<String>();
        thumbs.add("ZB09-ZAO-001-00_tn.jpg");
        thumbs.add("ZB09-ZAO-002-00_tn.jpg");
        thumbs.add("ZB09-ZAO-003-00_tn.jpg");
        thumbs.add("ZB09-ZAO-004-00_tn.jpg");
        thumbs.add("ZB09-ZAO-005-00_tn.jpg");


        for (int i = 0; i < thumbs.size(); i++) {
            // Each name is used both as the URL suffix and as the saved file name. The .pdf
            // replace leaves these .jpg names unchanged, so the last argument is, for example,
            // ZB09-ZAO-001-00_tn.jpg.
            DownloadFile dF = new DownloadFile(0, "", baseUrl + thumbs.get(i), pathThumbs, thumbs.get(i), null, paperDate, thumbs.get(i).replace(".pdf", ""));
            dF.setFileType(DownloadFile.FILE_TYPE.THUMBNAIL);
            dQ.addToPriorityQueue(dF, this);
            // The trigger runs once per added file, five times in all, each time with this
            // activity as the callback.
            dQ.triggerPriorityThread(this); // call thread for downloading work
        }
    }

    void getCover(){

    }
    void getPdf(){
        Log.e("GETPDFFFFFFFFFFFFF: ","getPdfgetPdfgetPdfgetPdfgetPdfgetPdfgetPdfgetPdfgetPdfgetPdfgetPdf");
        for(int i=0;i<jsonUrls.size();i++){
        }
    }

    @Override
    public void getDates(ArrayList<String> dates) {
        // Stores the caller's list object itself, so later changes the caller makes to it are seen
        // here too.
        pdfDates = dates;

    }

    public void pdf() {

        BackgroundDownloadQueue dQ = new BackgroundDownloadQueue(paperDate);

        ArrayList<String> thumbs = new ArrayList<String>();
        thumbs.add("ZB09-ZAO-001-00.pdf");
        thumbs.add("ZB09-ZAO-002-00.pdf");
        thumbs.add("ZB09-ZAO-003-00.pdf");
        thumbs.add("ZB09-ZAO-004-00.pdf");
        thumbs.add("ZB09-ZAO-005-00.pdf");


        for (int i = 0; i < thumbs.size(); i++) {
            // Here replace strips the extension, so ZB09-ZAO-001-00.pdf yields ZB09-ZAO-001-00 as
            // the last argument, while the full name is still used for the URL and the saved file.
            DownloadFile dF = new DownloadFile(0, "", baseUrl + thumbs.get(i), pathPdfs, thumbs.get(i), null, paperDate, thumbs.get(i).replace(".pdf", ""));
            dF.setFileType(DownloadFile.FILE_TYPE.PDF);
            // PDFs use the normal queue and its thread, while Thumbs sends thumbnails through the
            // priority queue.
            dQ.addToNormalQueue(dF, this);
            dQ.triggerNormalThread(this); // call thread for downloading work
        }

    }
}
