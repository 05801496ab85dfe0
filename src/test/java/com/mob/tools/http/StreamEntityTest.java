/*
 * Builds request bodies from the http package's entity types and reads them back with Apache's
 * EntityUtils. A CompositeEntity of text, a temporary file and two byte chunks must be sent whole
 * by a PATCH, with the right length. A ChainedInputStream must keep returning end of stream once
 * drained, and a TextEntity's offset must leave out the first characters.
 */
package com.mob.tools.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamEntityTest {

	@Test
	public void aPatchCarriesABodyOfTextFileAndBytesWhole() throws Exception {
		File file = File.createTempFile("part", ".bin");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		FileEntity fileEntity = new FileEntity();
		fileEntity.setPath(file.getPath());

		CompositeEntity body = new CompositeEntity()
				.add(new TextEntity().append("名=").append("a"))
				.add(fileEntity)
				.add(new ByteBufferEntity().appendBytes(new byte[] { 9, 8 }).appendBytes(new byte[] { 7 }));
		HttpPatch patch = new HttpPatch("http://api.shop.example/mobile/user.htm");
		// The expected body is 11 bytes: the UTF-8 text is 5, three for the first character and
		// one each for "=" and "a", then 3 from the file and 3 from the byte chunks.
		patch.setEntity(body.asBufferedEntity());

		// The parts must come out in the order they were added, each byte chunk in the order
		// appended.
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write("名=a".getBytes("utf-8"));
		expected.write(new byte[] { 1, 2, 3, 9, 8, 7 });
		HttpEntity sent = patch.getEntity();
		assertEquals("PATCH", patch.getMethod());
		assertEquals("api.shop.example", patch.getURI().getHost());
		assertEquals(expected.size(), sent.getContentLength());
		assertArrayEquals(expected.toByteArray(), EntityUtils.toByteArray(sent));
	}

	@Test
	public void aChainedStreamStaysAtItsEnd() throws Exception {
		ChainedInputStream chain = new ChainedInputStream();
		chain.add(new ByteArrayInputStream(new byte[] { 5 }));
		// The empty second stream is passed over: after the one byte, every read gives -1 and
		// nothing is reported as available.
		chain.add(new ByteArrayInputStream(new byte[0]));
		assertEquals(5, chain.read());
		assertEquals(-1, chain.read());
		// A read after the end is repeated to check that the chain stays at -1.
		assertEquals(-1, chain.read());
		assertEquals(-1, chain.read(new byte[4], 0, 4));
		assertEquals(0, chain.available());
	}

	@Test
	public void anOffsetLeavesOutTheHeadOfTheBody() throws Exception {
		TextEntity text = new TextEntity().append("0123456789");
		// Offset 4 skips "0123", so 6 of the 10 characters are sent.
		text.setOffset(4);
		HttpEntity entity = text.asHttpEntity();
		assertEquals(6, entity.getContentLength());
		assertEquals("456789", EntityUtils.toString(entity));
	}

}
