/*
 * Keeps a synchronized singly linked free list of Segment objects, chained through next, and
 * tracks how many bytes it holds. recycle pushes a detached, unshared segment with its pos and
 * limit reset. take pops one, or creates a new Segment when the list is empty.
 */
package stream.buffer

internal object SegmentPool {
  @JvmField
  var head: Segment? = null
  @JvmField
  var byteCount: Long = 0

  @JvmStatic
  fun recycle(segment: Segment) {
    require(segment.next == null && segment.prev == null)
    if (segment.shared) return

    // Each segment holds 8192 bytes; the pool keeps at most 64 KiB.
    synchronized(this@SegmentPool) {
      val count = byteCount + 8192
      if (count > 65536L) return
      byteCount = count
      segment.next = head
      segment.pos = 0
      segment.limit = 0
      this.head = segment
    }

  }

   @JvmStatic
   fun take(): Segment {
    synchronized(this) {
      head?.let { result ->
        head = result.next
        result.next = null
        byteCount -= 8192
        return result
      }
    }
    return Segment()
  }
}
