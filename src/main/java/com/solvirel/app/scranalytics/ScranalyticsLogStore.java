/*
 * Appends analytics event batches, one JSON array per line, to timestamp-named files under the
 * app's "logs" directory, and hands finished files back for reading and upload. A single instance
 * guards the open writer, its file and its line count with one lock. start opens a file,
 * writeBatch appends and flushes each line, and flush rolls to a new file and asks Scranalytics to
 * send pending events; the roll happens on demand or after 1000 lines. Readers list files from
 * both "logsBeta" and "logs", resume from a per-log line offset kept in SharedPreferences, and can
 * take an exclusive file lock. Deleting a file and resetting its offset are separate calls.
 */
package com.solvirel.app.scranalytics;

import android.content.SharedPreferences;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.download.OutOfStorageUtils;

import app.injection2.Log;
import app.util3.PreferencesUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Responsible for creating new log files, and rolling them so that they can be uploaded.
 */
public class ScranalyticsLogStore implements EventBatchSink {

    /**
     * Lazy holder: the instance is built when getInstance first touches this class, and class
     * initialisation makes that creation happen once.
     */
    private abstract static class InstanceHolder {
        private static final ScranalyticsLogStore instance = new ScranalyticsLogStore();

        static ScranalyticsLogStore get() {
            return instance;
        }
    }
    private static final String UNDERSCORE = "_";
    private static final String TAG = "Solvirel-Scranalytics-2";
    /**
     * The file the writer appends to; closeWriter sets it to null together with the writer.
     */
    private File currentLogFile;
    /**
     * Lines written to the current file; reaching 1000 in writeBatch rolls the log.
     */
    private int lineCount;
    private BufferedWriter writer;
    /**
     * Guards writer, currentLogFile and lineCount; every method that touches them synchronizes on
     * it.
     */
    private final Object lock = new Object();

    ScranalyticsLogStore() {
    }

    /**
     * FileWriter in append mode creates the file on disk. If opening fails, writer keeps its
     * earlier value, which is null on both calling paths (start and flush), so writeBatch skips
     * batches until a later roll succeeds.
     */
    private void openNewLogFile() {
        synchronized (lock) {
            currentLogFile = createLogFile();
            lineCount = 0;
            try {
                writer = new BufferedWriter(
                        new FileWriter(currentLogFile,
                                true));
            } catch (IOException e) {
                Log.fatalWithThrowable(TAG, "Failed to open a new log file", e);
            }
        }
    }

    /**
     * All offsets live in the "scranalytics" preferences, under keys built by offsetKey.
     */
    private SharedPreferences getPrefs() {
        return PreferencesUtil.getPreferences("scranalytics");
    }

    /**
     * Closing the FileLock releases it; the channel's file stays open for the caller to close.
     */
    private static void releaseLock(FileLock lock, File lockFile) throws IOException {
        lock.close();
    }

    /**
     * Returns true only when this call rolled the log. The event name is read from the
     * LogColumn.EVENT_NAME index only to label the oversize error. With no open writer, the batch
     * is dropped with a fatal log.
     */
    @Override
    public boolean writeBatch(JSONArray eventData) {
        boolean didFlush = false;
        synchronized (lock) {
            if (null != writer) {
                String value = eventData.toString().trim();
                String eventName = "";
                try {
                    eventName = eventData.getString(ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal());
                } catch (JSONException e) {
                    InstrumentInjector.log_d("ScranalyticsLogStoreError", Arrays.toString(e.getStackTrace()));
                }
                // The limit is on encoded bytes, not characters. An oversized line is dropped, but
                // the flush and the line-limit check below still run.
                if (value.getBytes().length > 15000) {
                    Log.fatalWithTag(TAG, "Trying to write a log line that is too long (" + value.length() + " characters) for event " + eventName);
                } else {
                    try {
                        // A newline goes before every line except the first, so the file has no
                        // trailing newline until closeWriter adds one.
                        if (lineCount != 0) {
                            writer.newLine();
                        }
                        writer.write(value);
                        lineCount++;
                    } catch (IOException e) {
                        Log.fatalWithThrowable(TAG, "Failed to write log statement", e);
                    }
                }
                try {
                    // Flushing after each line sends it to the file right away instead of leaving
                    // it in the buffer.
                    writer.flush();
                } catch (IOException e) {
                    if (OutOfStorageUtils.isOutOfStorageException(e)) {
                        Log.nonFatal(TAG, "cannot write log because no storage space remaining");
                    } else {
                        Log.fatalWithThrowable(TAG, "Error flushing log", e);
                    }
                }
                if (lineCount >= 1000) {
                    // roll the log once it reaches the line limit
                    flush();
                    didFlush = true;
                }
            } else {
                Log.fatalWithTag(TAG, "Skipped log statement due to closed session: " + eventData +
                        ". Scranalytics Engine used without session active. Do not attempt to log an event without initializing Scranalytics logger. The Engine should be prepared and started first.");
            }
        }
        return didFlush;
    }

