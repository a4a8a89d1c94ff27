/*
 * Counts a user's distinct document reads against a fixed free monthly limit, with UgcAccessPrefs
 * holding the read set, the count and the last reset time. canRead answers whether a document may
 * open, and consumeAllowance records a new read. resetIfNewPeriod clears the count once the stored
 * reset date falls in an earlier calendar month or a different year.
 */
package locked;

import app.preferences.UgcAccessPrefs;

import app.injection2.UserManager;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTimeUtils;

/**
 * Monitor the number of user document reads versus the number of allowed free document reads.
 */
public class MonthlyLimitTracker {

    private static final int FREE_LIMIT = 3;

    private UserManager accountInfo;
    private UgcAccessPrefs storage;

    public MonthlyLimitTracker(UserManager accountInfo, UgcAccessPrefs storage) {
        this.accountInfo = accountInfo;
        this.storage = storage;
    }

    private Calendar toCalendar(long date) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(date));
        return c;
    }

    /**
     * Returns false without recording when the document is already in the read set, so rereading
     * never uses another free read; otherwise records it and returns true.
     */
    public boolean consumeAllowance(int documentId) {
        if (hasQuota(documentId)) {
            return false;
        }
        storage.recordRead(documentId);
        return true;
    }

    protected int getMonth(long date) {
        Calendar storedCal = toCalendar(date);
        return storedCal.get(Calendar.MONTH);
    }

    public int getFreeLimit() {
        return FREE_LIMIT;
    }

    public int getReadCount() {
        return storage.getReadCount();
    }

    protected int getYear(long date) {
        Calendar c = toCalendar(date);
        return c.get(Calendar.YEAR);
    }

    public boolean isExempt() {
        return !accountInfo.hasSession() ||
                !accountInfo.isPmp() ||
                accountInfo.isPaused() ||
                accountInfo.isResubscribing();
    }

    public boolean canRead(int documentId) {
        // Only users matching isExempt() are subject to the free read limit
        if (!isExempt()) {
            return true;
        }

        // With FREE_LIMIT 3: a count of 2 allows any document; a count of 3 allows only documents
        // already read.
        return storage.getReadCount() < FREE_LIMIT || hasQuota(documentId);
    }

    protected boolean hasPeriodRolledOver() {
        long lastUpdated = storage.getLastDateUpdated();

        int lastMonth = getMonth(lastUpdated);
        int thisMonth = getMonth(DateTimeUtils.currentTimeMillis());

        int lastYear = getYear(lastUpdated);
        int thisYear = getYear(DateTimeUtils.currentTimeMillis());

        // In the same year, a last reset in January (month 0) and a current month of March (2)
        // rolls over; any change of year rolls over too, whatever the month.
        return thisYear != lastYear || thisMonth > lastMonth;
    }

    public void resetIfNewPeriod() {
        if (hasPeriodRolledOver()) {
            recordReset();
        }
    }

    protected void recordReset() {
        long thisDate = DateTimeUtils.currentTimeMillis();
        storage.resetReadCount(thisDate);
    }

    public boolean hasQuota(int documentId) {
        return storage.isDocumentRead(documentId);
    }

}
