package app.analytics;

/**
 * Ids of the foreground periodic sync jobs. JobScheduler adds 100 for each background twin and
 * keeps 80, 90, 91 and 180 for its own jobs.
 */
public abstract class JobIds {

    public static final int libraryJobId = 1;
    public static final int abTestsJobId = 2;
    public static final int userAccountJobId = 3;
    public static final int progressOfflineJobId = 4;
    public static final int readingHistoryProgressJobId = 5;
}
