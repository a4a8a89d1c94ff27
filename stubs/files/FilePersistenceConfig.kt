// Stand-in name for the monitoring SDK's file persistence settings (not served), joined to its short name n5.e_2.
package files

typealias FilePersistenceConfig = n5.e_2
