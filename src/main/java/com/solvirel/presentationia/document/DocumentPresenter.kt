package com.solvirel.presentationia.document

/**
 * The document screen's presenter as the app component injects it; it has no injected members.
 */
class DocumentPresenter
