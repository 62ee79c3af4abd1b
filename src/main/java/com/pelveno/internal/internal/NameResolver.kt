package com.pelveno.internal.internal

internal object NameResolver {
    fun NameSource.indexOfName(name: String): Int {
        var index = NameIndex.find(this, name)
        if (index >= 0) return index

        // Fall back to the backtick-quoted form of the name
        index = NameIndex.find(this, "`$name`")
        if (index >= 0) return index

        // Both the plain and backtick-quoted lookups failed, so the result is -1.
        return notFound(name)
    }

    private fun NameSource.notFound(name: String): Int {
        return -1
    }
}
