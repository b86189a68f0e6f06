package com.selsadex.pdfdownload_st.download;

/**
 * Worker for files queued at normal priority; the counterpart of {@link HighPriorityThread}.
 */
public class NormalPriorityThread extends BaseThread {

    public static NormalPriorityThread instance = new NormalPriorityThread();

    private NormalPriorityThread() {
        super(2);
    }

    private void createAndStartThread() {
        thread = new Thread(this);
        running = false;
        thread.setPriority(Thread.NORM_PRIORITY);
        setRunning(true);
        thread.start();
    }

    public void addToDownloadQueue(DownloadFile file) {
        synchronized (queue) {
            queue.add(file);
        }
    }

    /**
     * Starts a worker unless one is still alive; a live one picks up the added entries.
     */
    public void triggerNormalThread() {
        if (thread == null || !thread.isAlive()) {
            createAndStartThread();
        }
    }
}
