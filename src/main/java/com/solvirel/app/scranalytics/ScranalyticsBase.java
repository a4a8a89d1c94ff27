/*
 * Empty abstract base class with no members or behavior.
 */
package com.solvirel.app.scranalytics;

public abstract class ScranalyticsBase {
}
