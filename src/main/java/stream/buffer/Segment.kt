/*
 * A window pos..limit over a byte array, linked into a circular list. Owned segments get a fresh
 * 8192-byte array, while wrapped arrays are marked shared.
 */
package stream.buffer

internal class Segment {
    val data: ByteArray
    var pos = 0
    var limit = 0
    // Shared bytes belong to someone else: never written into, never pooled.
    var shared = false
    var next: Segment? = null
    var prev: Segment? = null

    constructor() {
        data = ByteArray(8192)
    }

    constructor(data: ByteArray, pos: Int, limit: Int) {
        this.data = data
        this.pos = pos
        this.limit = limit
        shared = true
    }

    // Links segment after this one in the circular list and returns it.
    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        // Requires this segment to be in a ring already, since next must not be null.
        next!!.prev = segment
        next = segment
        return segment
    }
}
