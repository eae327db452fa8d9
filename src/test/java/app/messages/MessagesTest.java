/*
 * Pins how the message classes behave on the protobuf wire: exact bytes for a varint, round trips
 * of repeated and nested fields, and how enum fields report wire numbers. It also covers merging
 * embedded messages from concatenated bytes and from builders, clearing fields, and rejecting
 * truncated input. Each test only builds or parses through the generated builders and parsers, so
 * the tests share no state.
 */
package app.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.Test;

public class MessagesTest {

  @Test
  public void buildsWritesAndParsesBack() throws Exception {
    Count count = Count.newBuilder().setCount(150).build();
    // field 2 as a varint: tag 0x10, then 150 as 0x96 0x01
    assertArrayEquals(new byte[] {0x10, (byte) 0x96, 0x01}, count.toByteArray());
    assertEquals(150, Count.parseFrom(count.toByteString()).getCount());
  }

  @Test
  public void repeatedAndNestedFieldsKeepOrderAndEnums() throws Exception {
    ItemList list = ItemList.newBuilder().setVersion(3)
        .addItem(ItemList.Item.newBuilder().setIndex(1).setMode(2).build())
        .addItem(ItemList.Item.newBuilder().setIndex(2).setRange(Range.getDefaultInstance()).build())
        .build();
    ItemList back = ItemList.parseFrom(list.toByteArray());
    assertEquals(3, back.getVersion());
    assertEquals(2, back.getItemsCount());
    assertEquals(1, back.getItemsList().get(0).getIndex());
    assertEquals(2, back.getItemsList().get(0).getMode());
    // The first item never set a range, so presence stays false. The second set an empty default
    // range, which is still written as a tag with length 0 and so keeps presence after parsing.
    assertEquals(false, back.getItemsList().get(0).hasRange());
    assertEquals(2, back.getItemsList().get(1).getIndex());
    assertTrue(back.getItemsList().get(1).hasRange());
  }

  @Test
  public void enumNumbersMapToValuesAndUnknownsToTheFallback() throws Exception {
    // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints, carrying 2, 9 and 1. The getters report
    // 3, 5 and 2, so each field maps its wire number rather than returning it raw.
    Settings2 s = Settings2.parser().parseFrom(new byte[] {8, 2, 16, 9, 24, 1});
    assertEquals(3, s.getMode());
    assertEquals(5, s.getLevel());
    assertEquals(2, s.getPriority());
  }

  @Test
  public void nestedMessagesMergeFromStreamAndBuilder() throws Exception {
    Status code7 = Status.parser().parseFrom(new byte[] {8, 7});
    Container a = Container.newBuilder().setConfig(Envelope3.newBuilder().setVersion(5).build()).build();
    Container b = Container.newBuilder().setConfig(Envelope3.newBuilder().setConfig(code7).build()).build();
    // Parsing concatenated messages merges a singular embedded message field by field, so version
    // 5 from a and the nested config from b both survive. mergeFrom on a builder must give the
    // same result.
    Container parsed = Container.parseFrom(a.toByteString().concat(b.toByteString()));
    Container built = a.toBuilder().mergeFrom(b).build();
    for (Container c : new Container[] {parsed, built}) {
      assertEquals(5, c.getConfig().getVersion());
      assertEquals(7, c.getConfig().getConfig().getCode());
    }
  }

  @Test
  public void clearedFieldsLeaveTheWire() throws Exception {
    assertEquals(0, Status.parser().parseFrom(new byte[] {8, 7}).toBuilder().clearCode().build().getSerializedSize());
    assertEquals(0, Options.parser().parseFrom(new byte[] {16, 5}).toBuilder().clearMode().build().getSerializedSize());
    assertEquals(0, Detail.parser().parseFrom(new byte[] {8, 2}).toBuilder().clearKind().build().getSerializedSize());
    assertEquals(0, ItemList.Item.parser().parseFrom(new byte[] {16, 2}).toBuilder().clearKind().build().getSerializedSize());
  }

  @Test(expected = InvalidProtocolBufferException.class)
  public void truncatedInputIsRejected() throws Exception {
    // 0x96 has its continuation bit set and no byte follows, so the varint is incomplete.
    Count.parseFrom(ByteString.copyFrom(new byte[] {0x10, (byte) 0x96}));
  }
}
