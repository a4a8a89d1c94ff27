// Stand-in: WorkManager's ForegroundInfo under the short name the code uses.
package Q3

typealias i_2 = androidx.work.ForegroundInfo
