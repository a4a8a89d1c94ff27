/*
 * Holds the two run modes, RUN and RUN_ASYNC, passed along with recorded events.
 */
package com.solvirel.app.scranalytics;

public enum ExecutionMode {
    RUN,
    RUN_ASYNC
}
