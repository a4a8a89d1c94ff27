// Stand-in for the monitoring SDK's file mover (not served): moves a batch's files between orchestrators' folders.
package files

interface FileMover
