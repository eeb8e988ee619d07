package com.neusoft.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The frame and data rules the car and the phone apps share. */
public class DataParserTest {

	@Test
	public void frameCarriesItsFieldsAndCountsUtf8Bytes() {
		String frame = DataParser.createData(0x1a, "sms", "C-10-01", "\u4f60\u597d", "");
		DataParser parser = new DataParser();
		assertTrue(parser.parse(frame.getBytes(StandardCharsets.UTF_8)));
		assertEquals(0x1a, parser.getFlowID());
		assertEquals("sms", parser.getAppID());
		assertEquals("C-10-01", parser.getLogicID());
		assertArrayEquals(new String[] { "\u4f60\u597d", "" }, parser.getData());
		assertEquals(frame.getBytes(StandardCharsets.UTF_8).length, Integer.parseInt(frame.substring(6, 14), 16));

		String[] fields = parser.parseData(DataParser.createData(3, "HEARTBEAT", "heartbeat"));
		assertEquals("HEARTBEAT", fields[DataParser.APPID]);
		assertEquals("heartbeat", fields[DataParser.FUNID]);
	}

	@Test
	public void shortOrDamagedFramesAreRefused() {
		String frame = DataParser.createData(1, "Weather", "WEATHER-C-01", "\"Beijing\"");
		DataParser parser = new DataParser();
		assertFalse(parser.parse(frame.substring(0, frame.length() - 1).getBytes(StandardCharsets.UTF_8)));
		assertFalse(parser.parse((frame + "0").getBytes(StandardCharsets.UTF_8)));
		String badCrc = frame.substring(0, frame.length() - 4) + (frame.endsWith("0000") ? "0001" : "0000");
		assertFalse(parser.parse(badCrc.getBytes(StandardCharsets.UTF_8)));
		assertFalse(parser.parse(("B6B6" + frame.substring(4)).getBytes(StandardCharsets.UTF_8)));
		assertFalse(parser.parse("A6A6".getBytes(StandardCharsets.UTF_8)));
		assertNull(parser.getAppID());
		assertNull(parser.parseData("A6A601zz"));
	}

	@Test
	public void dataKeepTheirTypesThroughTheirText() throws Exception {
		SSPProtocol protocol = SSPProtocol.getInstance();
		Handle list = protocol.sspDataNewArrayType();
		protocol.dataAddArrayType(list, protocol.sspDataNewBaseType("(ss)", "Li", "138"));
		protocol.dataAddArrayType(list, protocol.sspDataNewBaseType("(ss)", "Wang", "139"));
		Handle reply = protocol.sspDataNewBaseType("(iiv)", 0, 2, list);

		Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
		getStr.setAccessible(true);
		Handle read = protocol.sspTrans((String) getStr.invoke(protocol, reply));

		Object[] values = protocol.sspDataGetBaseType(read, "(iiv)");
		assertEquals(0, values[0]);
		assertEquals(2, values[1]);
		Handle items = (Handle) values[2];
		assertArrayEquals(new Object[] { "Wang", "139" }, protocol.sspDataIterLoop(items, 1, "(ss)"));
		assertNull(protocol.sspDataIterLoop(items, 2, "(ss)"));

		// the text is the one the handlers also write by hand for their empty replies
		Handle empty = protocol.sspDataNewBaseType("(iiv)", 1, 0, protocol.sspDataNewArrayType());
		String emptyReply = "{\"D\":1,\"T\":\"(iiv)\",\"V\":[{\"D\":0,\"T\":\"i\",\"V\":1},"
				+ "{\"D\":0,\"T\":\"i\",\"V\":0},{\"D\":1,\"T\":\"a\",\"V\":[]}]}";
		assertEquals(emptyReply, getStr.invoke(protocol, empty));
		assertEquals("{\"D\":0,\"T\":\"s\",\"V\":\"say \\\"hi\\\"\"}",
				getStr.invoke(protocol, protocol.sspDataNewBaseType("s", "say \"hi\"")));
		assertEquals("say \"hi\"", protocol.sspDataGetBaseType(
				protocol.sspTrans((String) getStr.invoke(protocol, protocol.sspDataNewBaseType("s", "say \"hi\""))), "s")[0]);

		// a value of another type than the format names comes back as it is
		assertEquals(0, protocol.sspDataGetBaseType(read, "(siv)")[0]);
		assertNull(protocol.sspTrans("not a value"));
		assertNull(protocol.sspTrans("{}"));
	}
}
