/*
 * Downloads queued files one at a time on a background thread and reports each outcome. run first
 * ensures a .nomedia marker in the feed root folder. Then processQueue repeatedly takes the head
 * DownloadFile, passes its URL, folder and name to getFile, removes it from the queue and calls
 * its DownloadFileCallback with the result. getFile skips files already on disk; otherwise it
 * reads the whole response into memory and writes it under the static fileMutex. It tells the
 * entry's BackgroundDownloadQueue of success or failure before returning "OK" or an error text.
 * Subclasses create the thread and fill the queue.
 */
package com.selsadex.pdfdownload_st.download;

import android.os.Environment;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;

public class BaseThread implements Runnable {


    /**
     * Worker that executes run(); subclasses create it, and terminateThreadOnApplicationExit
     * clears it after interrupting a live thread.
     */
    protected Thread thread;
    /**
     * Loop flag for processQueue, which stops once it is false, either after an empty queue or
     * after terminateThreadOnApplicationExit.
     */
    protected boolean running;
    /**
     * Pending downloads; the head entry stays in the list while it downloads and is removed
     * afterwards, with adds and removes done under the list's own lock.
     */
    protected ArrayList<DownloadFile> queue;

    /**
     * Static, so one lock is shared by every BaseThread instance; it makes the exists-check and
     * the file write in getFile a single step across workers.
     */
    public static Object fileMutex = new Object();


    public BaseThread(int test) {
        queue = new ArrayList<>();
    }


