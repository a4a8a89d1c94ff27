/*
 * Stores annotation property values by integer key in a sparse array, records which keys changed,
 * and reports changes to one optional listener. Writes go from setValue to storeValue, which skips
 * equal values, removes a key on null and marks it dirty only when notifications are enabled and
 * requested. copyFrom replaces the whole contents, telling the listener about differences first.
 * Dirty state is tracked twice: a key set and a separate boolean flag.
 */
package com.pspdfkit.internal.annotations.properties

import androidx.collection.SparseArrayCompat
import androidx.collection.forEach
import androidx.collection.set

internal class AnnotationPropertyMap(
    propertiesMap: SparseArrayCompat<Any> = SparseArrayCompat(),
    dirtyFields: MutableSet<Int> = LinkedHashSet()
) {

    val properties: SparseArrayCompat<Any> = propertiesMap

    private val dirtyKeys: MutableSet<Int> = dirtyFields

    private var listener: AnnotationPropertyListener? = null

    private var dirty: Boolean = false
    private var suppressNotifications = false

    /**
     * The copy starts with an empty dirty set, a false dirty flag, no listener and notifications
     * enabled.
     */
    constructor(source: AnnotationPropertyMap) :
            this(source.properties.clone(), mutableSetOf())

    fun interface AnnotationPropertyListener {
        fun onPropertyChanged(propertyKey: Int, oldValue: Any?, newValue: Any?): Unit
    }

    fun setListener(listener: AnnotationPropertyListener?) {
        this.listener = listener
    }

    @Synchronized
    private fun storeValue(key: Int, value: Any?, notifyListener: Boolean) {
        val previousValue = properties[key]
        // Setting null on an absent key stops here because get returns null, so nothing is stored
        // or reported.
        if (previousValue == value) return
        when {
            value == null -> properties.remove(key)
            else          -> properties[key] = value
        }
        // While notifications are suppressed the value is still stored, but the key is not marked
        // dirty.
        if (!suppressNotifications && notifyListener) {
            dirtyKeys += key
            dirty = true
            listener?.onPropertyChanged(key, previousValue, value)
        }
    }

    @Synchronized
    fun removeProperty(key: Int) {
        // Sends no callback and leaves the dirty flag set, so isDirty can stay true after
        // hasDirtyKeys turns false.
        properties.remove(key)
        dirtyKeys.remove(key)
    }

    @Synchronized
    fun getDirtyKeys(): Set<Int> {
        // Returns a copy, so callers can't change the tracked keys.
        return dirtyKeys.toSet()
    }

    @Synchronized
    fun hasDirtyKeys(): Boolean {
        return dirtyKeys.isNotEmpty()
    }

    fun setValue(key: Int, value: Any?, notifyListener: Boolean = true) {
        storeValue(key, value, notifyListener)
    }

    @Synchronized
    fun hasValue(key: Int): Boolean {
        return properties.get(key) != null
    }

    @Synchronized
    fun copyFrom(properties: AnnotationPropertyMap, markDirty: Boolean) {
        // Must run before clear so the old values can still be read; keys present only in this map
        // get no callback.
        notifyDifferences(this, properties)
        this.properties.clear()
        properties.properties.forEach { key: Int, value: Any ->
            this.properties[key] = value
            if (markDirty) {
                dirtyKeys += key
                dirty = true
            }
        }
        // Without markDirty, dirty keys set before this copy are also dropped.
        if (!markDirty) {
            clearDirty()
        }
    }

    @Synchronized
    fun clearDirty() {
        clearDirtyKeys()
        dirty = false
    }

    @Synchronized
    fun clearDirtyKeys() {
        dirtyKeys.clear()
    }

    private fun notifyDifferences(old: AnnotationPropertyMap, new: AnnotationPropertyMap) {
        if (suppressNotifications) return
        listener?.let { l ->
            new.properties.forEach { key: Int, newValue: Any ->
                val oldValue = old.properties[key]
                if (oldValue != newValue) {
                    l.onPropertyChanged(key, oldValue, newValue)
                }
            }
        }
    }

    fun equalsIgnoring(other: Any?, excludedKeys: Set<Int>?): Boolean {
        if (this === other) return true
        if (other !is AnnotationPropertyMap) return false
        // Excluded keys still count toward the size, so a key present in only one map fails the
        // check.
        if (properties.size() != other.properties.size()) return false
        properties.forEach { key: Int, value: Any ->
            if (excludedKeys == null || excludedKeys.contains(key) == false) {
                // Same reference matches first; equals is used otherwise.
                if (value !== other.properties[key] && value != other.properties[key])
                    return false
            }
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        return equalsIgnoring(other, null)
    }

    override fun hashCode(): Int {
        var result = 0
        properties.forEach { key: Int, value: Any ->
            result = 37 * result + key
            result = 37 * result + value.hashCode()
        }
        return result
    }

    @Synchronized
    fun isDirty(): Boolean {
        return dirty
    }

    override fun toString(): String =
        "AnnotationPropertyMap{" + describeProperties() + "}"

    private fun describeProperties(): String {
        properties.size()
        return properties.toString()
    }

    fun setSuppressNotifications(value: Boolean) {
        this.suppressNotifications = value
    }

    companion object
}
