// Stand-in for the monitoring SDK's file mover wrapper (not served): the mover that consent changes go through.
package orchestration

import files.FileMover
import logging.InternalLogger

class FileMoverWrapper(val delegate: FileMover, val internalLogger: InternalLogger) : FileMover
