// Stand-in name for the monitoring SDK's file writer (not served), joined to its short name n5.h_2.
package files

typealias FileWriter = n5.h_2
