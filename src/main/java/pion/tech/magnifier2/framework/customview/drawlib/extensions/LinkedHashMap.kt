/*
 * Trim a LinkedHashMap at either end of its iteration order; on an empty map both calls do
 * nothing.
 */
package pion.tech.magnifier2.framework.customview.drawlib.extensions

/** Removes the entry inserted first, if any. */
fun <K, V> LinkedHashMap<K, V>.removeFirst() {
    keys.firstOrNull()?.let { remove(it) }
}

/** Removes the entry inserted last, if any. */
fun <K, V> LinkedHashMap<K, V>.removeLast() {
    keys.lastOrNull()?.let { remove(it) }
}