    @Override
    public void start() {
        // Opens a file only when none is open, so repeated calls keep the current file.
        synchronized (lock) {
            if (writer == null) {
                openNewLogFile();
            }
        }
    }

    /**
     * Closes the current log file, opens a new one and triggers sending of pending events.
     */
    @Override
    public void flush() {
        if (Scranalytics.logEnabled) {
            Log.debugWithTag(TAG, "Rolling log...");
        }
        synchronized (lock) {
            // Without a writer, the fatal log is the only extra step: a new file is still opened
            // below, so flush also works as a start.
            if (writer != null) {
                closeWriter();
            } else {
                Log.fatalWithTag(TAG, "cannot roll the log with a null writer");
            }
            // openNewLogFile re-enters the lock, so closing and reopening happen as one step.
            openNewLogFile();
        }

        // When flush is called directly, sending is requested after the lock is released; when it
        // is called from writeBatch, the caller still holds the lock.
        Scranalytics.sendPendingEvents();
    }

    @Override
    public void close() {
        if (Scranalytics.logEnabled) {
            Log.debugWithTag(TAG, "Log Creator is being closed");
        }
        // Closes without opening a new file, so writeBatch drops batches until start runs again.
        closeWriter();
    }

    private void saveOffset(String logId, int newOffset) {
        SharedPreferences.Editor editor = getPrefs().edit();
        String key = offsetKey(logId);
        // commit writes synchronously, so the new offset is stored before this returns.
        editor.putInt(key, newOffset).commit();
    }

    private void removeOffset(String logId) {
        String key = offsetKey(logId);
        getPrefs().edit().remove(key).commit();
    }

    /**
     * Obtains a file lock shared by all logs. Returns null if the log does not exist or the lock
     * could not be obtained; closing the returned object releases the lock.
     */
    public AutoCloseable lockLog(String logId) {
        File logFile = findLogFile(logId);
        if (null != logFile) {
            // The lock path is the files directory's path with "-Lock" appended, so the lock file
            // sits beside that directory rather than inside it.
            File lockFile = new File(SolvirelApp.getInstance().getFilesDir() + "-Lock");
            try {
                RandomAccessFile lockAccess = new RandomAccessFile(lockFile, "rw");
                FileLock lock;
                try {
                    // FileChannel.lock blocks until an exclusive lock on the whole file is
                    // granted.
                    lock = lockAccess.getChannel().lock();
                } catch (IOException | RuntimeException e) {
                    // Closing here stops the file from staying open. An IOException is then logged
                    // below and null is returned, while a RuntimeException goes on to the caller.
                    lockAccess.close();
                    throw e;
                }
                return () -> {
                    // The finally closes the RandomAccessFile even if releasing the lock throws.
                    try {
                        releaseLock(lock, lockFile);
                    } finally {
                        lockAccess.close();
                    }
                };
            } catch (IOException e) {
                Log.errorWithThrowable(TAG, "Failed to obtain lock for log " + logId, e);
            }
        }
        return null;
    }

    /**
     * Drops the stored offset, so the next readLog of this id starts from its first line.
     */
    public void resetOffset(String logId) {
        removeOffset(logId);
    }

    /**
     * Only the file is removed; its stored offset stays until resetOffset is called.
     */
    public void deleteLog(String logId) {
        File file = findLogFile(logId);
        if (null != file) {
            boolean deleted = file.delete();
            if (!deleted) {
                Log.fatalWithTag(TAG, "Unable to delete log file");
            }
        } else {
            Log.fatalWithTag(TAG, "Not able to find file to delete??" + " " + logId);
        }
    }

    /**
     * Matches the exact name across both directories, "logsBeta" first, and returns the first hit;
     * a miss logs a warning and yields null.
     */
    private File findLogFile(String logId) {
        for (File file : listLogFiles()) {
            String fileName = file.getName();
            if (fileName.equals(logId)) {
                return file;
            }
        }
        Log.warningWithTag(TAG, "File not found " + logId);
        return null;
    }

