package unnamed;

import java.io.File;

/**
 * The reader's issue files: one directory per issue key under the app's files dir ("issues").
 * Downloads go to a ".part" file beside their target until they are complete.
 */
public final class FileStore {
    private static FileStore instance;
    private final File root;

    public FileStore(File root) {
        this.root = root;
    }

    public static synchronized FileStore getInstance() {
        if (instance == null) {
            instance = new FileStore(new File(AppContext.getInstance().getContext().getFilesDir(), "issues"));
        }
        return instance;
    }

    public File getFile(String path) {
        return new File(root, path);
    }

    public String getPath(String path) {
        return getFile(path).getAbsolutePath();
    }

    /** The directory's path, made if missing. */
    public String getDir(String path) {
        File dir = getFile(path);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getIssueDir(String key) {
        return getDir(key);
    }

    public File getTempFile(File file) {
        return new File(file.getParentFile(), file.getName() + ".part");
    }

    public void deleteIssue(String key) {
        if (key != null && !key.isEmpty()) {
            deleteTree(getFile(key));
        }
    }

    /** Removes the partial files an ended download left behind. */
    public void finalizeIssue(String key) {
        deleteParts(getFile(key));
    }

    private static void deleteParts(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteParts(f);
            else if (f.getName().endsWith(".part")) f.delete();
        }
    }

    private static void deleteTree(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) deleteTree(c);
        }
        f.delete();
    }
}
