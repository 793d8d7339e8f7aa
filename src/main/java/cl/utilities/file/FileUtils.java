/*
 * File helpers for the LMS layer. They read and write text files with a bounded number of retries
 * and pauses, mark files or folders as deleted by renaming them with a prefix or suffix and fall
 * back to deleting them outright, list and filter directory entries, copy files or URL content
 * through a 64 KB buffer, and turn paths into file URLs. Retry counts and pause length come from
 * system properties read once when the class loads. Failures reach callers as LMS exceptions
 * carrying failure codes, or as boolean results.
 */
package cl.utilities.file;

import cl.LMS.exception.LMS_DataError;
import cl.LMS.exception.LMS_DataWriteError;
import cl.LMS.exception.LMS_NoDataAvailable;
import cl.ui.utilities.settings.PlatformSettings;
import cl.utilities.Logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FileUtils {

    /**
     * Read once at class initialization. For example, -DRETRY_WRITES=2 allows three write
     * attempts; a missing or unparsable property gives the default. Since loops fail only when the
     * count exceeds the limit, the default 5 means six attempts.
     */
    public static final int MAX_RETRY_WRITES = Integer.getInteger("RETRY_WRITES", 5).intValue();
    public static final int MAX_RETRY_READS = Integer.getInteger("RETRY_READS", 5).intValue();
    public static final int MAX_RETRY_DELETES = Integer.getInteger("RETRY_DELETES", 5).intValue();
    /**
     * Pause in milliseconds between read, write and append retries. Delete retries do not pause.
     */
    public static final int SLEEP_BETWEEN_RETRIES = Integer.getInteger("SLEEP_BETWEEN_RETRIES", 1000).intValue();
    /**
     * When positive, writeFileWRetry sleeps this many milliseconds after opening the writer and
     * before writing. The default 0 skips the pause.
     */
    public static final int HACK_DELAY_WRITE = Integer.getInteger("HACK_DELAY_WRITE", 0).intValue(); 

    /**
     * Marker names for deleted items. suffixDelete and prefixDelete create them, and
     * isFolderDeleted and NotDeletedDirectoryFilter recognise them.
     */
    public static final String DELETE_FOLDER_SUFFIX = "_DEL";
    public static final String DELETE_FOLDER_PREFIX = "DEL_";

    /**
     * Candidates checked in this order when java.io.tmpdir is unset on a non-Mac platform; the
     * first existing directory wins.
     */
    private static final String winTempDirs[] = {"C:\\Windows\\Temp", "C:\\Winnt\\Temp", "C:\\temp", "C:\\Windows\\tmp", "C:\\Winnt\\Tmp", "C:\\tmp"};

    /**
     * Can be null if java.io.tmpdir is unset, the platform is not Mac, and none of the listed
     * Windows directories exist.
     */
    public static final String TEMPDIR;

    static {
        String tmpDir = System.getProperty("java.io.tmpdir");
        if (tmpDir == null) {
            if (PlatformSettings.isMac)
                tmpDir = System.getProperty("user.home");
            else {
                tmpDir = null;
                for (int i = 0; i < winTempDirs.length; i++) {
                    File tivTempDir = new File(winTempDirs[i]);
                    if (tivTempDir.exists() && tivTempDir.isDirectory()) {
                        tmpDir = winTempDirs[i];
                        break;
                    }
                }
            }
        }

        TEMPDIR = tmpDir;
    }

    /**
     * Files shorter than this many bytes count as missing, so a 4-byte file is treated like an
     * absent one.
     */
    public static final int MIN_FILE_LENGTH = 5;

    /**
     * An existing directory never counts as missing or empty, because the length check applies
     * only to regular files.
     */
    public static final boolean missingOrEmpty(File f) {
        return f == null || !f.exists() || (f.isFile() && f.length() < MIN_FILE_LENGTH);
    }


    /**
     * Cuts the last extensionLength characters from each matching name; for example "lesson.xml"
     * with 4 becomes "lesson". The filter should only pass names at least that long, or substring
     * throws. The result is null, not an empty array, when nothing matches or the directory cannot
     * be listed.
     */
    public static String[] listFileNames(File dir, FilenameFilter filter, int extensionLength) {

        String entryNames[] = dir.list(filter);

        if (entryNames == null || entryNames.length == 0)
            return null;

        String newNames[] = new String[entryNames.length];
        String entryName;

        for (int i = 0; i < entryNames.length; i++) {
            entryName = entryNames[i];
            newNames[i] = entryName.substring(0, entryName.length() - extensionLength);
        }

        return newNames;
    }

    /**
     * A null filter lists every entry. Each result is resolved against dir, and null is returned
     * for an empty or unlistable directory.
     */
    public static File[] listFiles(File dir, FilenameFilter filter) {

        String fileNames[] = null;

        if (filter == null)
            fileNames = dir.list();
        else
            fileNames = dir.list(filter);

        if (fileNames != null && fileNames.length != 0) {
            File fileList[] = new File[fileNames.length];

            for (int i = 0; i < fileNames.length; i++) {
                fileList[i] = new File(dir, fileNames[i]);
            }

            return fileList;
        }
        return null;
    }

    /*
      returns false if a duplicate filename is found.  case insensitive
     */
    public static boolean checkForDuplicateFilename(String chkFileName, String extension, File targetDir) throws LMS_DataError {
        // The extension is appended before comparing, so "Lesson" with ".xml" matches an existing
        // "lesson.XML" and yields false. Any failure, including the NullPointerException when
        // targetDir cannot be listed, is turned into an LMS_DataError.
        try {
            String names[] = targetDir.list(new ExtensionFilter(extension));
            chkFileName = chkFileName.concat(extension);

            for (int i = 0; i < names.length; i++) {
                if (names[i].equalsIgnoreCase(chkFileName)) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            throw new LMS_DataError("Exception while checking for duplicate filenames in directory " + targetDir.getAbsolutePath());
        }
    }

    public static String getURLFromFile(File file) {
        String path = file.getAbsolutePath();

        if (File.separatorChar != '/') {
            path = path.replace(File.separatorChar, '/');
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!path.endsWith("/") && file.isDirectory()) {
            path = path + "/";
        }

        return new String("file://" + path);
    }

    public static String handleMacPaths(String path) {

        // Paths are returned unchanged off the Mac and whenever they contain no colon.
        if (!PlatformSettings.isMac || path.indexOf((int) ':') <= -1)
            return path;

        StringBuffer buff = new StringBuffer();

        // insert a slash to form path relative to the system root dir
        buff.append(File.separatorChar);

        // and fix up the path: ':' and '\' become '/'
        char c;
        for (int i = 0; i < path.length(); i++) {
            c = path.charAt(i);
            if (c == ':' || c == '\\') {
                buff.append('/');
            } else {
                buff.append(c);
            }
        }

        // With the Mac separator '/', "Disk:Folder:f" becomes "/Disk/Folder/f".
        String fixedPath = buff.toString();
        if (Logger.LoggingOn)
            Logger.log("handleMacPaths:  original = [" + path + "]  -->  [" + fixedPath + "]");
        
        return fixedPath;
    }

    /**
     * Only the name is checked and the file system is not touched, so this also matches plain
     * files that carry a marker.
     */
    public static boolean isFolderDeleted(File dir) {
        return dir.getName().endsWith(DELETE_FOLDER_SUFFIX) || dir.getName().startsWith(DELETE_FOLDER_PREFIX);
    }

    /**
     * This default keeps a newline after each line, unlike readFile(File), which drops them.
     */
    public static final String readFileWRetry(File f) throws LMS_NoDataAvailable, LMS_DataError {
        return readFileWRetry(f, true);
    }

    /**
     * Each pass either finds the file missing or too short, or tries to read it; a successful read
     * leaves the loop at once. After MAX_RETRY_READS + 1 failed passes (six by default, with a
     * pause between each), the way the passes failed decides which exception is thrown.
     */
    public static String readFileWRetry(File f, boolean includeNewLine) throws LMS_NoDataAvailable, LMS_DataError {

        String result = null;
        int retry = 0;
        int countMissing = 0;
        String exCause = null;


        Logger.log("file", "in readFileWRetry for : " + f.getName());

        while (true) {

            if (missingOrEmpty(f)) {
                if (Logger.LoggingOn)
                    Logger.log("? missing or empty file ? " + f.getName());

                countMissing++;
            } else {
                try {
                    result = readFile(f, includeNewLine);
                    break;
                } catch (Exception e) {
                    Logger.log("Exception while reading file " + f.getName());
                    Logger.log(e);
                    exCause = e.getClass().getName();
                }
            }

            // If every pass found the file missing, the result is LMS_NoDataAvailable with code
            // F41. If at least one read threw, for example two missing passes and four exceptions,
            // the result is LMS_DataError with code F45, naming the class of the last exception.
            if (++retry > MAX_RETRY_READS) {
                if (countMissing == retry) {
                    LMS_NoDataAvailable lnda = new LMS_NoDataAvailable(f.getAbsolutePath());
                    lnda.setErrorFailureCode("F41");
                    throw lnda;
                }

                LMS_DataError ld = new LMS_DataError(exCause + " error reading " + f.getAbsolutePath());
                ld.setErrorFailureCode("F45");
                throw ld;
            }

            try {
                // An interrupted sleep is ignored and the retry goes ahead.
                Thread.sleep(SLEEP_BETWEEN_RETRIES);
            } catch (Exception  e) {}

            Logger.log("\n**********  Retrying read  " + f.getName() + "  operation  **********");
        }

        return result;
    }

    public static String readFile(File f) throws IOException {
        return readFile(f, false);
    }

    /**
     * readLine strips line endings, so "a\r\nb" gives "ab" without newlines and "a\nb\n" with
     * them; a newline follows every line, including the last. The buffer is pre-sized from the
     * file length. The reader is closed in finally, and errors from close are swallowed.
     */
    public static String readFile(File f, boolean includeNewLine) throws IOException {

        BufferedReader br = null;

        try {
            br = new BufferedReader( new FileReader(f) );

            StringBuffer sbBuffer = new StringBuffer((int)f.length());
            String line = br.readLine();
            while ( line != null ) {
                sbBuffer.append(line);
                if (includeNewLine)
                    sbBuffer.append("\n");
                line = br.readLine();
            }

            return sbBuffer.toString();

        } catch (IOException e) {
            throw e;
        } finally {
            // close the readers
            try {
                if (br != null)
                    br.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Returns one entry per line without its line ending; an empty file yields an empty list.
     */
    public static List readFileIntoList(File f) throws IOException {

        List fileLinesList = new ArrayList();
        BufferedReader br = null;

        try {
            br = new BufferedReader( new FileReader(f) );

            String line = br.readLine();
            while ( line != null ) {
                fileLinesList.add(line);
                line = br.readLine();
            }

            return fileLinesList;

        } catch (IOException e) {
            throw e;
        } finally {
            // close the readers
            try {
                if (br != null)
                    br.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }


    /**
     * "/data/user" is renamed to "/data/user_DEL".
     */
    public static boolean suffixDelete(File f) {

        return deleteByRenaming(f, new File(f.getAbsolutePath() + DELETE_FOLDER_SUFFIX));
    }

    /**
     * "/data/user" becomes "/data/DEL_user". A file with no parent gets a relative name, which
     * resolves against the working directory.
     */
    public static boolean prefixDelete(File f) {

        File renameFile;
        String parentDir = f.getParent();
        if (parentDir == null) {
            renameFile = new File(DELETE_FOLDER_PREFIX + f.getName());
        } else {
            renameFile = new File(parentDir + File.separator + DELETE_FOLDER_PREFIX +
                                  f.getName());
        }

        return deleteByRenaming(f, renameFile);
    }

    /**
     * Any old item already at the target name is removed first so the rename does not collide; the
     * result of that removal is ignored. If the rename fails, f itself is deleted. The return
     * value reports whether either the rename or the direct delete succeeded.
     */
    private static boolean deleteByRenaming(File f, File renameFile) {
        // if the rename target is still there, try to
        // delete it first by traversing the contents.
        if (renameFile.exists()) {
            if (renameFile.isDirectory()) {
                deleteFolder(renameFile);
            } else {
                retryDeleteFile(renameFile);
            }
        }

        boolean deleteSucceeded = f.renameTo(renameFile);

        if (!deleteSucceeded) {
            // renaming failed so delete the file or folder directly

            if (f.isDirectory()) {
                deleteSucceeded = deleteFolder(f);
            } else {
                deleteSucceeded = retryDeleteFile(f);
            }
        }

        return deleteSucceeded;
    }

    /**
     * Calls delete up to MAX_RETRY_DELETES + 1 times with no pause in between. A missing file or a
     * non-empty directory keeps returning false, so it ends in false after every attempt.
     */
    public static boolean retryDeleteFile(File f) {

        boolean deleteSucceeded = false;
        int retry = 0;

        while (true) {

            deleteSucceeded = f.delete();
            if (deleteSucceeded || retry >= MAX_RETRY_DELETES) {
                break;
            }
            if (Logger.LoggingOn) {
                Logger.log( "File.delete returned false for " + f.getName() );
                Logger.log( "***********  RETRY DELETE  **************"  );
            }
            retry++;

        }
        return deleteSucceeded;
    }

    /**
     * Deletes depth first. The results for the children are ignored, so only the final delete of f
     * is returned, and it fails if any child is left. When listFiles gives null (an empty folder,
     * an unlistable one, or a plain file), the delete is tried directly after the log message.
     */
    public static boolean deleteFolder(File f) {

        File subfiles[] = listFiles(f, null);

        if (subfiles != null && subfiles.length != 0) {

            for (int i = 0; i < subfiles.length; i++) {
                if (subfiles[i].isDirectory()) {
                    deleteFolder(subfiles[i]);
                } else {
                    retryDeleteFile(subfiles[i]);
                }
            }

            return retryDeleteFile(f);

        } else {

            Logger.log( "Directory is unexpectedly empty! " + f.getName() );
            return retryDeleteFile(f);
        }
    }

   /*
    * Writes the specified buff including writer.flush();
    */
   public static void writeFileWRetry(File f, String buff) throws LMS_DataWriteError {

        // Each attempt opens a new FileWriter, which truncates the file, so the content written by
        // a failed attempt is replaced. After MAX_RETRY_WRITES + 1 failures, with a pause between
        // attempts, LMS_DataWriteError is thrown with code F75.
        int retry = 0;
        FileWriter writer = null;

        while (true) {
            try {
                Logger.log("file", "Before opening buffered filewriter for file "
                                   + f.getName());
                writer = new FileWriter(f);
                
                // run a delay for diagnostics only ! 
                // Test by specifying JVM parameter:  -DHACK_DELAY_WRITE=5000
                if ( HACK_DELAY_WRITE > 0 ) {
                    try {
                        Thread.currentThread().sleep( HACK_DELAY_WRITE );
                    } catch (Exception e) {}
                }
                
                writer.write(buff, 0, buff.length());
                writer.flush();
                writer.close();
                
                Logger.log("file", "Successful write file " + f.getName());
                break;
            } catch (Exception e) {

                Logger.log("Exception while writing file " + f.getName());
                Logger.log(e);
                // Closes the writer of the failed attempt before retrying; errors from this close
                // are ignored.
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }

            retry++;
            if (retry > MAX_RETRY_WRITES) {
                LMS_DataWriteError ld = new LMS_DataWriteError("Failure saving file " + f.getName());
                ld.setErrorFailureCode("F75");
                throw ld;
            }

            try {
                Thread.sleep(SLEEP_BETWEEN_RETRIES);
            } catch (Exception ex) {
                // ignore
            }

            Logger.log( "*********  Retrying write  " + f.getName() + "  operation  *********"  );
        }
    }

    /**
     * Writes the string to the file without retrying.
     *
     * @param f File
     * @param buff String
     * @throws Exception
     * @return boolean
     */
    public static boolean writeFileTest(File f, String buff) throws Exception {
        // A single attempt: any exception reaches the caller, and the writer is closed in finally
        // even when the write fails. On every normal return the result is true.
        FileWriter writer = new FileWriter(f);
        try {
            writer.write(buff, 0, buff.length());
            writer.flush();
        } finally {
            writer.close();
        }
        return true;
    }

    /**
     * Properties.store writes the comments line and a timestamp comment, followed by escaped
     * key=value lines. The stream is closed in finally.
     */
    public static boolean writeFileTest(File f, Properties props, String comments) throws Exception {
        FileOutputStream fos = new FileOutputStream(f);
        try {
            props.store(fos, comments);
            fos.flush();
        } finally {
            fos.close();
        }
        return true;
    }

    /**
     * When append is false, the file is overwritten rather than appended to. The newline is added
     * once, before any retry, so a retry writes the same text. Retries and the F75 failure follow
     * writeFileWRetry, but the exception message is only the file name.
     */
    public static void appendFile(File f, String buff, boolean append, boolean addNewLine) throws LMS_DataWriteError {
        if (addNewLine) {
            buff = buff + "\n";
        }

        int retries = 0;
        FileWriter writer = null;

        Logger.log("file", "in appendFile: " + f.getName());
        while (true) {
            try {
                writer = new FileWriter(f.getAbsolutePath(), append);
                writer.write(buff, 0, buff.length());
                writer.close();
                break;
            } catch (Exception e) {

                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception ex) {
                    // ignore
                }
                Logger.log("Exception while appending to file " + f.getName());
                Logger.log(e);
            }

            retries++;
            if (retries > MAX_RETRY_WRITES) {
                LMS_DataWriteError ld = new LMS_DataWriteError(f.getName());
                ld.setErrorFailureCode("F75");
                throw ld;
            }

            try {
                Thread.sleep(SLEEP_BETWEEN_RETRIES);
            } catch (Exception ex) {
                // ignore
            }

            Logger.log("\n*********  Retrying append operation  *********");
        }
    }

    /**
     * Creates or truncates fdest. On an IOException both streams are closed quietly and false is
     * returned; if opening the source fails, fdest is never touched.
     */
    public static boolean copy_file(File fsrc, File fdest) {

        FileInputStream src = null;
        FileOutputStream dest = null;

        try {

            src = new FileInputStream(fsrc);
            dest = new FileOutputStream(fdest);

            bufStreamCopy(src, dest);

            src.close();
            dest.close();

        } catch (IOException e) {
            Logger.log("Unexpected exception while copying file " + fsrc.getName());
            Logger.log(e);

            if (src != null) {
                try {
                    src.close();
                } catch (Exception ex){}
            }
            if (dest != null) {
                try {
                    dest.close();
                } catch (Exception ex){}
            }
            return false;
        }

        return true;
    }

    /**
     * Copies only when the reported content length is positive. For an unknown (-1) or zero
     * length, nothing is read and fdest is neither created nor truncated. IOExceptions are logged
     * and rethrown, and finally flushes and closes the destination before the source.
     */
    public static void copy_file(URL url, File fdest) throws IOException {

        InputStream src = null;
        FileOutputStream dest = null;

        try {

            URLConnection conn = url.openConnection();

            if (conn.getContentLength() > 0) {

                src = conn.getInputStream();
                dest = new FileOutputStream(fdest);

                bufStreamCopy(src, dest);
            }

        } catch (IOException e) {

            Logger.log( "Unexpected exception while copying url " );
            Logger.log( e );
            throw e;

        } finally {

            if (dest != null) {
                dest.flush();
                dest.close();
            }
            if (src != null) {
                src.close();
            }
        }
    }


    /**
     * copy - copy all bytes available on src stream to the dest stream without closing the streams.
     *
     * Allocates a 64k byte array and passes it to the other method
     * to do the copying.
     *
     * @param src source input stream, buffering handled internal to this method
     * @param dest output stream, flush is performed, but closing is up to caller.
     * @throws java.io.IOException
     */
    protected static long bufStreamCopy(InputStream src, OutputStream dest) throws IOException {
        // Allocates a fresh 64 KB buffer on each call and hands it to the overload that does the
        // copying.
        int sz = 65536;
        byte[] semaphore = new byte[sz];

        synchronized (semaphore) {
            return bufStreamCopy(src, dest, semaphore);
        }
    }


    /**
     * copy - copy all bytes available on src stream to the dest stream without closing the streams.
     *
     * @param src source input stream, buffering handled internal to this method
     * @param dest output stream, flush is performed, but closing is up to caller.
     * @param semaphore byte array used as basic data moving unit.  should be 64k or so often.
     * @throws java.io.IOException
     */
    protected static long bufStreamCopy(InputStream src, OutputStream dest, byte[] semaphore) throws IOException {

        // Reads until end of stream (-1). A 100,000-byte source with a 65,536-byte buffer takes at
        // least two reads, for example 65,536 bytes and then 34,464, and returns 100,000. A read
        // of 0 bytes writes nothing and loops again.
        long totalBytes = 0;
        int bytesRead = src.read(semaphore, 0, semaphore.length);
        while (bytesRead != -1) {

            dest.write(semaphore, 0, bytesRead);
            totalBytes += bytesRead;

            bytesRead = src.read(semaphore, 0, semaphore.length);
        }
        dest.flush();

        return totalBytes;
    }


    /**
     * Matches names ending with the extension, ignoring case. No dot is added, so "xml" also
     * accepts "fooxml".
     */
    public static class ExtensionFilter implements FilenameFilter {

        private String extension;

        public ExtensionFilter(String extension) {
            this.extension = extension;
        }

        public final boolean accept(File path, String name) {
            if (name.toLowerCase().endsWith(extension.toLowerCase())) {
                return true;
            }
            return false;
        }

    }

    /**
     * Checks the file system once for each entry, keeping only directories.
     */
    public static class DirectoryFilter implements FilenameFilter {

        public final boolean accept(File path, String name) {
            return new File(path, name).isDirectory();
        }

    }

    /**
     * Keeps directories whose names carry neither delete marker, using the same rule as
     * isFolderDeleted; plain files are always rejected.
     */
    public static class NotDeletedDirectoryFilter implements FilenameFilter {

        public final boolean accept(File path, String name) {
            File test = new File(path, name);
            if (test.isDirectory()) {

                if (test.getName().endsWith(DELETE_FOLDER_SUFFIX) || test.getName().startsWith(DELETE_FOLDER_PREFIX)) {
                    return false;
                }

                return true;
            }
            return false;
        }

    }

}