    /**
     * Returns a name only while the engine runs and at least two files exist. Every name is parsed
     * as a decimal number, optionally followed by "_" and more text, so any other file name in the
     * log directories makes parseLong throw.
     */
    public String getLatestLogId() {
        if (!Scranalytics.isEngineRunning()) {
            return null;
        }

        long latestTimestamp = -1;
        String latestId = null;
        if (hasPendingLogs()) {
            List<File> files = listLogFiles();
            for (File f : files) {
                String tsStr = f.getName();
                long prefixLong;
                int underscoreIndex = tsStr.indexOf('_');
                if (underscoreIndex >= 0) {
                    // Only the part before "_" is parsed, so "5000_1" and "5000" both give 5000;
                    // the suffixed name is the later of the two.
                    prefixLong = Long.parseLong(tsStr.substring(0, underscoreIndex));
                } else {
                    prefixLong = Long.parseLong(tsStr);
                }
                // Ties go to the suffixed name: with "4000", "5000" and "5000_1" present, the
                // result is "5000_1" whatever order the files are listed in.
                if (latestTimestamp == -1 || prefixLong > latestTimestamp
                        || (prefixLong == latestTimestamp && underscoreIndex >= 0)) {
                    latestTimestamp = prefixLong;
                    latestId = tsStr;
                }
            }
        }
        if (latestTimestamp != -1) {
            return latestId;
        }
        return null;
    }

    public boolean hasPendingLogs() {
        // While the engine runs, one file is left out of the count, so two are needed; otherwise a
        // single file counts as pending.
        return listLogFiles().size() >= (Scranalytics.isEngineRunning() ? 2 : 1);
    }

    /**
     * Adds to the stored line count: a stored 200 plus 50 saves 250, and an id with no entry
     * starts from 0.
     */
    public void addOffset(String logId, int offset) {
        int curOffset = getOffset(logId);
        curOffset += offset;
        saveOffset(logId, curOffset);

    }

