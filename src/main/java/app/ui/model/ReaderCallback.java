/*
 * Extends ViewEvents without adding members, and its nested Default adds none either.
 */
package app.ui.model;

import app.viewmodel.ViewEvents;

public interface ReaderCallback extends ViewEvents {
  interface Default extends ReaderCallback {
  }
}
