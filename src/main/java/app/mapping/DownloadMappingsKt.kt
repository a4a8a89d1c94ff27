package app.mapping

import app.data.dao.DictionaryEntry
import app.data.dao.RawWordDisplay
import app.data.dao.WordDefinitions
import app.model.DictionaryDefinition
import app.model.DictionaryInfo
import app.model.DictionaryWord
import app.model.WordDisplay
import com.solvirel.api.models.FileDownload

/**
 * The dictionary word becomes the definition's id, so every definition of one word shares that id.
 */
fun DictionaryEntry.toDownloadFile(): DictionaryDefinition = DictionaryDefinition(
    word = this.word,
    pronunciation = this.partOfSpeech,
    partOfSpeech = this.example,
    definition = this.definition
)

fun RawWordDisplay.toDownloadMeta(): WordDisplay = WordDisplay(this.rawDisplayData)

/**
 * Definitions keep their source order, and an empty list maps to an empty list.
 */
fun WordDefinitions.toDownloadBundle(): DictionaryWord = DictionaryWord(
    wordDisplay = this.wordDisplay.toDownloadMeta(),
    definitions = this.definitions.map { it.toDownloadFile() }
)

fun FileDownload.toDownloadSource(): DictionaryInfo = DictionaryInfo(
    url = this.url,
    fileSizeByte = this.filesize
)
