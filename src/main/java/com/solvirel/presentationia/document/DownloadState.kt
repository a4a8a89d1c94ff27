/*
 * Models each state of a dictionary-download flow as one subclass of a sealed class. Each subclass
 * reports through isActionable whether its state can be acted on. Idle and WordDefinition always
 * can, DownloadPrompt and DownloadError never can, Hidden depends on a flag, and Downloading
 * depends on progress. Every class except Idle writes its own equals, hashCode and toString over
 * all of its constructor values, private ones included, so two instances built from equal values
 * compare as equal.
 */
package com.solvirel.presentationia.document

sealed class DownloadState {
    /**
     * Actionable only when hasDictionary is true, and equality looks at that flag alone.
     */
    class Hidden(
        private val hasDictionary: Boolean,
    ) : DownloadState() {
        override val isActionable: Boolean
            get() = hasDictionary

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hidden) return false
            return hasDictionary == other.hasDictionary
        }

        override fun hashCode(): Int = hasDictionary.hashCode()

        override fun toString(): String = "Hide(hasDictionary=$hasDictionary)"
    }

    /**
     * partOfSpeech is private, yet equals and hashCode still compare it, so two results that
     * differ only in part of speech are unequal.
     */
    class WordDefinition(
        val word: String,
        val definition: String,
        private val partOfSpeech: String?,
        val pronunciation: String?,
    ) : DownloadState() {
        override val isActionable: Boolean = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WordDefinition) return false
            if (word != other.word) return false
            if (definition != other.definition) return false
            if (partOfSpeech != other.partOfSpeech) return false
            if (pronunciation != other.pronunciation) return false
            return true
        }

        override fun hashCode(): Int {
            var result = word.hashCode()
            result = 31 * result + definition.hashCode()
            // A null optional field adds 0 to the hash, which stays consistent with equals
            // treating two nulls as equal.
            result = 31 * result + (partOfSpeech?.hashCode() ?: 0)
            result = 31 * result + (pronunciation?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "WordDefinition(word=$word, definition=$definition, " +
                "partOfSpeech=$partOfSpeech, pronunciation=$pronunciation)"
    }

    /**
     * Never actionable. A null fileSizeText equals another null one and hashes to 0.
     */
    class DownloadPrompt(
        val fileSizeText: String?,
    ) : DownloadState() {
        override val isActionable: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadPrompt) return false
            if (fileSizeText != other.fileSizeText) return false
            return true
        }

        override fun hashCode(): Int {
            return fileSizeText?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DownloadPrompt(fileSizeStr=$fileSizeText)"
        }
    }

    /**
     * errorMessage defaults to null, so DownloadError(true) equals DownloadError(true, null).
     */
    class DownloadError(
        val isStorageIssue: Boolean,
        private val errorMessage: String? = null,
    ) : DownloadState() {
        override val isActionable: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadError) return false
            if (isStorageIssue != other.isStorageIssue) return false
            if (errorMessage != other.errorMessage) return false
            return true
        }

        override fun hashCode(): Int {
            var result = isStorageIssue.hashCode()
            result = 31 * result + (errorMessage?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "DownloadError(isStorageIssue=$isStorageIssue, errorMessage=$errorMessage)"
    }

    /**
     * A single shared instance, so equality falls back to identity.
     */
    object Idle : DownloadState() {
        override val isActionable: Boolean = true
    }

    /**
     * For example, progressPercent 100f or 150f gives an actionable state, while 99.9f does not,
     * and NaN never does because the comparison with NaN is false.
     */
    class Downloading(
        val progressPercent: Float,
        private val totalSizeBytes: String,
    ) : DownloadState() {
        // Becomes actionable once the download has reached 100 percent
        override val isActionable: Boolean = progressPercent >= 100

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Downloading) return false
            // compareTo gives a total order in which NaN equals NaN and 0.0f differs from -0.0f,
            // which keeps equals in line with Float.hashCode.
            if (progressPercent.compareTo(other.progressPercent) != 0) return false
            if (totalSizeBytes != other.totalSizeBytes) return false
            return true
        }

        override fun hashCode(): Int {
            var result = progressPercent.hashCode()
            result = 31 * result + totalSizeBytes.hashCode()
            return result
        }

        override fun toString(): String =
            "Downloading(progressPercent=$progressPercent, totalSizeBytes=$totalSizeBytes)"
    }

    /**
     * Hidden computes this in a getter over an immutable value, while the other classes store it
     * once at construction.
     */
    abstract val isActionable: Boolean
}
