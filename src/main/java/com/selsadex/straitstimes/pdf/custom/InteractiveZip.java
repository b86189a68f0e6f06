/*
 * Downloads a zip of interactive page content over HTTP into a local folder, unpacks it there,
 * records where its intCoords.xml entry landed and deletes the zip. A second constructor skips all
 * of that and points at an XML file already on disk. The download sets zipFilePath, which
 * extraction reads and removeZipFile deletes; extraction sets xmlFilePath, from which the feature
 * folder is derived. getMetaDataByPageNumber later parses that XML and returns as JSON the pages
 * whose pageName matches the downloadURLs entry for the requested page number.
 */
package com.selsadex.straitstimes.pdf.custom;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InteractiveZip {
    private String xmlFilePath;
    private String zipFilePath;
    private String interactiveFileFolder;
    private Document xmlDocument;
    private ArrayList<String> pageNames = new ArrayList<String>();
    private XPath xPath;
    private boolean hasInteractiveContent = false;
    /**
     * Holds one entry per page in page order; the text after each entry's last '=' is that page's
     * file name, which hasInteractiveContent(String, int) compares against.
     */
    private JSONArray downloadURLs;

    public InteractiveZip(String newsPaperPdfURL, String pdfLocalFolder, JSONArray downloadURLs) {
        // Takes the text after the last '/', so '.../today/edition.zip' gives 'edition.zip', the
        // name the zip is saved under; a URL with no '/' is used whole.
        String fileURL = newsPaperPdfURL.substring(newsPaperPdfURL.lastIndexOf("/") + 1, newsPaperPdfURL.length());
        this.downloadURLs = downloadURLs;
        boolean hasDownloaded = downloadInteractiveZipFile(newsPaperPdfURL, pdfLocalFolder, fileURL);
        if (hasDownloaded) {
            this.hasInteractiveContent = true;
            // xmlFilePath is set only when extraction meets an intCoords.xml entry; without one
            // the interactive folder stays unset.
            extractZipFile(pdfLocalFolder);
            if (xmlFilePath != null) {
                // The trailing slash is kept: 'dir/sub/intCoords.xml' gives 'dir/sub/'.
                String featureFolderPath = xmlFilePath.substring(0, xmlFilePath.lastIndexOf("/") + 1);
                setInteractiveFileFolder(featureFolderPath);
            }
        }
    }

    /**
     * Used when the XML is already on disk, so no download or extraction happens. If the path has
     * no '/', lastIndexOf gives -1 and the folder becomes the empty string.
     */
    public InteractiveZip(String _xmlFilePath, JSONArray downloadURLs) {
        this.xmlFilePath = _xmlFilePath;
        this.downloadURLs = downloadURLs;
        this.hasInteractiveContent = true;
        String featureFolderPath = this.xmlFilePath.substring(0, this.xmlFilePath.lastIndexOf("/") + 1);
        setInteractiveFileFolder(featureFolderPath);
    }

    /**
     * Responsible to download zip file from Server.
     *
     * @param newsPaperPdfURL
     * @param pdfLocalFolder
     * @param fileURL
     *
     * @return true if zip file get downloaded; false otherwise
     */
    private boolean downloadInteractiveZipFile(String newsPaperPdfURL, String pdfLocalFolder, String fileURL) {
        int count;
        Log.d("ChildBrowser", "downloadInteractiveZipFile: " + newsPaperPdfURL);
        File folder = new File(pdfLocalFolder);
        // mkdir creates only the last folder level; if the parent is missing, opening the output
        // file fails and the method returns false.
        if (!folder.exists()) {
            folder.mkdir();
        }

        File pdfDownloadFile = new File(folder.getAbsolutePath(), fileURL);
        // This path is recorded before any network work and is set even if the download then
        // fails; extractZipFile and removeZipFile both read it.
        zipFilePath = pdfDownloadFile.getAbsolutePath();

        OutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            output = new FileOutputStream(pdfDownloadFile);
            URL url = new URL(newsPaperPdfURL);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();

            byte data[] = new byte[1024];
            while ((count = input.read(data)) > 0)
                output.write(data, 0, count);

            output.close();

            Log.d("ChildBrowser", "File download completed.");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns false, so the constructor skips extraction; this includes an
            // HTTP error status, which makes getInputStream throw.
            return false;
        } finally {
            closeQuietly(output);
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return true;
    }

    /**
     * Responsible to extract zip file.
     *
     * @param pdfLocalFolder
     */
    private void extractZipFile(String pdfLocalFolder) {
        byte[] buffer = new byte[1024];
        ZipInputStream zipInputStream = null;
        try {
            // create output directory if it is not exists
            File folder = new File(pdfLocalFolder);
            if (!folder.exists()) {
                folder.mkdir();
            }

            // Reads the zip saved at zipFilePath, so downloadInteractiveZipFile must have run
            // first.
            zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry zipEntry = zipInputStream.getNextEntry();

            while (zipEntry != null) {
                String fileName = zipEntry.getName();
                // The canonical check below appends the separator so that a sibling folder such as
                // 'pdfs2' does not pass as inside 'pdfs'. Entries like '../x' resolve outside the
                // folder and are skipped.
                File fileToDownload = new File(pdfLocalFolder + File.separator + fileName);

                // skip entries that would be written outside the target folder
                if (!fileToDownload.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }

                // This is a substring match, so any entry whose name contains intCoords.xml
                // counts; if several do, the last one read is kept.
                if (fileName.indexOf("intCoords.xml") > -1) {
                    xmlFilePath = fileToDownload.getAbsolutePath();
                }

                if (!zipEntry.isDirectory()) {
                    // create all non exists folders
                    File directory = new File(fileToDownload.getParent());

                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    FileOutputStream fos = new FileOutputStream(fileToDownload);

                    try {
                        int len;
                        // On a ZipInputStream, read returns only the current entry's bytes and
                        // gives -1 at its end, so each file receives just its own data.
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                } else {
                    fileToDownload.mkdirs();
                }

                zipEntry = zipInputStream.getNextEntry();
            }

            zipInputStream.closeEntry();
            zipInputStream.close();
            Log.d("ChildBrowser", "file extraction done.");
            // The zip is deleted only after every entry is read; an IOException skips this step
            // and leaves the zip on disk.
            removeZipFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Responsible to determine whether content exists or not, for pageId & pageNumber
     * in downloadURLs JSONArray.
     *
     * @param pageNumber
     * @param pageId
     *
     * @return true if content exists; false otherwise.
     */
    private boolean hasInteractiveContent(String pageId, int pageNumber) {
        String downloadPageId;

        // Entry index i stands for page number i+1. For example, if downloadURLs[1] ends in
        // '=P02.pdf', pageId 'P02' with pageNumber 2 matches, but the same pageId with pageNumber
        // 3 does not. The name comparison ignores case, and the loop returns on the first match.
        for (int i = 0; i < downloadURLs.length(); i++) {
            try {
                downloadPageId = downloadURLs.getString(i).substring(downloadURLs.getString(i).lastIndexOf("=") + 1);
                int pageIdToNumber = i + 1;
                if (pageIdToNumber == pageNumber &&
                        downloadPageId.equalsIgnoreCase(pageId + ".pdf")) {
                    return true;
                }
            } catch (JSONException e) {
                // An entry that getString rejects is logged and skipped, and the search goes on
                // with the next index.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Responsible to remove ZipFile from internal storage
     */
    private void removeZipFile() {
        File file = new File(zipFilePath);
        if (file.exists()) {
            file.delete();
            Log.d("ChildBrowser", file.getAbsolutePath() + " deleted.");
        }
    }

    /**
     * Close errors are printed and never thrown, so cleanup in finally blocks cannot replace an
     * earlier result or exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getInteractiveFileFolder() {
        return interactiveFileFolder;
    }

    /**
     * Re-parses the XML file on every call. The result is an empty JSONObject when xmlFilePath is
     * null or when an exception is caught before the InteractiveContent key is written.
     */
    public JSONObject getMetaDataByPageNumber(int _pageNumber) {
        JSONArray metaDataArray = new JSONArray();
        JSONObject pageNameMetaData = new JSONObject();
        // This local flag shadows the field; it tracks only whether the page being read matched
        // and is reset after each page.
        boolean hasInteractiveContent = false;
        FileInputStream fis = null;
        try {
            if (xmlFilePath != null) {
                fis = new FileInputStream(new File(xmlFilePath));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setExpandEntityReferences(false);
                xmlDocument = factory.newDocumentBuilder().parse(fis);
                xPath = XPathFactory.newInstance().newXPath();

                // Ids are assigned by position in the XML, starting at 1000: the first page gets
                // '1000' and the third gets '1002', whether or not earlier pages matched.
                int pageNumber = 1000;
                NodeList pageListNode = (NodeList) xPath.compile("/pages/page").evaluate(xmlDocument, XPathConstants.NODESET);
                for (int i = 0; i < pageListNode.getLength(); i++) {
                    Node node = pageListNode.item(i);
                    NodeList childElements = node.getChildNodes();
                    JSONObject metaDataJsonObject = new JSONObject();
                    JSONArray popupJsonArray = new JSONArray();

                    for (int j = 0; childElements != null &&  j < childElements.getLength(); j++) {
                        Node cNode = childElements.item(j);

                        // If the child node is popups, then create the popups array
                        if (cNode.getNodeName().equals("popups")) {
                            // Children are read in document order, and the flag only turns on at a
                            // matching pageName. As a result, popups or other elements that come
                            // before pageName on a page are dropped.
                            if (hasInteractiveContent) {
                                NodeList popUpChildNode = cNode.getChildNodes();
                                for (int k = 0; k < popUpChildNode.getLength(); k++) {
                                    Node item = popUpChildNode.item(k);
                                    // Each element inside popups that has a child becomes one JSON
                                    // object, mapping its element children's names to their
                                    // first-child text. Whitespace text nodes fail the element
                                    // check and are skipped.
                                    if (item.getNodeType() == Node.ELEMENT_NODE && item.getFirstChild() != null) {
                                        JSONObject popupData = new JSONObject();
                                        NodeList popUpAttributeNodes = item.getChildNodes();
                                        for (int l = 0; l < popUpAttributeNodes.getLength(); l++) {
                                            Node popupAttributeNode = popUpAttributeNodes.item(l);
                                            if (popupAttributeNode.getNodeType() == Node.ELEMENT_NODE && popupAttributeNode.getFirstChild() != null) {
                                                String nodeName = popupAttributeNode.getNodeName();
                                                popupData.put(nodeName, popupAttributeNode.getFirstChild().getNodeValue());
                                            }
                                        }
                                        if (popupData.length() > 0) {
                                            popupJsonArray.put(popupData);
                                        }
                                    }
                                }
                                // For a matched page, the popups key is written even when no popup
                                // had any fields, giving an empty array.
                                metaDataJsonObject.put(cNode.getNodeName(), popupJsonArray);
                            }
                        } else if (cNode.getNodeType() == Node.ELEMENT_NODE) {
                            String nodeName = cNode.getNodeName();
                            NodeList cnodeList = cNode.getChildNodes();
                            String nodeValue = cnodeList.item(0).getNodeValue();

                            // Example: the XML has pages A, B and C, downloadURLs[2] ends in
                            // '=C.pdf', and _pageNumber is 3. Only C matches, so the result holds
                            // one entry with Id '1002'.
                            if (nodeName.equals("pageName") && hasInteractiveContent(nodeValue, _pageNumber)) {
                                hasInteractiveContent = true;
                            }

                            if (hasInteractiveContent) {
                                metaDataJsonObject.put(nodeName, nodeValue);
                            }
                        }
                    }

                    if (hasInteractiveContent) {
                        metaDataJsonObject.put("Id", Integer.toString(pageNumber));
                        metaDataArray.put(metaDataJsonObject);
                    }
                    pageNumber++;
                    hasInteractiveContent = false;
                }
                pageNameMetaData.put("InteractiveContent", metaDataArray);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        } catch (DOMException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return pageNameMetaData;
    }

    public boolean hasInteractiveContent() {
        return hasInteractiveContent;
    }

    public void setInteractiveFileFolder(String interactiveFileFolder) {
        this.interactiveFileFolder = interactiveFileFolder;
    }
}