    private int getOffset(String logId) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(offsetKey(logId), 0);
    }

    private String offsetKey(String logId) {
        String key = "offset_" + logId;
        return key;
    }

    private List<File> listLogFiles() {
        List<File> logDirs = getLogDirs();
        List<File> filesFromAllDirs = new ArrayList<>();
        for (File dir : logDirs) {
            // A directory that does not exist makes listFiles return null and is skipped; every
            // entry of each existing directory is returned, in listFiles order.
            File[] filesFromSingleDir = dir.listFiles();
            if (null != filesFromSingleDir) {
                filesFromAllDirs.addAll(Arrays.asList(filesFromSingleDir));
            }
        }
        return filesFromAllDirs;
    }

    public List<String> listLogIds() {
        List<String> logIds = new ArrayList<>();
        for (File file : listLogFiles()) {
            logIds.add(file.getName());
        }
        return logIds;
    }

    /**
     * Lists the directories to search. Only "logs" is ever written, through getLogDirectory, so
     * "logsBeta" is only read from and deleted from.
     */
    private List<File> getLogDirs() {
        File applicationFilesDir = SolvirelApp.getInstance().getFilesDir();
        List<File> dirs = new ArrayList<>();
        dirs.add(new File(applicationFilesDir, "logsBeta"));
        dirs.add(new File(applicationFilesDir, "logs"));
        return dirs;
    }

    private File getLogDirectory() {
        File applicationFilesDir = SolvirelApp.getInstance().getFilesDir();
        File logDir = new File(applicationFilesDir, "logs");
        if( !logDir.exists()) {
            // mkdir creates just the last level, so the files directory must already exist; a
            // failure is logged and the path is still returned.
            boolean created = logDir.mkdir();
            if( !created ) {
                Log.fatalWithTag(TAG, "Could not create Scranalytics log directory");
            }
        }
        if( !logDir.isDirectory() ) {
            Log.fatalWithTag(TAG, "Scranalytics log directory is not a directory");
        }
        return logDir;
    }

    /**
     * Names the file after the current millisecond. If that name exists, the clock is read again
     * and "_1" is appended, so a taken "5000" gives "5000_1" when the clock has not moved.
     */
    private File createLogFile() {
        File logFile = new File(getLogDirectory(), String.valueOf(DateTimeUtils.currentTimeMillis()));
        if (logFile.exists()) {
            logFile = new File(getLogDirectory(), DateTimeUtils.currentTimeMillis() + UNDERSCORE + "1");
        }
        return logFile;
    }

    /**
     * Returns an empty list when the file is missing, and null when the offset runs past the end
     * or a RuntimeException occurs. The offset counts raw lines, including blank, oversized,
     * corrupt and OFFLINE_DOCUMENTS ones, so the list can be shorter than the lines consumed.
     */
    public List<JSONArray> readLog(String logId) {
        File toRead = findLogFile(logId);
        List<JSONArray> logLines = new ArrayList<>();
        if (null == toRead) {
            Log.fatalWithTag(TAG, "specified log ID " + logId + "is not found (this should have existed to appear here, strange)");
        } else {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(toRead));
                // For a ten-line file, an offset of 10 yields an empty list, while 11 hits end of
                // file in skipLines and the method returns null.
                int offset = getOffset(logId);
                // continue reading from offset
                if( skipLines(reader, offset) ) {
                    // failStop caps the loop at 1001 passes as a guard against a reader that never
                    // reports its end.
                    int failStop = 0;
                    do {
                        List<JSONArray> linesRead = new ArrayList<>();
                        boolean readLinesResult = readLines(reader, linesRead);
                        boolean containsLines = linesRead.size() > 0;
                        if (containsLines) {
                            logLines.addAll(linesRead);
                        } else if (Scranalytics.logEnabled){
                            Log.debugWithTag(TAG, "No more to read from empty log file "
                                    + toRead.getName() + " at offset " + offset);
                        }
                        failStop++;
                        if (failStop > 1000) {
                            Log.fatalWithTag(TAG, "Infinite loop detected");
                            break;
                        }
                        // keep going as long as readLines returns true
                        if( !readLinesResult ) {
                            break;
                        }
                    } while (true);
                } else {
                    if( reader != null ) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            Log.fatalWithThrowable(TAG, "could not close reader after reading log " + logId, e);
                        }
                    }
                    return null;
                }
            } catch (FileNotFoundException e) {
                Log.fatalWithThrowable(TAG, "specified log file " + logId + "does not exist (odd, should have existed to have been passed to here)", e);
            } catch ( RuntimeException e ) {
                Log.fatalWithThrowable(TAG, "Problem processing log file", e);
                return null;
            } finally {
                if( reader != null ) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.fatalWithThrowable(TAG, "could not close reader after reading log " + logId, e);
                    }
                }
            }
        }
        return logLines;
    }

    /**
     * Writes a final newline so the file ends with one, then closes it. The finally clears the
     * fields and reports the line count even when closing fails, so the store is always left with
     * no writer.
     */
    private void closeWriter() {
        synchronized (lock) {
            try {
                if (writer != null) {
                    Log.infoWithTag(TAG, "Finished writing log file " + currentLogFile.getName() + " with " + lineCount + " lines");
                    writer.newLine();
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                if (OutOfStorageUtils.isOutOfStorageException(e)) {
                    Log.nonFatal(TAG, "cannot close file because no storage space remaining");
                } else {
                    Log.fatalWithThrowable(TAG, "Failed to close file", e);
                }
            } finally {
                writer = null;
                currentLogFile = null;
                if(lineCount > 0) {
                    ScranalyticsComponentFactory.INSTANCE.get().getCountLogger().logWrittenCount(lineCount);
                }
                lineCount = 0;
            }
        }
    }

    /**
     * The parameter shadows the lineCount field and counts raw lines. Zero returns true at once;
     * reaching end of file or an IOException before that many lines returns false.
     */
    private boolean skipLines(BufferedReader reader, int lineCount) {
        for (int i = 0; i < lineCount; i++) {
            try {
                if (reader.readLine() == null) {
                    Log.fatalWithTag(TAG, "Error moving reader forward " + lineCount + " lines - encountered EOF at index " + i);
                    return false;
                }
            } catch (IOException e) {
                Log.fatalWithThrowable(TAG, "IOException moving reader forward " + lineCount + " lines", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Consumes the rest of the reader and adds each parsed line to the target; it returns false
     * both at end of file and after an IOException.
     */
    private boolean readLines(BufferedReader reader, List<JSONArray> resultWriteTarget) {
        String line;
        try {
            line = reader.readLine();
            while (line != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    // Oversized lines are logged with their first 500 characters and skipped.
                    if (line.getBytes().length > 15000) {
                        Log.errorWithTag(TAG, "Trying to read a log line that is too long (" + line.length() + " characters) : " + line.substring(0, 500) + "...");
                    } else {
                        try {
                            JSONArray logLine = new JSONArray(line);

                            // skip legacy offline document lines
                            if (logLine.length() > ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal()
                                    && "OFFLINE_DOCUMENTS".equals(logLine.get(ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal()))) {
                                // The next line is read here because continue skips the read at
                                // the bottom of the loop.
                                line = reader.readLine();
                                continue;
                            }

                            resultWriteTarget.add(logLine);
                        } catch (JSONException e) {
                            // A line that is not a valid JSON array is logged and skipped, and
                            // reading goes on.
                            Log.nonFatalWithThrowable(TAG, "skipped corrupted line: " + line, e);
                        }
                    }
                }
                line = reader.readLine();
            }
        } catch (IOException e) {
            Log.fatalWithThrowable(TAG, "could not read from log file", e);
            return false;
        }
        return false;
    }

    public static ScranalyticsLogStore getInstance() {
        return InstanceHolder.get();
    }
}
