/*
 * Holds a ring of byte segments and their total size, which ByteString.write keeps in step.
 */
package stream.buffer

class Buffer {
    // Circular list of segments; head.prev is the tail.
    internal var head: Segment? = null
    var size: Long = 0L
        internal set
}
