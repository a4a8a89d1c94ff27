/*
 * An empty ContentService that the injector builds with no arguments.
 */
package app.content.impl

import app.content.ContentService
import javax.inject.Inject

class ContentServiceImpl @Inject constructor() : ContentService
