/*
 * Keeps a history stack of HTML definitions and publishes the one to show through LiveData.
 * ServiceLocator fills the two lateinit dependencies in init, before any load call can use them.
 * loadDefinition and loadCrossReference call ixveTraFullDictionary in viewModelScope, then push
 * and emit the returned display data, so a cross reference stacks on top of the definition that
 * led to it. goBack pops the current entry and re-emits the one beneath it, and navigateToUrl
 * passes links to caseToNavigateUrlInBrowser.
 */
package app.dictionary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dictionary.lookup.CrossReferenceContract
import app.di3.ServiceLocator
import app.discovery.events.UrlNavigation
import app.model.DictionaryWord
import app.util.collections.peekOrNull
import java.util.Stack
import kotlinx.coroutines.launch

/**
 * View model for dictionary definitions.
 * Supports navigating through the stack of definitions shown when looking up
 * words from a dictionary.
 */
internal class DefinitionViewModel : ViewModel() {
    lateinit var ixveTraFullDictionary: CrossReferenceContract
    lateinit var caseToNavigateUrlInBrowser: UrlNavigation

    init {
        ServiceLocator.get().inject(this)
    }

    private val mutableDefinition = MutableLiveData<DisplayDefinition>()
    val definition: LiveData<DisplayDefinition> = mutableDefinition
    /**
     * Shares its entries with mutableDefinition: after any push, the top entry is the one being
     * shown.
     */
    private val definitionStack = Stack<DisplayDefinition>()

    /**
     * Does nothing when the word or its wordDisplay is null, so a response without display data
     * leaves both the stack and the screen as they were.
     */
    private fun pushDefinition( definition: DictionaryWord?) {
        definition?.wordDisplay?.let {
            it.rawDisplayData.let { html ->
                DisplayDefinition(html).apply {
                    mutableDefinition.value = this
                    definitionStack.push(this)
                }
            }
        }
    }

    // Drops the current definition and shows the previous one; returns false if there is none left.
    fun goBack(): Boolean {
        // With stack [A, B] and B shown, B is popped, A is peeked and emitted, and the method
        // returns true.
        if (definitionStack.isEmpty()) return false
        definitionStack.pop() ?: return false
        return definitionStack.peekOrNull()?.let {
            mutableDefinition.value = it
            true
        } ?: false
    }

    fun loadDefinition() {
        viewModelScope.launch {
            // The safe cast turns any response other than DefinitionsFound into null, and such a
            // response is ignored.
            val definitionFound = ixveTraFullDictionary(CrossReferenceContract.CrossReferenceRequest.ByDefault) as? CrossReferenceContract.CrossReferenceResponse.DefinitionsFound
            definitionFound?.let {
                pushDefinition(it.word)
            }
        }
    }

    fun loadCrossReference(crossRefId: String) {
        viewModelScope.launch {
            val crossReferenceFound =
                ixveTraFullDictionary(CrossReferenceContract.CrossReferenceRequest.ByCrossReferenceId(crossRefId))
                        as? CrossReferenceContract.CrossReferenceResponse.CrossReferenceFound
            // Repeats the push of pushDefinition inline, so it fills the same stack that goBack
            // unwinds.
            crossReferenceFound?.word?.wordDisplay?.rawDisplayData?.let { html ->
                DisplayDefinition(html).apply {
                    mutableDefinition.value = this
                    definitionStack.push(this)
                }
            }
        }
    }

    fun navigateToUrl(url: String) {
        viewModelScope.launch {
            // Runs in viewModelScope, so a call still suspended is cancelled when the view model
            // is cleared.
            caseToNavigateUrlInBrowser(UrlNavigation.In(url))
        }
    }

    data class DisplayDefinition(val html: String)

    companion object
}
