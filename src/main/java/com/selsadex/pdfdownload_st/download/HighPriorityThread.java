/*
 * Single shared download worker that runs BaseThread's queue loop on a thread with maximum
 * priority. Callers add entries with addToDownloadQueue, then call triggerPriorityThread. That
 * call starts a new thread only when none exists or the previous one has ended.
 */
package com.selsadex.pdfdownload_st.download;

public class HighPriorityThread extends BaseThread {


    public static HighPriorityThread instance = new HighPriorityThread();


    private HighPriorityThread() {
        super(1);
    }


    private void createAndStartThread() {
        thread = new Thread(this);
        running = false;
        thread.setPriority(Thread.MAX_PRIORITY);
        // running must be true before start, or processQueue would exit at once.
        setRunning(true);
        thread.start();
    }

    public void addToDownloadQueue(DownloadFile file) {
        synchronized (queue){
            queue.add(file);
        }
    }


    public void triggerPriorityThread() {

        if(thread == null) {
            createAndStartThread();
        }
        else {
            // A live thread picks up newly added entries itself while its loop runs.
            if(!thread.isAlive()) {
                createAndStartThread();
            }
        }



    }






}