    /**
     * Creates an empty .nomedia file in the feed root folder on external storage, which tells
     * Android media scanners to skip that folder; errors, such as createNewFile throwing when the
     * root folder is missing, are printed and ignored.
     */
    protected void createNoMediaFile() {
        try {

            File file = new File(Environment.getExternalStorageDirectory()+ File.separator+ FeedConstants.FEED_TAG_ROOT_FOLDER);
            String path = file.getAbsolutePath()+File.separator+".nomedia";

            file = new File(path);
            if(!file.exists()) {
                file.createNewFile();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    // download the file to local storage unless it already exists there
    protected String getFile(String downloadPath, String section, String localFileName, DownloadFile df) {
        // Returns "OK" or an error text; once the URL checks pass, every path also tells the
        // entry's BackgroundDownloadQueue, if set, of success or failure.
        boolean success = true;

        String result = "OK";
        if(downloadPath == null) {
            return "Download url null";
        }

        // ensure download url is valid
        String[] segments = downloadPath.split("/");
        if(segments != null) {
            if(segments.length < 2) {
                return "Download url invalid";
            }
        }


        int count;

        InputStream is = null;
        File file = null;
        FileChannel channel = null;
        FileLock lock = null;
        OutputStream output = null;
        ByteArrayOutputStream buffer = null;
        String errorMessage = null;
        // The existence check joins section as given with the file name, e.g. "/sdcard/feed" and
        // "a.pdf" give "/sdcard/feed/a.pdf"; the folder step below instead joins the external
        // storage root with section.
        String fullLocalPath =  section + "/"+localFileName;
        try {
            // check if file exists in local storage
            file = new File(fullLocalPath);

            // An existing file counts as success without contacting the server; the queue is
            // still notified.
            if(file.exists()) {
                BackgroundDownloadQueue existingQ = df.getBackgroundDownloadQueue();
                if(existingQ != null) {
                    existingQ.downloadCompletedSuccess(df);
                }
                return result;
            }

            File categoryFolder = new File(Environment.getExternalStorageDirectory()+File.separator+section);
            // The parent chain is created first so that mkdir only has to make the last level.
            if(categoryFolder != null && !categoryFolder.exists()) {
                categoryFolder.getParentFile().mkdirs();

                boolean  categoryFolderCreated	 = false;
                int retryCount = 3;
                // retry only when mkdir throws
                while(retryCount-- > 0) {
                    try {
                        // isDirectory covers a folder made by another worker between the exists
                        // check and mkdir, so a false from mkdir alone is not a failure.
                        categoryFolderCreated = categoryFolder.mkdir() || categoryFolder.isDirectory();

                    }catch(Exception e) {
                        // An interrupt during this sleep throws InterruptedException, which the
                        // outer catch turns into a failed download.
                        Thread.sleep(500);
                        continue;
                    }
                    break;
                }

                // A folder that could not be made fails the download before any network access;
                // the finally block still runs, with nothing to close.
                if(!categoryFolderCreated) {
                    result = "create directory fail";
                    BackgroundDownloadQueue q = df.getBackgroundDownloadQueue();
                    if(q != null) {
                        q.downloadCompletedFail(df, result);
                    }
                    return result;
                }

            }


            // start download from server
            URL url = new URL(downloadPath);
            // The body is read through con.
            URLConnection con = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Connection errors thrown here or by getInputStream go to the catch below, which
            // reports the failure.
            con.connect();
            is = new BufferedInputStream(con.getInputStream(), 8192);

            // read the file content into memory
            byte data[] = new byte[4096];
            // The whole body is kept in memory so the local file is created only after the
            // download ends; a read error therefore leaves no partial file.
            buffer = new ByteArrayOutputStream();


            if(df.getFileType()== DownloadFile.FILE_TYPE.PDF){

                // downloading PDF file
                while ((count = is.read(data)) != -1) {
                    buffer.write(data, 0, count);
                }

                is.close();
                is = null;
            }
            else{
                // downloading other file types
                while ((count = is.read(data)) != -1) {
                    buffer.write(data, 0, count);
                }

                is.close();
                is = null;
            }

            System.gc();
            // synchronise the download process on to check whether the requested file exists in local storage
            synchronized(fileMutex) {
                // Checked again under the lock because another worker may have written the same
                // file meanwhile; the data in memory is then dropped and success is still
                // reported.
                if(!file.exists()) {
                    int retryCount = 3;
                    // retry only when creating the file throws
                    while(retryCount-- > 0) {
                        try {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }catch(Exception e) {
                            Thread.sleep(500);
                            continue;
                        }
                        break;
                    }
                    // write the downloaded file to local storage
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    channel = raf.getChannel();
                    // tryLock returns null instead of waiting when another process holds a lock on
                    // the file; the write goes ahead either way.
                    lock = channel.tryLock();
                    // FileOutputStream truncates the file before the buffered bytes are written in
                    // one call.
                    output = new FileOutputStream(file);
                    output.write(buffer.toByteArray());
                    success = true;

                }
            }


            // Success is reported both when this call wrote the file and when another worker had
            // already written it.
            BackgroundDownloadQueue q = df.getBackgroundDownloadQueue();
            if(q != null) {
                q.downloadCompletedSuccess(df);
            }
            success = true;
        } catch(Exception e) {
            e.printStackTrace();
            success = false;
            String msg = "error in getFile: ";
            if(e != null && e.getMessage() != null) {
                msg += e.getMessage();
            }
            errorMessage = msg;
            // notify the queue of the failure
            BackgroundDownloadQueue q = df.getBackgroundDownloadQueue();
            if(q != null) {
                q.downloadCompletedFail(df, msg);
            }

            // Removes anything written before the failure, because a later call treats any
            // existing file as a finished download.
            if(file!=null) {
                file.delete();
            }
        } finally {
            // Each resource is closed in its own try so that one failing close does not skip the
            // rest.
            try {
                if (buffer != null) {
                    buffer.flush();
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (buffer != null) {
                    buffer.close();
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }

            try {
                if (output != null) {
                    output.flush();
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (output != null) {
                    output.close();
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // close input stream
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // release channel.lock
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The channel is closed after the lock because FileLock.release throws once its
            // channel is closed.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // errorMessage is set only in the catch block, so a failure always carries its text.
        if(success) {
            result = "OK";
        }
        else {
            result = errorMessage;
        }

        return result;
    }




    public  boolean isRunning() {
        return running;
    }


    /**
     * Runs on the worker thread until the queue is empty or an entry lacks its URL, folder or file
     * name.
     */
    protected  void processQueue() {
        while(running) {
            // An empty queue is the normal end; clearing running makes isRunning report the worker
            // as finished.
            if(queue.size() <= 0) {
                running = false;
                return;
            }


            // The head is read without the queue lock and removed only after getFile returns, so
            // it stays listed while it downloads.
            DownloadFile df = queue.get(0);
            String url = df.getUrl();
            String path = df.getFilePath();
            String fileName = df.getFileName();
            String paperDate = df.getPaperDate();
            if(url != null && path != null && fileName != null) {
                String result = getFile(url, path, fileName, df);

                synchronized (queue){
                    queue.remove(df);
                }
                // Callbacks run on this worker thread after the removal and receive the entry's
                // paper date.
                if(result.compareTo("OK") == 0) {
                    // file is downloaded to local storage
                    if(df.getDownloadFileCallback() != null) {
                        df.getDownloadFileCallback().downloadSuccess(df, df.getPaperDate());
                    }
                }
                else {
                    // downloading file from server failed...
                    if(df.getDownloadFileCallback() != null) {
                        df.getDownloadFileCallback().downloadFail(df, result, df.getPaperDate());
                    }
                }
            }
            else  {
                // invalid file or file path
                // notify the failure
                if(df.getDownloadFileCallback() != null) {
                    df.getDownloadFileCallback().downloadFail(df, "null url or path", paperDate);
                }
                synchronized (queue){
                    queue.remove(df);
                }
                // This return ends the loop, so entries queued behind an incomplete one are not
                // handled in this run.
                return;
            }


        }

    }

    public void run() {
        // The marker file is checked once per run, before any download.
        createNoMediaFile();
        processQueue();
    }


    public void setRunning(boolean boo) {
        this.running = boo;
    }


    // terminate the thread  when current app is exited
    public void terminateThreadOnApplicationExit() {
        // Clearing running stops processQueue after the current file; interrupt makes a pending
        // retry sleep in getFile throw, which fails that download.
        running = false;
        if(thread != null) {
            if(thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        }
    }




}
